/*
 * Shows a paged, pull-to-refresh list of seller orders. Each row has a nested goods list and a
 * footer with totals and up to three action buttons, whose labels and handlers come from the
 * order's flags. Requests go through getBusinessOrderList(state, keyword, page), which stores the
 * filter and page, checks the network and calls the presenter. The reply arrives in success(),
 * which records the page count, switches load-more on or off, and then fills the adapter or shows
 * the empty view. Order changes go through orderModify; modifyOrderSuccess, or a RESULT_OK from a
 * screen started with code 16 or 25, reloads page 1.
 */
package com.lorrovik.shopping.base;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.AddNewAddressActivity;
import com.lorrovik.shopping.activity.my.OrderDetailActivity;
import com.lorrovik.shopping.activity.my.open_shop.LookEvaluateActivity;
import com.lorrovik.shopping.activity.my.open_shop.RefundActivity;
import com.lorrovik.shopping.activity.my.open_shop.WriteLogisticsActivity;
import com.lorrovik.shopping.mvp.model.activity.my.BusinessOrder;
import com.lorrovik.shopping.mvp.presenter.BusinessOrderPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.BusinessOrderView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * Base list of seller orders with pull-to-refresh and paging. Subclasses pick the filter through
 * getBusinessOrderList() and setOrderType().
 */
public abstract class BusinessOrderBaseFragment extends BaseFragment<BusinessOrderPresenter> implements BusinessOrderView {


    @BindView(R.id.rv_recycler_view)
    RecyclerView mRvRecyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    /**
     * Empty-state view: showEmpty makes it visible and hides the list, and success() reverses that
     * when a page has rows.
     */
    @BindView(R.id.ll_publish_empty)
    LinearLayout mLlPublishEmpty;

    /**
     * Next page to request: getBusinessOrderList sets it to the requested page, and success()
     * increments it after a page with rows, so loading page 1 leaves it at 2.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last response; load-more only requests again while pageIndex is at most
     * this value.
     */
    private int totalPage;
    /**
     * Sent with every list request and changed only through setOrderType.
     */
    private int orderType;

    private OrderAdapter orderAdapter;
    /**
     * Filter and keyword from the last getBusinessOrderList call, reused by refresh and load-more
     * so both keep the current filter.
     */
    private String orderState;
    private String keyword;

    /**
     * Needs the bound views, since it dereferences mSrlRefresh; the auto refresh runs onRefresh,
     * which reloads page 1 with the new type.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
        mSrlRefresh.autoRefresh();
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recycler_view_with_refresh_layout, null);
    }

    @Override
    protected void initData() {
        // The subclass hook issues the first request, then the refresh and load-more listeners are
        // attached.
        getBusinessOrderList();
        initRefreshListeners();
    }

    private void initRefreshListeners() {
        mSrlRefresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        mSrlRefresh.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
    }

    /**
     * Passing 1 resets pageIndex through getBusinessOrderList; because the layout is not in the
     * Loading state, showOrders replaces the rows rather than appending.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        getBusinessOrderList(orderState, keyword, 1);
    }

    /**
     * Example: with totalPage 3 and pages 1 and 2 loaded, pageIndex is 3 and page 3 is requested;
     * afterwards pageIndex is 4, so the next pull ends load-more with no more data and a toast.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (pageIndex <= totalPage) {
            getBusinessOrderList(orderState, keyword, pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_business_order_no_more);
        }
    }

    /**
     * Stores the arguments before the network check so that later refresh and load-more calls
     * reuse them even if this request is not sent.
     */
    protected void getBusinessOrderList(String orderState, String keyword, int pageIndex) {
        this.pageIndex = pageIndex;
        this.orderState = orderState;
        this.keyword = keyword;
        isNetWorkConnected(() -> requestOrders(orderState, keyword, pageIndex));
    }

    private void requestOrders(String orderState, String keyword, int pageIndex) {
        // The inherited token and the stored orderType go with every request.
        mPresenter.businessOrderList(token, orderType, orderState, keyword, pageIndex);
    }

    @Override
    protected BusinessOrderPresenter createPresenter() {
        return new BusinessOrderPresenter(this);
    }

    @Override
    public void success(BusinessOrder businessOrder) {
        if (businessOrder != null) {
            totalPage = businessOrder.getTotal_page();
            // With one page or fewer there is nothing more to load, so load-more is disabled and
            // the refresh is finished here; showOrders or showEmpty may finish it again.
            if (totalPage <= 1) {
                mSrlRefresh.setEnableLoadMore(false);
                mSrlRefresh.finishRefresh();
            } else {
                mSrlRefresh.setEnableLoadMore(true);
            }
            List<BusinessOrder.ListDataBean> listData = businessOrder.getList_data();
            if (listData != null && listData.size() > 0) {
                mLlPublishEmpty.setVisibility(View.GONE);
                mRvRecyclerView.setVisibility(View.VISIBLE);
                showOrders(listData);
                // Advances only after a page with rows; an empty result leaves pageIndex
                // unchanged.
                pageIndex++;
            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void modifyOrderSuccess(Integer resp) {
        // The integer is shown through toast(int), then an auto refresh reloads page 1 so the
        // changed order shows its current state.
        toast(resp.intValue());
        mSrlRefresh.autoRefresh();
    }

    /**
     * Swaps the list for the empty view and disables load-more; finishRefresh is called only while
     * the layout is in a header state.
     */
    private void showEmpty() {
        mLlPublishEmpty.setVisibility(View.VISIBLE);
        mRvRecyclerView.setVisibility(View.GONE);
        mSrlRefresh.setEnableLoadMore(false);
        if (mSrlRefresh.getState().isHeader) {
            mSrlRefresh.finishRefresh();
        }
    }


    private void showOrders(List<BusinessOrder.ListDataBean> listData) {
        // The first call creates the adapter and sets up the RecyclerView with a 10dp gap between
        // rows. Later calls append while the layout is in the Loading state and replace the rows
        // otherwise, then pass the layout to the base class's finishRefresh.
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(listData);
            // The adapter is created even when the RecyclerView is unbound, so later calls take
            // the else branch.
            if (mRvRecyclerView != null) {
                RecyclerViewUtils.init(mRvRecyclerView, orderAdapter, new LinearLayoutManager(getActivity()),
                        new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
            }
        } else {
            if (mSrlRefresh.getState() == RefreshState.Loading) {
                orderAdapter.addData(listData);
            } else {
                orderAdapter.replaceData(listData);
            }
        }
        finishRefresh(mSrlRefresh);
    }

    /**
     * Binds the buyer label, group title and state text of one order, then builds its goods list
     * and footer anew on each bind.
     */
    private class OrderAdapter extends BaseQuickAdapter<BusinessOrder.ListDataBean, BaseViewHolder> {

        public OrderAdapter(@Nullable List<BusinessOrder.ListDataBean> data) {
            super(R.layout.business_order_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessOrder.ListDataBean item) {
            helper.setText(R.id.tv_business_order_item_top_buyer, getString(R.string.order_manage_need_buyer) + item.getBuyer_name());
            helper.setText(R.id.tv_business_order_item_top_state, item.getGroup_title());
            helper.setText(R.id.tv_business_order_item_top_text, item.getState_desc());

            RecyclerView recyclerView = helper.getView(R.id.rv_business_order_item);

            setupGoodsList(recyclerView, item.getGoods_list(), item);
        }
    }

    /**
     * Creates a goods adapter and footer for the row and fills the amounts. It then picks button
     * labels from the flags: slot three is set by modify price, send, lock and delete in that
     * order, so the last true flag decides its text. Slot two shows evaluation or address change,
     * and cancel goes to slot one when address change is on and to slot two otherwise.
     * setVisibility(VISIBLE) is only called for a slot when one of its flags is true.
     */
    private void setupGoodsList(RecyclerView recyclerView, List<BusinessOrder.ListDataBean.GoodsListBean> goodsListValue, final BusinessOrder.ListDataBean item) {
        GoodsAdapter goodsAdapter = new GoodsAdapter(goodsListValue);
        RecyclerViewUtils.init(recyclerView, goodsAdapter, new LinearLayoutManager(getActivity()));
        View footerView = View.inflate(getActivity(), R.layout.business_order_footer_layout, null);
        goodsAdapter.addFooterView(footerView);
        // Tapping any goods line opens the detail of the enclosing order.
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> onOrderItemClick(item, adapter, view, position));
        TextView pay = footerView.findViewById(R.id.tv_business_order_item_pay);
        TextView freight = footerView.findViewById(R.id.tv_business_order_item_freight);
        TextView commission = footerView.findViewById(R.id.tv_business_order_item_commission);
        LinearLayout commission_layout = footerView.findViewById(R.id.ll_commission);
        TextView one = footerView.findViewById(R.id.tv_business_order_item_1);
        TextView two = footerView.findViewById(R.id.tv_business_order_item_2);
        TextView three = footerView.findViewById(R.id.tv_business_order_item_3);
        // Amounts are shown as returned, after a space and the yuan sign, with no number
        // formatting.
        pay.setText(" ¥" + item.getOrder_amount());
        freight.setText(" ¥" + item.getShipping_fee());
        // The commission row is hidden when the value is null or empty.
        if (TextUtils.isEmpty(item.getGoods_commissions())) {
            commission_layout.setVisibility(View.GONE);
        } else {
            commission_layout.setVisibility(View.VISIBLE);
            commission.setText(" ¥" + item.getGoods_commissions());
        }
        // Each matching flag overwrites slot three's text; an order with both send and delete set
        // reads delete order.
        if (item.isIf_modify_price()) {
            three.setVisibility(View.VISIBLE);
            three.setText(R.string.order_manage_write_modify_freight);
        }
        if (item.isIf_send()) {
            three.setVisibility(View.VISIBLE);
            three.setText(R.string.order_manage_write_logistics);
        }
        if (item.isIf_lock()) {
            three.setVisibility(View.VISIBLE);
            // A locked order with a refund in progress gets a wait label; onActionClick ignores a
            // click on it.
            if (item.isRefund_processing()) {
                three.setText(R.string.order_manage_write_wait_handle);
            } else {
                three.setText(R.string.order_manage_write_confirm_refund);
            }
        }
        if (item.isIf_delete()) {
            three.setVisibility(View.VISIBLE);
            three.setText(R.string.order_manage_write_delete_order);
        }
        if (item.isIf_evaluation()) {
            two.setVisibility(View.VISIBLE);
            two.setText(R.string.order_manage_write_look_evaluate);
        }
        // Address change takes slot two, so cancel moves to slot one; otherwise cancel uses slot
        // two, and onEvaluateOrAddressClick sends that click to cancellation.
        if (item.isIf_modify_address()) {
            two.setVisibility(View.VISIBLE);
            two.setText(R.string.order_manage_write_modify_address);
            if (item.isIf_cancel()) {
                one.setVisibility(View.VISIBLE);
                one.setText(R.string.order_manage_close_order);
            }
        } else {
            if (item.isIf_cancel()) {
                two.setVisibility(View.VISIBLE);
                two.setText(R.string.order_manage_close_order);
            }
        }
        // The action bar is shown only outside the "state_send" list and when some button is visible
        if (orderState != "state_send" &&
                (one.getVisibility() != View.GONE ||
                two.getVisibility() != View.GONE ||
                three.getVisibility() != View.GONE)) {
            footerView.findViewById(R.id.rl_business_order).setVisibility(View.VISIBLE);
        } else {
            footerView.findViewById(R.id.rl_business_order).setVisibility(View.GONE);
        }
        // Listeners are set whether or not a button is visible; each handler checks the flags
        // again so its action matches the label chosen above.
        one.setOnClickListener(view -> onCancelClick(item, view));
        two.setOnClickListener(view -> onEvaluateOrAddressClick(item, view));
        three.setOnClickListener(view -> onActionClick(item, view));
    }

    /**
     * Binds one goods line: image through GlideUtils, name, quantity as "X" plus the count, and
     * the pay price after a price label.
     */
    private class GoodsAdapter extends BaseQuickAdapter<BusinessOrder.ListDataBean.GoodsListBean, BaseViewHolder> {

        public GoodsAdapter(@Nullable List<BusinessOrder.ListDataBean.GoodsListBean> data) {
            super(R.layout.business_order_sub_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BusinessOrder.ListDataBean.GoodsListBean item) {
            ImageView imageView = helper.getView(R.id.iv_business_order_item_img);
            GlideUtils.load(getActivity(), item.getImage_240_url(), imageView);
            helper.setText(R.id.tv_business_order_item_name, item.getGoods_name());
            helper.setText(R.id.tv_business_order_item_specifications, "X" + item.getGoods_num());
            helper.setText(R.id.tv_business_order_item_price, getString(R.string.order_manage_price) + item.getGoods_pay_price());
        }
    }

    /**
     * Opens the order detail with the order id and flag 2; adapter, view and position are not
     * used.
     */
    private void onOrderItemClick(BusinessOrder.ListDataBean item, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_id", item.getOrder_id());
        intent.putExtra("flag", 2);
        startActivity(intent);
    }

    private void onCancelClick(BusinessOrder.ListDataBean item, View view) {
        if (item.isIf_cancel()) {
            isNetWorkConnected(() -> cancelOrder(item));
        }
    }

    private void cancelOrder(BusinessOrder.ListDataBean item) {
        // Sends order_cancel; success returns through modifyOrderSuccess, which reloads the list.
        mPresenter.orderModify(token, "order_cancel", item.getOrder_id(), R.string.load_order_manage_close);
    }
    /**
     * Follows slot two's label choice: without address change but with cancel, the button is close
     * order, so it cancels and returns. Otherwise it opens the evaluation screen, the address
     * editor, or both when both flags are true.
     */
    private void onEvaluateOrAddressClick(BusinessOrder.ListDataBean item, View view) {
        if (!item.isIf_modify_address() && item.isIf_cancel()) {
            isNetWorkConnected(() -> cancelOrder(item));
            return;
        }
        if (item.isIf_evaluation()) {
            String orderId = item.getOrder_id();
            Intent intent = new Intent(getActivity(), LookEvaluateActivity.class);
            intent.putExtra("business_order_id", orderId);
            startActivity(intent);
        }
        if (item.isIf_modify_address()) {
            Intent intent = new Intent(getActivity(), AddNewAddressActivity.class);
            intent.putExtra("order_address_flag", true);
            intent.putExtra("business_order_id", item.getOrder_id());
            // An address-editable order must carry extend_order_common with receiver info, because
            // both are dereferenced here to prefill the editor.
            BusinessOrder.ListDataBean.ExtendOrderCommonBean.ReciverInfoBean reciverInfo = item.getExtend_order_common().getReciver_info();
            intent.putExtra("order_address_name", item.getExtend_order_common().getReciver_name());
            intent.putExtra("order_address_mobile", reciverInfo.getMob_phone());
            intent.putExtra("order_address_province", reciverInfo.getProvince());
            intent.putExtra("order_address_city", reciverInfo.getCity());
            intent.putExtra("order_address_distinct", reciverInfo.getArea());
            intent.putExtra("order_address_detail_address", reciverInfo.getStreet());
            // Code 16 makes onActivityResult reload the list when the editor returns RESULT_OK.
            startActivityForResult(intent, 16);
        }
    }

    /**
     * Runs every branch whose flag is true. The logistics screen returns with code 25 and the
     * refund screen with 16, both reloading on RESULT_OK; delete and modify price go straight to
     * the presenter.
     */
    private void onActionClick(BusinessOrder.ListDataBean item, View view) {
        if (item.isIf_send()) {
            String orderId = item.getOrder_id();
            Intent intent = new Intent(getActivity(), WriteLogisticsActivity.class);
            intent.putExtra("business_order_id", orderId);
            startActivityForResult(intent, 25);
        }
        if (item.isIf_lock()) {
            if (!item.isRefund_processing()) {
                String orderId = item.getOrder_id();
                Intent intent = new Intent(getActivity(), RefundActivity.class);
                intent.putExtra("business_order_id", orderId);
                startActivityForResult(intent, 16);
            }
        }
        if (item.isIf_delete()) {
            isNetWorkConnected(() -> deleteOrder(item));
        }
        if (item.isIf_modify_price()) {
            isNetWorkConnected(() -> modifyPrice(item));
        }
    }

    private void deleteOrder(BusinessOrder.ListDataBean item) {
        mPresenter.orderModify(token, "order_delete", item.getOrder_id(), R.string.load_order_manage_delete);
    }

    private void modifyPrice(BusinessOrder.ListDataBean item) {
        // Uses the same orderModify call as cancel and delete, with its own operation name and
        // string resource.
        mPresenter.orderModify(token, "modify_price", item.getOrder_id(), R.string.load_order_manage_price);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK leaves the list unchanged.
        if ((requestCode == 16 || requestCode == 25) && resultCode == Activity.RESULT_OK) {
            mSrlRefresh.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter lets the next showOrders create a new one and attach it to the
        // RecyclerView of the recreated view.
        if (orderAdapter != null) {
            orderAdapter = null;
        }
    }

    /**
     * Subclass hook called from initData to issue the first request, typically through
     * getBusinessOrderList(String, String, int).
     */
    protected abstract void getBusinessOrderList();

}
