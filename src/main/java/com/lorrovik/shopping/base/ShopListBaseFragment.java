/*
 * Loads a paged, sortable shop list for a category and location into a pull-to-refresh list, and
 * opens a shop's detail screen on tap. initData first lets the subclass set mSecondId, mField and
 * mIsAscOrDesc. It then fills a missing category id from the arguments and missing coordinates,
 * and requests the current page. Every request goes through getShopList, which resets paging on
 * page 1, and then to the presenter. success records the total page count, then either shows the
 * list and advances page or shows the empty state. The adapter is created on the first non-empty
 * result and is dropped, along with the page count, when the view is destroyed.
 */
package com.lorrovik.shopping.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.adapter.recyclerview.ShopListAdapter;
import com.lorrovik.shopping.bean.ShopList;
import com.lorrovik.shopping.bean.inter.fragment.SecondShopList;
import com.lorrovik.shopping.mvp.presenter.fragment.ShopListPresenter;
import com.lorrovik.shopping.mvp.view.fragment.ShopListView;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public abstract class ShopListBaseFragment extends BaseFragment<ShopListPresenter> implements ShopListView {
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRvRecyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    /**
     * Protected so subclasses can set them in initParams before the first request reads them.
     */
    protected String mSecondId;
    protected String mField;
    protected String mIsAscOrDesc;
    private String lng;
    private String lat;
    private ShopListAdapter adapter;
    private int page = 1;
    private int totalPages;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return View.inflate(getContext(), R.layout.recycler_view_with_refresh_layout, null);
    }

    @Override
    protected void initData() {
        // initParams must run first, because loadInitialParams fills only values that are still
        // empty and then sends the request with mField and mIsAscOrDesc.
        initParams();
        initRefreshListeners();
        loadInitialParams();
    }

    private void initRefreshListeners() {
        mSrlRefresh.setOnRefreshListener(this::refreshShopList);
        mSrlRefresh.setOnLoadMoreListener(this::loadMoreShopList);
    }

    /**
     * Refresh requests page 1 with the current sort field and order; getShopList resets page for
     * it.
     */
    private void refreshShopList(RefreshLayout refreshLayout) {
        getShopList(mField, mIsAscOrDesc, 1);
    }

    /**
     * With totalPages 2, load-more requests page 2, and the next pull shows the no-more toast.
     */
    private void loadMoreShopList(RefreshLayout refreshLayout) {
        if (page <= totalPages) {
            getShopList(mField, mIsAscOrDesc, page);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_shop_list_no_more);
        }
    }

    protected abstract void initParams();

    private void loadInitialParams() {
        // 获取二级列表传参
        if (TextUtils.isEmpty(mSecondId)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Falls back to "" when the key is absent, so once arguments exist mSecondId is
                // not null.
                mSecondId = bundle.getString("second_id", "");
            }
        }
        // 获取经纬度
        if (TextUtils.isEmpty(lng)) {
            // Coordinates already held are kept; only empty ones are looked up.
            lng = getString("lng");
        }
        if (TextUtils.isEmpty(lat)) {
            lat = getString("lat");
        }
        getShopList(mField, mIsAscOrDesc, page);
    }

    private void requestShopList(String field, String isAscOrDesc, int page) {
        mPresenter.getShopList(lng, lat, mSecondId, field, isAscOrDesc, page);
    }

    public void getShopList(String field, String isAscOrDesc, int page) {
        // Page 1 (a refresh or a new sort from ShopListActivity) restarts the paging.
        if (page == 1) this.page = 1;
        // The request runs inside the callback given to isNetWorkConnected, using the field and
        // order passed in rather than the stored ones.
        isNetWorkConnected(() -> requestShopList(field, isAscOrDesc, page));
    }

    @Override
    protected ShopListPresenter createPresenter() {
        return new ShopListPresenter(this);
    }

    @Override
    public void success(SecondShopList data) {
        if (data != null) {
            totalPages = data.getTotal_page();
            mSrlRefresh.setEnableLoadMore(totalPages > 1); // 不足加载一页的，关闭上拉加载
            if (data.getList_data() != null && data.getList_data().size() > 0) {
                showShopList(data.getList_data());
                // Moves past the page just shown, so the next load-more asks for the following
                // one.
                page++;
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * An empty or null result shows a toast, turns off load-more and closes whichever indicator is
     * running, the header refresh or the footer load-more.
     */
    private void showEmptyState() {
        toast(R.string.toast_shop_list_empty);
        mSrlRefresh.setEnableLoadMore(false); // 关闭上拉加载
        if (mSrlRefresh.getState().isHeader) { // 如果是刷新到空数据，立刻关闭刷新
            mSrlRefresh.finishRefresh();
        } else if (mSrlRefresh.getState().isFooter) {
            mSrlRefresh.finishLoadMore();
        }
    }

    private void showShopList(List<ShopList> shopLists) {
        // The first non-empty result creates the adapter and sets up the list with a vertical
        // divider and the click handler. Later results are appended while loading more and replace
        // the list otherwise.
        if (adapter == null) {
            adapter = new ShopListAdapter(shopLists);
            RecyclerViewUtils.init(mRvRecyclerView, adapter, new LinearLayoutManager(getActivity()),
                    new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            adapter.setOnItemClickListener((adapter, view, position) -> openShopDetail(shopLists, adapter, view, position));
        } else {
            if (mSrlRefresh.getState() == RefreshState.Loading) {
                adapter.addData(shopLists);
            } else {
                adapter.replaceData(shopLists);
            }
        }
        finishRefresh(mSrlRefresh);
    }

    /**
     * Passes the tapped shop's store id and name to ShopActivity as "shop_id" and "shop_title".
     */
    private void openShopDetail(List shopLists, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        intent.putExtra("shop_id", ((ShopList) shopLists.get(position)).getStore_id());
        intent.putExtra("shop_title", ((ShopList) shopLists.get(position)).getStore_name());
        startActivity(intent);
    }

    /**
     * Dropping the adapter and resetting page make a recreated view build a new adapter and start
     * again from page 1.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter = null;
        }
        page = 1;
    }
}
