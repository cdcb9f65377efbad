/*
 * Shows a paged list of orders for the collage whose id arrives in the intent extra "collage_id".
 * initData asks for page 1 and then connects pull-to-refresh and load-more on the
 * SmartRefreshLayout. Both of these go through loadPage, which stores the page and passes the
 * request to the presenter. The reply comes back through success, which reads the total page
 * count, turns load-more on or off, and then builds the adapter or adds or replaces rows. The page
 * field is shared by all of these: it holds the next page to ask for and moves forward only when a
 * non-empty page arrives.
 */
package com.lorrovik.shopping.activity.my.open_shop.collage;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageOrder;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.collage.CollageOrderPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage.CollageOrderView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.List;

public class CollageOrderActivity extends BaseActivity<CollageOrderPresenter> implements
        CollageOrderView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_collage_order)
    RecyclerView mRvCollageOrder;
    @BindView(R.id.srl_collage_order)
    SmartRefreshLayout mSrlCollageOrder;
    @BindView(R.id.ll_collage_order_container)
    LinearLayout mLlCollageOrderContainer;

    /**
     * Page count from the last response. It is 0 until a response arrives, and onLoadMore compares
     * the next page against it.
     */
    private int totalPage;
    private CollageOrderAdapter adapter;
    /**
     * Next page to request. loadPage overwrites it and success adds one after each non-empty page,
     * so once page 1 has arrived it reads 2.
     */
    private int page = 1;
    private String collageId;
    private SimpleDateFormat dateFormat;

    @Override
    protected CollageOrderPresenter createPresenter() {
        return new CollageOrderPresenter(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // If the extra is missing, collageId is null and that null is still passed to the
        // presenter.
        collageId = intent.getStringExtra("collage_id");
        loadPage(page);
        initRefreshListeners();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.collage_order_title);
    }

    private void initRefreshListeners() {
        mSrlCollageOrder.setOnRefreshListener(this::onRefresh);
        mSrlCollageOrder.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Pull-to-refresh always starts again from page 1. success then moves page to 2, and because
     * the layout is not in the Loading state the rows are replaced rather than added.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadPage(1);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example with totalPage 3: page 1 loads and page becomes 2, then 3, then 4. At 4 the
        // check fails, so the footer shows no more data and a toast appears.
        if (page <= totalPage) {
            loadPage(page);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_collage_order_no_more);
        }
    }

    private void loadPage(int page) {
        // The field is set before the request goes out, so a refresh resets the counter to 1
        // straight away.
        this.page = page;
        // The request is passed to the inherited isNetWorkConnected as a callback instead of being
        // sent directly.
        isNetWorkConnected(() -> requestOrders(page));
    }

    private void requestOrders(int page) {
        // token comes from the base class, and the answer comes back through success.
        mPresenter.collageOrder(token, collageId, page);
    }

    @Override
    public void success(CollageOrder collageOrder) {
        // A null response changes nothing: not the views, the page count or the refresh state.
        if (collageOrder != null) {
            mLlCollageOrderContainer.setVisibility(View.VISIBLE);
            totalPage = collageOrder.getTotal_page();
            // With one page or none, the load-more footer is turned off and any open
            // pull-to-refresh header is closed here.
            if (totalPage <= 1) {
                mSrlCollageOrder.setEnableLoadMore(false);
                if (mSrlCollageOrder.getState().isHeader) {
                    mSrlCollageOrder.finishRefresh();
                }
            } else {
                mSrlCollageOrder.setEnableLoadMore(true);
            }
            List<CollageOrder.ListDataBean> list = collageOrder.getList_data();
            // Only a non-empty list moves page forward. An empty one ends the refresh through the
            // inherited helper, so the same page is asked for again next time.
            if (list != null && list.size() > 0) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                }
                showList(list);
                page++;
            } else {
                finishRefresh(mSrlCollageOrder);
            }
        }
    }

    private void showList(List<CollageOrder.ListDataBean> list) {
        // The first non-empty response creates the adapter and sets up the RecyclerView with a
        // vertical LinearLayoutManager and a SpaceItemDecoration built from 0 and 10 dp converted
        // to pixels.
        if (adapter == null) {
            adapter = new CollageOrderAdapter(list);
            RecyclerViewUtils.init(mRvCollageOrder, adapter, new LinearLayoutManager(this),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
        } else {
            // Loading means the load-more footer asked for this page, so the rows are added to the
            // end. Any other state, such as a refresh, replaces the whole list.
            if (mSrlCollageOrder.getState() == RefreshState.Loading) {
                adapter.addData(list);
            } else {
                adapter.replaceData(list);
            }
        }
        // The inherited finishRefresh runs after both the create branch and the update branch.
        finishRefresh(mSrlCollageOrder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collage_order;
    }

    private class CollageOrderAdapter extends BaseQuickAdapter<CollageOrder.ListDataBean,
            BaseViewHolder> {
        public CollageOrderAdapter(@Nullable List<CollageOrder.ListDataBean> data) {
            super(R.layout.collage_order_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollageOrder.ListDataBean item) {
            fillItem(helper, item);
        }

        /**
         * Fills five text views of one row from the bean, showing the order number after the
         * my_refund_order_no label string.
         */
        protected void fillItem(BaseViewHolder holder, CollageOrder.ListDataBean item) {
            holder.setText(R.id.tv_collage_order_item_state, getString(R.string.my_refund_order_no) + item.getOrder_sn());
            holder.setText(R.id.tv_collage_order_item_date, item.getAdd_time());
            holder.setText(R.id.tv_collage_order_item_person, item.getBuyer_name());
            holder.setText(R.id.tv_collage_order_item_count, item.getState_desc());
            holder.setText(R.id.tv_collage_order_item_price, item.getGoods_amount());
        }
    }

    /**
     * Tapping the back icon closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
