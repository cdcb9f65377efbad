/*
 * Lists the user's refund and after-sales records in a RecyclerView, with pull-to-refresh and
 * paged load-more. initData wires the refresh listeners and asks the presenter for page 1. The
 * presenter answers through success, which stores the page count, advances pageIndex and passes
 * the rows to showRefunds; that method builds the adapter on the first batch, and later appends or
 * replaces rows depending on the refresh layout's state. Tapping a row's write button remembers
 * its position and opens OrderBack2Activity. A successful return sets that row's return type to
 * "0", which hides the button.
 */
package com.lorrovik.shopping.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.MyRefund;
import com.lorrovik.shopping.mvp.presenter.activity.my.MyRefundPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.MyRefundView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * @layout → R.layout.activity_my_refund
 *          我的——退款／售后
 * </pre>
 */
public class MyRefundActivity extends BaseActivity<MyRefundPresenter> implements MyRefundView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_my_refund)
    RecyclerView mRvMyRefund;
    @BindView(R.id.srl_my_refund)
    SmartRefreshLayout mSrlMyRefund;

    /**
     * Starts at 1 and grows only after a non-empty page arrives, so it holds the page the next
     * load-more asks for; after pages 1 and 2 have loaded it is 3.
     */
    private int pageIndex = 1;
    /**
     * Taken from each response; it is 0 until the first response arrives.
     */
    private int totalPages;
    private RefundAdapter adapter;
    private SimpleDateFormat dateFormat;
    /**
     * Adapter position of the row whose write button was last tapped; onActivityResult reads it
     * back.
     */
    private int clickedPosition;

    @Override
    protected MyRefundPresenter createPresenter() {
        return new MyRefundPresenter(this);
    }

    @Override
    protected void initData() {
        initRefreshListeners();

        // dateFormat is assigned after the request is issued, and convert needs it to be non-null
        // by the time rows bind.
        requestPage(pageIndex);

        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.my_refund_title);
    }

    private void initRefreshListeners() {
        mSrlMyRefund.setOnRefreshListener(refreshLayout -> MyRefundActivity.this.refresh(refreshLayout));

        mSrlMyRefund.setOnLoadMoreListener(refreshLayout -> MyRefundActivity.this.loadMore(refreshLayout));
    }

    private void refresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, and showRefunds replaces rows instead of appending
        // them because the layout is not in the Loading state.
        requestPage(1);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // With totalPages 3 and pages 1 to 3 loaded, pageIndex is 4, so the footer switches to
        // no-more-data and a toast is shown.
        if (pageIndex <= totalPages) {
            requestPage(pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();

            toast(R.string.toast_my_refund_no_more);
        }
    }

    private void requestPage(int page) {
        // pageIndex is stored before the network check, so it holds the requested page even when
        // no request is sent.
        pageIndex = page;

        isNetWorkConnected(() -> fetchRefunds(page));
    }

    private void fetchRefunds(int page) {
        // mToken identifies the user to the presenter's refund list call.
        mPresenter.refundList(mToken, page);
    }

    @Override
    public void success(MyRefund refund) {
        if (refund != null) {
            totalPages = refund.getTotal_page();
            // Load-more is on only when there are at least two pages; a total of 1 turns it off.
            mSrlMyRefund.setEnableLoadMore(totalPages > 1);// 如果只有一页，这关闭加载更多功能

            List<MyRefund.RefundListBean> list = refund.getRefund_list();
            if (list != null && list.size() > 0) {
                showRefunds(list);// 显示数据

                // The increment happens only after rows are shown, so an empty page does not skip
                // a page number.
                pageIndex++;
            } else {
                toast(R.string.toast_my_refund_empty);
                // An empty page turns load-more off; only a later success with more than one page
                // turns it back on.
                mSrlMyRefund.setEnableLoadMore(false);

                // Only a pull-to-refresh header is finished here; the non-empty path finishes in
                // showRefunds.
                if (mSrlMyRefund.getState().isHeader) {
                    mSrlMyRefund.finishRefresh();
                }
            }
        }
    }

    private void showRefunds(List<MyRefund.RefundListBean> list) {
        // The first non-empty batch creates the adapter and sets a linear layout with 10dp spacing
        // between items; later batches reuse this adapter.
        if (adapter == null) {
            adapter = new RefundAdapter(list);

            /*---RecyclerView 公共样式抽取到 RecyclerViewUtils 中---*/
            RecyclerViewUtils.init(mRvMyRefund, adapter, new LinearLayoutManager(this),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
        } else {// 添加数据
            // Loading is the layout's load-more state. Any other state counts as a refresh, so the
            // list restarts with the new page 1 rows.
            if (mSrlMyRefund.getState() == RefreshState.Loading) {// 加载更多
                adapter.addData(list);
            } else {// 刷新
                adapter.replaceData(list);
            }
        }

        finishRefresh(mSrlMyRefund);// 结束刷新状态
    }

    /**
     * 填写页面返回后，更新该条目的退货类型。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){
        // Request code 1 matches onWriteClicked. The list must not have been reloaded since the
        // tap, or clickedPosition may point at another row.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            MyRefund.RefundListBean bean = adapter.getData().get(clickedPosition);
            // The write button is shown only for type "2", so "0" makes convert hide it on the
            // rebind.
            bean.setRefund_return_type("0");
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_refund;
    }

    private class RefundAdapter extends BaseQuickAdapter<MyRefund.RefundListBean, BaseViewHolder> {

        public RefundAdapter(@Nullable List<MyRefund.RefundListBean> data) {
            super(R.layout.my_refund_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyRefund.RefundListBean item) {
            helper.setText(R.id.tv_my_refund_item_name, item.getStore_name());
            helper.setText(R.id.tv_my_refund_item_money, getString(R.string.my_refund_money) + " " + item.getRefund_amount());
            helper.setText(R.id.tv_my_refund_item_date, getString(R.string.my_refund_date) + " " +
                    dateFormat.format(new Date(Long.parseLong(item.getAdd_time()) * 1000)));
            helper.setText(R.id.tv_my_refund_item_refund_no, getString(R.string.my_refund_refund_no) + " " + item.getRefund_sn());
            helper.setText(R.id.tv_my_refund_item_order_no, getString(R.string.my_refund_order_no) + " " +item.getOrder_sn());

            // A seller state other than "1", "2" or "3" leaves the state text untouched, so a
            // recycled view keeps its earlier text.
            if (TextUtils.equals(item.getSeller_state(), "1")) {
                helper.setText(R.id.tv_my_refund_item_state, getString(R.string.my_refund_state_ing));
            } else if (TextUtils.equals(item.getSeller_state(), "2")) {
                helper.setText(R.id.tv_my_refund_item_state, getString(R.string.my_refund_state_agree));
            } else if (TextUtils.equals(item.getSeller_state(), "3")) {
                helper.setText(R.id.tv_my_refund_item_state, getString(R.string.my_refund_state_disagree));
            }

            String seller_message = item.getSeller_message();
            if (TextUtils.isEmpty(seller_message)) {
                // In this adapter, setGone(id, false) hides the view and true shows it, so the
                // message line appears only when the seller wrote something.
                helper.setGone(R.id.tv_my_refund_item_message, false);
            } else {
                helper.setGone(R.id.tv_my_refund_item_message, true);
                helper.setText(R.id.tv_my_refund_item_message, getString(R.string.my_refund_message) + " " + seller_message);
            }

            if (TextUtils.equals("2", item.getRefund_return_type())){
                helper.setVisible(R.id.tv_my_refund_item_write, true);
                // The listener is set on every bind, so it always captures the current row's
                // holder and item.
                helper.setOnClickListener(R.id.tv_my_refund_item_write, view -> onWriteClicked(helper, item, view));
            } else {
                helper.setGone(R.id.tv_my_refund_item_write, false);
            }
        }

        /**
         * 点击填写，记录位置并跳转到 OrderBack2Activity。
         */
        private void onWriteClicked(BaseViewHolder helper, MyRefund.RefundListBean item, View view) {
            // getAdapterPosition is read at tap time, so the position reflects the row's current
            // place in the adapter.
            clickedPosition = helper.getAdapterPosition();

            Intent intent = new Intent(MyRefundActivity.this, OrderBack2Activity.class);
            // The refund id is sent under the key "order_id".
            intent.putExtra("order_id", item.getRefund_id());
            startActivityForResult(intent, 1);
        }
    }
}
