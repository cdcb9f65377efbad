/*
 * Shows a shop's customer list, paged and filtered, with two drop-down menus that pick the
 * customer group and the sort order. Requests go through the presenter, which answers in success.
 * That callback records the page count, then fills or extends the list, and after a non-empty page
 * it advances page so that page names the next page to ask for. Pull-to-refresh restarts from page
 * 1, and load-more asks for the stored next page. Choosing a menu item updates manageType or
 * orderType and starts a refresh, so each request reads both fields as they stand; shop title and
 * image changes returned by the shop screen are handed back to the caller on finish.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.open_shop.shop.ShopManageActivity;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CustomManage;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CustomerManagePopup;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CustomManagePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CustomManageView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class CustomerManageActivity extends BaseActivity<CustomManagePresenter> implements CustomManageView {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;
    @BindView(R.id.tv_customer_manage_all)
    TextView mTvCustomerManageAll;
    @BindView(R.id.iv_customer_manage_all)
    ImageView mIvCustomerManageAll;
    @BindView(R.id.view_customer_manage_all)
    View mViewCustomerManageAll;
    @BindView(R.id.tv_customer_manage_default_order)
    TextView mTvCustomerManageDefaultOrder;
    @BindView(R.id.iv_customer_manage_default_order)
    ImageView mIvCustomerManageDefaultOrder;
    @BindView(R.id.view_customer_manage_default_order)
    View mViewCustomerManageDefaultOrder;
    @BindView(R.id.ll_customer_manage_empty)
    LinearLayout mLlCustomerManageEmpty;
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRvRecyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.rl_commodity_manage_all)
    RelativeLayout mRlCommodityManageAll;
    @BindView(R.id.rl_customer_manage_default_order)
    RelativeLayout mRlCustomerManageDefaultOrder;
    @BindView(R.id.ll_customer_manage_top)
    LinearLayout mLlCustomerManageTop;

    /**
     * Created on the first tab tap and reused afterwards; showPopup toggles it between shown and
     * dismissed.
     */
    private PopupWindow popupWindow;
    /**
     * Page count from the last response; null until the first one arrives, and while null
     * onLoadMore only ends the footer animation.
     */
    private Integer totalPage;
    /**
     * Next page to request. loadPage sets it and success adds one after each non-empty page, so
     * once page 1 has loaded it holds 2.
     */
    private Integer page = 1;
    /**
     * Filter and sort sent with every request; only onPopupItemClick changes them.
     */
    private Integer manageType = Constants.CUSTOMER_MANAGE_ALL;
    private Integer orderType = Constants.CUSTOMER_MANAGE_ORDER_BY_DEFAULT;
    private CustomerListAdapter listAdapter;
    /**
     * Records which tab opened the popup, so onPopupItemClick knows whether the chosen item sets
     * manageType or orderType.
     */
    private boolean allTabSelected = true;
    private CustomerPopupAdapter popupAdapter;
    /**
     * Values returned by the shop screen; finish hands them back if either is non-empty.
     */
    private String shopTitle;
    private String shopImgUrl;

    @Override
    protected CustomManagePresenter createPresenter() {
        return new CustomManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_manage;
    }


    @Override
    protected void initData() {
        // The first load starts at page 1; the refresh listeners are attached after it is
        // requested.
        loadPage(page);
        initRefreshListeners();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.customer_manage_title);
        mIvRightIcon.setImageResource(R.mipmap.shop_search);
    }


    /**
     * Stores the page before the network check, so the field holds the requested page even when
     * the fetch callback does not run.
     */
    private void loadPage(Integer page) {
        this.page = page;
        // The fetch is passed as a callback to isNetWorkConnected rather than called directly.
        isNetWorkConnected(() -> fetchCustomers(page));
    }

    private void fetchCustomers(Integer page) {
        // Sends the current manageType and orderType with the page; the answer arrives in success.
        mPresenter.customManage(token, manageType, orderType, 0, "", page);
    }


    private void initRefreshListeners() {
        mSrlRefresh.setOnRefreshListener(this::onRefresh);
        mSrlRefresh.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Resets to page 1; because the layout is refreshing and not in the Loading state, showList
     * then replaces the list instead of appending.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadPage(1);
    }

    /**
     * Example: with totalPage 3 and page 3 after two loaded pages, page 3 is requested; once it
     * loads page becomes 4, so the next pull takes the else branch, shows the no-more footer,
     * disables load-more and shows a toast.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (totalPage == null) {
            refreshLayout.finishLoadMore();
        } else if (page <= totalPage) {
            loadPage(page);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
            toast(R.string.toast_customer_manage_no_more);
        }
    }

    @Override
    public void success(CustomManage customManage) {

        // A null response leaves the list and the refresh animation as they are.
        if (customManage != null) {
            totalPage = customManage.getTotal_page();
            // One page or fewer turns load-more off, and more pages turn it back on, undoing a
            // disable left by an earlier query.
            if (totalPage <= 1) {
                mSrlRefresh.setEnableLoadMore(false);
            } else {
                mSrlRefresh.setEnableLoadMore(true);
            }
            List<CustomManage.ListDataBean> list_data = customManage.getList_data();

            if (list_data != null && list_data.size() > 0) {
                mRvRecyclerView.setVisibility(View.VISIBLE);
                mLlCustomerManageEmpty.setVisibility(View.GONE);
                showList(list_data);
                // Advances only after a non-empty page, so an empty reply does not skip a page.
                page++;
            } else {
                // Empty reply: stop load-more and end whichever animation is running, the footer
                // if the request came from load-more and the header otherwise, then show the empty
                // view.
                mSrlRefresh.setEnableLoadMore(false);
                if (mSrlRefresh.getState().isFooter) {
                    mSrlRefresh.finishLoadMore();
                } else {
                    mSrlRefresh.finishRefresh();
                }
                mLlCustomerManageEmpty.setVisibility(View.VISIBLE);
                mRvRecyclerView.setVisibility(View.GONE);
            }
        }

    }

    private void showList(List<CustomManage.ListDataBean> data) {

        // The first data creates the adapter and installs it with a vertical linear layout and a
        // SpaceItemDecoration built with 10 dp converted to pixels.
        if (listAdapter == null) {
            toast(R.string.toast_customer_manage_success);
            listAdapter = new CustomerListAdapter(data);
            RecyclerViewUtils.init(mRvRecyclerView, listAdapter, new LinearLayoutManager(this), new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
        } else {
            // A load-more in progress appends the new page; a refresh, including one started by a
            // menu choice, replaces the whole list.
            if (mSrlRefresh.getState() == RefreshState.Loading) {
                listAdapter.addData(data);
            } else {
                listAdapter.replaceData(data);
            }
        }

        // Ends the pull animation once the data is shown.
        finishRefresh(mSrlRefresh);
    }

    /**
     * Three-way toggle: the first call creates and shows the popup, a call while it is showing
     * dismisses it, and any other call loads the new menu items and shows it again below the top
     * tab bar. While it is showing, the data passed in is not applied.
     */
    private void showPopup(List<CustomerManagePopup> data) {

        if (popupWindow == null) {
            View layout = View.inflate(this, R.layout.recycler_view_layout, null);
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView rvRecycler = layout.findViewById(R.id.rv_recycler);
            popupAdapter = new CustomerPopupAdapter(data);
            RecyclerViewUtils.init(rvRecycler, popupAdapter, new LinearLayoutManager(this));
            // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mLlCustomerManageTop);
            // The item click listener is set once here; later openings reuse the same adapter and
            // listener.
            popupAdapter.setOnItemClickListener(this::onPopupItemClick);
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupAdapter.setNewData(data);
            popupAdapter.notifyDataSetChanged();
            popupWindow.showAsDropDown(mLlCustomerManageTop);
        }

    }

    private void onPopupItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from popupAdapter, which holds the menu last passed in, so the position matches
        // the row that was tapped.
        CustomerManagePopup popup = popupAdapter.getData().get(position);
        if (allTabSelected) {
            mTvCustomerManageAll.setText(popup.getText());
            manageType = popup.getType();
        } else {
            mTvCustomerManageDefaultOrder.setText(popup.getText());
            orderType = popup.getType();

        }
        // autoRefresh fires the refresh listener, which reloads page 1 with the new manageType or
        // orderType, so both fields must be set before this call.
        mSrlRefresh.autoRefresh();
        popupWindow.dismiss();

    }

    @OnClick({R.id.tv_customer_manage_share, R.id.rl_commodity_manage_all, R.id.rl_customer_manage_default_order, R.id.iv_back, R.id.iv_right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Highlights this tab, resets the other one, then builds the group menu. The first
            // entry's count is the number of customers loaded so far, for example "(20)" after two
            // pages of 10; the other two counts are fixed at "(0)".
            case R.id.rl_commodity_manage_all:
                mTvCustomerManageAll.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
                mIvCustomerManageAll.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
                mViewCustomerManageAll.setVisibility(View.VISIBLE);
                mTvCustomerManageDefaultOrder.setTextColor(Color.BLACK);
                mIvCustomerManageDefaultOrder.setImageResource(R.mipmap.commodity_manage_down_arrow_normal);
                mViewCustomerManageDefaultOrder.setVisibility(View.GONE);
                List<CustomerManagePopup> allPopupList = new ArrayList<>();
                allPopupList.add(new CustomerManagePopup("全部客户", "(" + (listAdapter == null ? 0 : listAdapter.getData().size()) + ")", Constants.CUSTOMER_MANAGE_ALL));
                allPopupList.add(new CustomerManagePopup("今日新增客户", "(0)", Constants.CUSTOMER_MANAGE_TODAY));
                allPopupList.add(new CustomerManagePopup("本周客户", "(0)", Constants.CUSTOMER_MANAGE_WEEK));
                allTabSelected = true;
                showPopup(allPopupList);
                break;
            // Same styling with the two tabs' roles swapped. These entries carry an empty count
            // and a description, so the popup adapter shows the description in its count view.
            case R.id.rl_customer_manage_default_order:
                mTvCustomerManageDefaultOrder.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
                mIvCustomerManageDefaultOrder.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
                mViewCustomerManageDefaultOrder.setVisibility(View.VISIBLE);
                mTvCustomerManageAll.setTextColor(Color.BLACK);
                mIvCustomerManageAll.setImageResource(R.mipmap.commodity_manage_down_arrow_normal);
                mViewCustomerManageAll.setVisibility(View.GONE);
                List<CustomerManagePopup> orderPopupList = new ArrayList<>();
                CustomerManagePopup orderPopup1 = new CustomerManagePopup("默认最新", "", Constants.CUSTOMER_MANAGE_ORDER_BY_DEFAULT);
                orderPopup1.setDesc("");
                orderPopupList.add(orderPopup1);
                CustomerManagePopup orderPopup2 = new CustomerManagePopup("成交订单", "", Constants.CUSTOMER_MANAGE_ORDER_BY_ORDER);
                orderPopup2.setDesc("从高到低");
                orderPopupList.add(orderPopup2);
                CustomerManagePopup orderPopup3 = new CustomerManagePopup("收入", "", Constants.CUSTOMER_MANAGE_ORDER_BY_ERAR);
                orderPopup3.setDesc("从高到低");
                orderPopupList.add(orderPopup3);
                allTabSelected = false;
                showPopup(orderPopupList);
                break;
            case R.id.iv_back:
                finish();
                break;
            // The search icon is bound but has no action here.
            case R.id.iv_right_icon:
                break;
            // Forwards the five shop extras this screen received to the shop screen; its result
            // comes back in onActivityResult under request code 21.
            case R.id.tv_customer_manage_share:
                Intent intent = new Intent(this, ShopManageActivity.class);
                Intent intent0 = getIntent();
                intent.putExtra("shop_id", intent0.getStringExtra("shop_id"));
                intent.putExtra("shop_title", intent0.getStringExtra("shop_title"));
                intent.putExtra("shop_img_url", intent0.getStringExtra("shop_img_url"));
                intent.putExtra("shop_url", intent0.getStringExtra("shop_url"));
                intent.putExtra("shop_desc", intent0.getStringExtra("shop_desc"));
                startActivityForResult(intent, 21);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data updates the stored shop values, and each such
        // result overwrites both values.
        if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
            shopTitle = data.getStringExtra("shop_title");
            shopImgUrl = data.getStringExtra("shop_img_url");
        }
    }

    @Override
    public void finish() {
        // Sets RESULT_OK with the changed values only when at least one is non-empty; otherwise no
        // result is set here before closing.
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(shopTitle)){
            intent.putExtra("shop_title", shopTitle);
        }
        if (!TextUtils.isEmpty(shopImgUrl)){
            intent.putExtra("shop_img_url",shopImgUrl);
        }
        if (!TextUtils.isEmpty(shopTitle) || !TextUtils.isEmpty(shopImgUrl)){
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    /**
     * Renders the menu rows. An entry with a count shows text and count joined in one view; an
     * entry without one shows its text and puts its description in the count view.
     */
    private class CustomerPopupAdapter extends BaseQuickAdapter<CustomerManagePopup, BaseViewHolder> {


        public CustomerPopupAdapter(@Nullable List<CustomerManagePopup> data) {
            super(R.layout.customer_manage_popup_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerManagePopup item) {
            if (!TextUtils.isEmpty(item.getCount())) {
                helper.setText(R.id.tv_customer_manage_popup, item.getText() + item.getCount());
            } else {
                helper.setText(R.id.tv_customer_manage_popup, item.getText());
                helper.setText(R.id.tv_customer_manage_popup_count, item.getDesc());
            }
        }
    }

    /**
     * Binds one customer row: the avatar is loaded through GlideUtils into the photo view, then
     * the name, mobile, order count and earnings are set as text.
     */
    private class CustomerListAdapter extends BaseQuickAdapter<CustomManage.ListDataBean, BaseViewHolder> {

        public CustomerListAdapter(@Nullable List<CustomManage.ListDataBean> data) {
            super(R.layout.custom_manage_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomManage.ListDataBean item) {
            GlideUtils.load(mContext, item.getMember_avatar(), helper.getView(R.id.riv_custom_manage_item_photo));
            helper.setText(R.id.tv_custom_manage_item_user_name, item.getMember_name());
            helper.setText(R.id.tv_custom_manage_item_mobile, item.getMember_mobile());
            helper.setText(R.id.tv_custom_manage_item_order_count, item.getOrder_nums());
            helper.setText(R.id.tv_custom_manage_item_earn_sum, item.getOrder_amount_count());
        }
    }

}
