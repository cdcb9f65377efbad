/*
 * Shows the current user's bill entries as a paged list inside a pull-to-refresh layout, loaded
 * through TransactionDetailPresenter. initData registers the refresh and load-more listeners and
 * then asks for page 1. Each request runs only after a connectivity check, and only then is the
 * requested page recorded. billDetailSuccess stores the page count, turns load-more on or off, and
 * then shows and appends a page, reports that no more data exists, or shows the empty view.
 * pageIndex and totalPages are the state shared between the request path and the result path.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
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
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityManageActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.TransactionDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.BillDetail;
import com.lorrovik.shopping.mvp.presenter.activity.my.TransactionDetailPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.TransactionDetailView;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * 账单明细
 */
public class BillActivity extends BaseActivity<TransactionDetailPresenter> implements TransactionDetailView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_bill_empty_share)
    LinearLayout mLlBillEmptyShare;
    @BindView(R.id.ll_bill_empty)
    LinearLayout mLlBillEmpty;
    @BindView(R.id.rv_bill_detail)
    RecyclerView mRvBillDetail;
    @BindView(R.id.srl_bill_detail)
    SmartRefreshLayout mSrlBillDetail;
    /**
     * Next page to request. It starts at 1 and is advanced only after a non-empty page arrives.
     */
    private Integer pageIndex = 1;
    /**
     * Stays null until the first non-empty page; showBillList creates it then and reuses it
     * afterwards.
     */
    private BillDetailAdapter adapter;
    /**
     * Page count from the latest response, and 0 until one arrives.
     */
    private int totalPages;

    @Override
    protected TransactionDetailPresenter createPresenter() {
        return new TransactionDetailPresenter(this);
    }

    @Override
    protected void initData() {
        initRefreshListeners();
        requestBillDetail(pageIndex);
    }

    private void requestBillDetail(Integer index) {
        // The index is stored only once the connectivity check passes and a request is sent.
        isNetWorkConnected(() -> {
            // If the device is offline, this never runs, so pageIndex keeps its previous value and
            // no request is sent.
            this.pageIndex = index;
            fetchBillDetail(index);
        });
    }

    private void fetchBillDetail(Integer index) {
        mPresenter.billDetail(mToken, index);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.bill_title);
    }

    private void initRefreshListeners() {
        mSrlBillDetail.setOnRefreshListener(this::reloadFirstPage);
        mSrlBillDetail.setOnLoadMoreListener(this::loadMore);
    }

    private void reloadFirstPage(RefreshLayout refreshLayout) {
        // A pull refresh always restarts at page 1; showBillList then replaces the list instead of
        // appending.
        requestBillDetail(1);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // pageIndex already points past the last loaded page. With totalPages 3, after pages 1 to
        // 3 load pageIndex is 4, and 4 <= 3 fails, so the footer shows no more data.
        if (pageIndex <= totalPages) {
            requestBillDetail(pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_bill_detail_no_more);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void success(TransactionDetail detail) {
        //do nothing
    }

    @Override
    public void billDetailSuccess(BillDetail billDetail) {
        if (billDetail != null) {
            totalPages = billDetail.getTotal_page();
            // Load-more is turned off when there is at most one page and turned on again
            // otherwise.
            mSrlBillDetail.setEnableLoadMore(totalPages > 1);
            List<BillDetail.ListDataBean> messageList = billDetail.getList_data();
            // A non-empty page is shown and then counts as loaded. After a refresh of page 1,
            // pageIndex goes from 1 to 2.
            if (messageList != null && messageList.size() > 0) {
                mSrlBillDetail.setVisibility(View.VISIBLE);
                mLlBillEmpty.setVisibility(View.GONE);
                showBillList(messageList);
                pageIndex++;
            } else if (mSrlBillDetail.getState() != RefreshState.Refreshing && adapter != null && adapter.getData().size() > 0) {
                toast(R.string.toast_bill_detail_no_more);
                finishRefresh(mSrlBillDetail);
            } else {
                //无数据
                toast(R.string.toast_bill_detail_empty);
                mLlBillEmpty.setVisibility(View.VISIBLE);
                mSrlBillDetail.setVisibility(View.GONE);
                finishRefresh(mSrlBillDetail);
            }
        }
    }

    private void showBillList(List<BillDetail.ListDataBean> messageList) {
        // The first non-empty page builds the adapter from that list and sets up the RecyclerView
        // layout and divider. Later pages take the other branch.
        if (adapter == null) {
            adapter = new BillDetailAdapter(messageList);
            RecyclerViewUtils.init(mRvBillDetail, adapter, new LinearLayoutManager(this), new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            toast(R.string.toast_bill_detail_success);
        } else {
            // During a pull refresh the new page 1 replaces everything; during load-more it is
            // appended after the pages already shown.
            if (mSrlBillDetail.getState() == RefreshState.Refreshing) {
                adapter.replaceData(messageList);
            } else {
                adapter.addData(messageList);
            }
        }
        if (mSrlBillDetail.getState() == RefreshState.Refreshing) {
            toast(R.string.refresh_success);
        }
        // Called on every branch so the refresh or load-more indicator stops spinning.
        finishRefresh(mSrlBillDetail);
    }

    @OnClick({R.id.iv_back, R.id.ll_bill_empty_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The empty-state view opens commodity management.
            case R.id.ll_bill_empty_share:
                startActivity(CommodityManageActivity.class);
                break;
        }
    }

    /**
     * An inner, non-static class, so bindItem can call the activity's getResColor.
     */
    private class BillDetailAdapter extends BaseQuickAdapter<BillDetail.ListDataBean, BaseViewHolder> {

        BillDetailAdapter(@Nullable List<BillDetail.ListDataBean> data) {
            super(R.layout.transaction_detail_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillDetail.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, BillDetail.ListDataBean item) {
            /**日期*/
            helper.setText(R.id.tv_transaction_detail_item_date, item.getOb_create_date());
            /**操作*/
            helper.setText(R.id.tv_transaction_detail_item_operate, item.getOb_state());
            /**金额*/
            String ob_result_totals = item.getOb_result_totals();
            // Only the sign chooses the colour and prefix; the text shown is the original string.
            // "12.50" parses to a positive value and shows as "+12.50". "-3.00" or "0" shows
            // unchanged in the other colour.
            double result_totals = Double.parseDouble(ob_result_totals);
            if (result_totals > 0) {
                helper.setTextColor(R.id.tv_transaction_detail_item_count, getResColor(R.color.shop_list_top_tab_text_color));
                helper.setText(R.id.tv_transaction_detail_item_count, "+" + ob_result_totals);
            } else {
                helper.setTextColor(R.id.tv_transaction_detail_item_count, getResColor(R.color.three_color));
                helper.setText(R.id.tv_transaction_detail_item_count, ob_result_totals);
            }
        }
    }

}
