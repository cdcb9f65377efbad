/*
 * Lists the user's transactions one page at a time in a pull-to-refresh list. Each load asks the
 * presenter for a page, and success reads the total page count, turns load-more on or off, and
 * either builds the list or adds to it. currentPage holds the next page to request: a non-empty
 * page moves it forward, a refresh resets it to 1, and load-more stops once it passes the total.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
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

public class TransactionDetailActivity extends BaseActivity<TransactionDetailPresenter> implements TransactionDetailView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_transaction_detail)
    RecyclerView mRvTransactionDetail;

    @BindView(R.id.srl_transaction_detail)
    SmartRefreshLayout mSrlTransactionDetail;

    /**
     * Total page count from the latest response; 0 before any response, so load-more at that point
     * reports no more data.
     */
    private int totalPages;
    /**
     * The next page to request, not the last page shown; success moves it forward after each
     * non-empty page.
     */
    private Integer currentPage = 1;
    private TransactionDetailAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected TransactionDetailPresenter createPresenter() {
        return new TransactionDetailPresenter(this);
    }

    @Override
    protected void initData() {
        // The first page is requested before the refresh and load-more listeners are set up.
        loadPage(currentPage);
        initRefreshListeners();
    }

    private void loadPage(int page) {
        // Set before the request so a refresh restarts counting at 1; success then moves it to 2.
        currentPage = page;
        isNetWorkConnected(() -> requestTransactionDetail(page));
    }

    private void requestTransactionDetail(int page) {
        mPresenter.transactionDetail(mToken, page);
    }

    private void initRefreshListeners() {
        mSrlTransactionDetail.setOnRefreshListener(this::onRefreshData);
        mSrlTransactionDetail.setOnLoadMoreListener(this::onLoadMoreData);
    }

    private void onRefreshData(RefreshLayout refreshLayout) {
        loadPage(1);
    }

    private void onLoadMoreData(RefreshLayout refreshLayout) {
        // With 3 total pages, loads ask for 1, 2 and 3 while currentPage climbs to 4; the next
        // load-more finds 4 > 3 and ends paging.
        if (currentPage <= totalPages) {
            loadPage(currentPage);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_transaction_detail_no_more);
        }
    }


    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.transaction_detail_title);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void success(TransactionDetail transactionDetail) {
        if (null != transactionDetail) {
            totalPages = transactionDetail.getTotal_page();
            // A single page (or none) turns load-more off.
            if (totalPages <= 1) {
                // Load-more is switched back on below when a later refresh reports more pages.
                mSrlTransactionDetail.setEnableLoadMore(false);
            } else {
                mSrlTransactionDetail.setEnableLoadMore(true);
            }

            List<TransactionDetail.ListDataBean> listData = transactionDetail.getList_data();
            // An empty or null page only shows a toast and ends the refresh, and currentPage stays
            // where it was.
            if (null != listData && listData.size() > 0) {
                showTransactionList(listData);
                // Only a page with rows moves the counter, so a failed or empty page is asked for
                // again on the next load-more.
                currentPage += 1;
            } else {
                toast(R.string.toast_transaction_detail_empty);
                finishRefresh(mSrlTransactionDetail);
            }
        }
    }

    private void showTransactionList(List<TransactionDetail.ListDataBean> listData) {
        // The first non-empty page creates the adapter and sets up the RecyclerView; later pages
        // go to the existing adapter.
        if (null == listAdapter) {
            listAdapter = new TransactionDetailAdapter(listData);
            RecyclerViewUtils.init(mRvTransactionDetail, listAdapter, new LinearLayoutManager(this), new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            toast(R.string.toast_transaction_detail_success);
        } else {
            // A pull-to-refresh replaces the rows with page 1, while a load-more adds the page to
            // the end.
            if (mSrlTransactionDetail.getState() == RefreshState.Refreshing) {
                listAdapter.replaceData(listData);
            } else {
                listAdapter.addData(listData);
            }
        }
        if (mSrlTransactionDetail.getState() == RefreshState.Refreshing) {
            toast(R.string.refresh_success);
        }
        // Ends either a refresh or a load-more, after the rows are in place.
        finishRefresh(mSrlTransactionDetail);
    }

    @Override
    public void billDetailSuccess(BillDetail billDetailResult) {

    }

    /**
     * Inner, non-static class so it can call the activity's getResColor for the amount colour.
     */
    private class TransactionDetailAdapter extends BaseQuickAdapter<TransactionDetail.ListDataBean, BaseViewHolder> {

        public TransactionDetailAdapter(@Nullable List<TransactionDetail.ListDataBean> data) {
            super(R.layout.transaction_detail_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TransactionDetail.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, TransactionDetail.ListDataBean item) {
            helper.setText(R.id.tv_transaction_detail_item_date, item.getLg_add_time());
            helper.setText(R.id.tv_transaction_detail_item_operate, item.getLg_desc());

            // The amount text is parsed as a double: "12.50" is above zero and shows "+12.50" in
            // the highlight colour, while "-3.00" or "0" shows unchanged in the other colour.
            String avAmount = item.getLg_av_amount();
            if (Double.parseDouble(avAmount) > 0) {
                helper.setTextColor(R.id.tv_transaction_detail_item_count, getResColor(R.color.shop_list_top_tab_text_color));
                helper.setText(R.id.tv_transaction_detail_item_count, "+" + avAmount);
            } else {
                helper.setTextColor(R.id.tv_transaction_detail_item_count, getResColor(R.color.three_color));
                helper.setText(R.id.tv_transaction_detail_item_count, avAmount);
            }
        }
    }
}
