/*
 * Shows a list of stores in a pull-to-refresh list and relies on its host MyCollectionActivity for
 * all data. Refresh and load-more gestures call back into the host, and the host pushes each
 * result page into setShopCollectionList, which fills the adapter and switches between the list
 * and an empty-state view. The host also drives an edit mode through setVisible and setSelect,
 * which set per-item flags that the adapter renders as selection icons. delete gathers the
 * selected store IDs into one comma-separated string for the host, and the gestures are disabled
 * while editing.
 */
package com.lorrovik.shopping.fragment.collection;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.my.MyCollectionActivity;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.fragment.my.ShopCollection;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public class ShopFragment extends BaseFragment {
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRvRecyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlCollectionRefresh;
    @BindView(R.id.tv_collection_empty)
    TextView mTvCollectionEmpty;
    @BindView(R.id.ll_collection_empty)
    LinearLayout mLlCollectionEmpty;
    /**
     * Created by the first updateAdapterData call, so it is null until the host delivers the first
     * page.
     */
    private MyAdapter adapter;
    /**
     * Paging values as last reported by the host in setShopCollectionList; both are 0 until then.
     */
    private int currentPage, totalPages;


    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recycler_view_with_refresh_layout, null);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this fragment only renders data the host activity passes in.
        return null;
    }

    @Override
    protected void initData() {
        initRefreshListeners();
    }

    private void initRefreshListeners() {
        mSrlCollectionRefresh.setOnRefreshListener(this::refreshData);
        mSrlCollectionRefresh.setOnLoadMoreListener(this::loadMoreData);
    }

    /**
     * Pull-to-refresh always asks for page 1. The host must be a MyCollectionActivity, or the cast
     * throws ClassCastException.
     */
    private void refreshData(RefreshLayout refreshLayout) {
         ((MyCollectionActivity) getActivity()).getShopCollectionList(1);
    }

    private void loadMoreData(RefreshLayout refreshLayout) {
        // Requests currentPage while it does not exceed totalPages. With currentPage 4 and
        // totalPages 3, the footer switches to its no-more-data state and a toast appears instead.
        if (currentPage <= totalPages) {
            ((MyCollectionActivity) getActivity()).getShopCollectionList(currentPage);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_collection_no_more);
        }
    }

    /**
     * Entry point for results from the host. Paging values are stored before the adapter update,
     * so the next load-more uses them.
     */
    public void setShopCollectionList(List<ShopCollection.ListDataBean> listData, int current_page, int total_page) {
        currentPage = current_page;
        totalPages = total_page;
        updateAdapterData(listData);
        // Checks the adapter's accumulated data rather than listData, so an empty load-more page
        // after earlier pages still shows the list.
        if (adapter.getData().size() == 0) {
            mSrlCollectionRefresh.setVisibility(View.GONE);
            mLlCollectionEmpty.setVisibility(View.VISIBLE);
            mTvCollectionEmpty.setText(R.string.my_collection_shop_empty);
            // The pending refresh or load-more indicator must still be closed when the empty view
            // replaces the list.
            finishRefreshOrLoadMore();
            return;
        }
        mLlCollectionEmpty.setVisibility(View.GONE);
        mSrlCollectionRefresh.setVisibility(View.VISIBLE);
        finishRefreshOrLoadMore();
    }

    private void finishRefreshOrLoadMore() {
        // The layout's state shows which gesture is pending: a header state means pull-to-refresh
        // and a footer state means load-more. In any other state nothing is finished.
        if (mSrlCollectionRefresh.getState().isHeader) {
            mSrlCollectionRefresh.finishRefresh();
        } else if (mSrlCollectionRefresh.getState().isFooter) {
            mSrlCollectionRefresh.finishLoadMore();
        }
    }

    /**
     * 切换编辑状态：显示或隐藏选择按钮，编辑时禁用刷新和加载更多
     * @param isSelect 是否 显示选择按钮
     */
    public void setVisible(boolean isSelect) {
        // Each bean carries its own showSelect flag, which convert reads when rows are rebound by
        // notifyDataSetChanged.
        if (adapter != null) {
            List<ShopCollection.ListDataBean> data = adapter.getData();
            if (data != null && data.size() > 0) {
                for (ShopCollection.ListDataBean bean : data) {
                    bean.setShowSelect(isSelect);
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Runs even when the list is empty or not yet created, so entering edit mode always locks
        // both gestures.
        setRefreshEnable(!isSelect);
    }

    public void setRefreshEnable(boolean enabled){
        mSrlCollectionRefresh.setEnableRefresh(enabled);
        // Refresh and load-more are always switched together.
        setLoadMoreEnable(enabled);
    }

    public void setLoadMoreEnable(boolean enabled){
        mSrlCollectionRefresh.setEnableLoadMore(enabled);
    }

    public void setSelect(boolean selectAll) {
        if (adapter != null) {
            List<ShopCollection.ListDataBean> data = adapter.getData();
            if (data != null && data.size() > 0) {
                for (ShopCollection.ListDataBean bean : data) {
                    // Both flags are set because convert checks selectAll and then select, so each
                    // row shows the matching icon.
                    bean.setSelectAll(selectAll);
                    bean.setSelect(selectAll);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void delete(){
        // adapter is used without a null check, so this expects at least one page to have been
        // delivered.
        List<ShopCollection.ListDataBean> adapterData = adapter.getData();
        if (adapterData.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (ShopCollection.ListDataBean bean : adapterData) {
                if (bean.isSelect()){
                    builder.append(bean.getStore_id()).append(",");
                }
            }
            if (builder.length() > 0) {
                // Drops the trailing comma; for example, selected IDs 12 and 40 give "12,40". With
                // nothing selected, the host is not called.
                String id = builder.subSequence(0, builder.length() - 1).toString();
                ((MyCollectionActivity) getActivity()).delete(id, "store");
            }
        }
    }

    private void updateAdapterData(List<ShopCollection.ListDataBean> list) {
        if (adapter == null) {
            // On the first delivery the list becomes the adapter's data whatever the refresh
            // state. The RecyclerView is set up once, with a vertical linear layout and a spacing
            // decoration built from 0 and 8dp converted to pixels.
            adapter = new MyAdapter(list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            RecyclerViewUtils.init(mRvRecyclerView, adapter, layoutManager,
                    new SpaceItemDecoration(0, DensityUtils.dip2px(8)));
        } else  if (mSrlCollectionRefresh.getState() == RefreshState.Loading) {
            // Loading is the load-more state, so the new page is appended. Otherwise, for example
            // after pull-to-refresh, the list is replaced.
            adapter.addData(list);
        } else {
            adapter.replaceData(list);
        }
        // Only a pull-to-refresh shows the success toast; load-more does not.
        if (mSrlCollectionRefresh.getState() == RefreshState.Refreshing) {
            toast(R.string.refresh_success);
        }
        finishRefreshOrLoadMore();
    }

    @OnClick(R.id.tv_collection_stroll)
    public void onViewClicked() {
        // Sends the string "shop_cart" through the app's BroadcastManager; what follows depends on
        // whoever receives it.
        BroadcastManager.getInstance(getActivity()).sendBroadcast("shop_cart");
    }

    /**
     * An inner, non-static class, so rows can reach the fragment's getActivity and startActivity.
     */
    public class MyAdapter extends BaseQuickAdapter<ShopCollection.ListDataBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<ShopCollection.ListDataBean> data) {
            super(R.layout.my_collection_shop_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCollection.ListDataBean item) {
            String icon = item.getStore_avatar();
            ImageView iconIv = helper.getView(R.id.iv_my_collection_shop_item_logo);
            // Center-crop, with a placeholder while loading and a fallback image if the load
            // fails.
            if (!TextUtils.isEmpty(icon)) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .error(R.mipmap.shop_small_house)
                        .placeholder(R.mipmap.load_default);
                Glide.with(mContext).load(icon).apply(options).into(iconIv);
            } else {
                // A recycled ImageView may still have a pending load for an earlier row. Clearing
                // it stops that load from overwriting the fixed image set next.
                Glide.with(mContext).clear(iconIv);
                iconIv.setImageResource(R.mipmap.commodity_detail_un_collection);
            }
            if (item.isShowSelect()) {
                //全选
                if (item.isSelectAll()) {
                    helper.setImageResource(R.id.iv_my_collection_shop_item_select,
                            R.mipmap.shopping_cart_select_all);
                } else {
                    helper.setImageResource(R.id.iv_my_collection_shop_item_select,
                            R.mipmap.shopping_cart_un_select);
                }
                //单选
                if (item.isSelect()) {
                    helper.setImageResource(R.id.iv_my_collection_shop_item_select,
                            R.mipmap.shopping_cart_select_all);
                } else {
                    helper.setImageResource(R.id.iv_my_collection_shop_item_select,
                            R.mipmap.shopping_cart_un_select);
                }
                //选中按钮
                helper.setOnClickListener(R.id.rl_my_collection_shop_item_select, v -> {
                    toggleSelect(item, v);
                });
            }
            // Shows the selection area when showSelect is true and hides it otherwise.
            helper.setGone(R.id.rl_my_collection_shop_item_select, item.isShowSelect());

            helper.setText(R.id.tv_my_collection_shop_item_shop_name, item.getStore_name());
            helper.setOnClickListener(R.id.rl_my_collection_shop_item_enter_shop, v -> {
                openShop(item, v);
            });
        }

        /**
         * Flips this row, rebinds all rows, then scans from the top. The first unselected item
         * reports false to the host and stops the scan; reaching the last item with every item
         * selected reports true. For example, selected, selected, unselected reports false at
         * index 2.
         */
        private void toggleSelect(ShopCollection.ListDataBean item, View v) {
            item.setSelect(!item.isSelect());
            notifyDataSetChanged();
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).isSelect()) {
                    if (i == getData().size() - 1) {
                        ((MyCollectionActivity) getActivity()).setIsSelectAll(true);
                    }
                } else {
                    ((MyCollectionActivity) getActivity()).setIsSelectAll(false);
                    break;
                }
            }

        }

        private void openShop(ShopCollection.ListDataBean item, View v) {
            // Opens the shop screen with the store ID and name as extras; startActivity here is
            // the fragment's.
            Intent home = new Intent(mContext, ShopActivity.class);
            home.putExtra("shop_id", item.getStore_id());
            home.putExtra("shop_title", item.getStore_name());
            startActivity(home);
        }
    }


}
