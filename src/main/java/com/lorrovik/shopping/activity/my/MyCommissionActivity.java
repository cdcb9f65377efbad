/*
 * Shows the user's commission balance and a paged list of commission records, and lets the user
 * start a withdrawal of that balance. loadPage records the page number and, inside the base
 * class's network-check callback, asks the presenter for that page. The CommissionView success
 * callback then fills the list, advances pageIndex and ends the running refresh or load-more.
 * pageIndex is the one cursor shared by the first load, pull-down refresh (which resets it to 1)
 * and load-more. The withdraw button opens a bottom popup to pick bank card or account, then
 * starts WithdrawActivity under request code 1, and its result updates the balance and is handed
 * back to this activity's own caller on finish.
 */
package com.lorrovik.shopping.activity.my;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.Commission;
import com.lorrovik.shopping.mvp.presenter.activity.my.CommissionPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.CommissionView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 我的佣金页
 *
 */

public class MyCommissionActivity extends BaseActivity<CommissionPresenter>
        implements CommissionView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_commission_money)
    TextView mTvCommissionMoney;
    @BindView(R.id.rv_commission)
    RecyclerView mRvCommission;
    @BindView(R.id.srl_commission)
    SmartRefreshLayout mSrlCommission;
    //下一次请求的页码
    private int pageIndex = 1;
    /**
     * Total page count from the last response; it is 0 until one arrives, so a load-more before
     * then finds pageIndex 1 > 0 and reports no more data.
     */
    private int totalPages;
    /**
     * Built on the first non-empty page and reused afterwards, so later pages append to or replace
     * its data instead of rebuilding the list.
     */
    private CommissionAdapter commissionAdapter;

    @Override
    protected void initData() {
        mSrlCommission.setOnRefreshListener(this::onRefreshPage);
        mSrlCommission.setOnLoadMoreListener(this::loadNextPage);
        // The first load asks for page 1, since pageIndex starts at 1.
        loadPage(pageIndex);
    }

    /**
     * 刷新数据
     *
     * @param refreshLayout 刷新布局
     */
    private void onRefreshPage(RefreshLayout refreshLayout) {
        // Going through loadPage(1) also resets the cursor, so after a refresh load-more continues
        // from page 2.
        loadPage(1);
    }

    /**
     * 加载下一页
     *
     * @param refreshLayout 刷新布局
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        // pageIndex already points past the last loaded page: with totalPages 3 and pages 1 to 3
        // loaded it is 4, so the else branch marks the footer as having no more data.
        if (pageIndex <= totalPages) {
            loadPage(pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_my_commission_no_more);
        }
    }

    private void loadPage(int pageNo) {
        // Stored before the request so the cursor names the page being asked for; success
        // increments it only when that page is non-empty.
        pageIndex = pageNo;
        isNetWorkConnected(() -> requestCommissionList(pageNo));
    }

    private void requestCommissionList(int pageNo) {
        mPresenter.commissionList(mToken, pageNo);
    }

    @Override
    public void success(Commission commission) {
        if (commission != null) {
            // Kept in totalMoney because the withdraw button's zero check and the WithdrawActivity
            // extras read it later.
            totalMoney = commission.getOmmission();
            mTvCommissionMoney.setText(totalMoney);
            totalPages = commission.getTotal_page();
            // With one page or none, load-more is switched off, and on again with more.
            mSrlCommission.setEnableLoadMore(totalPages > 1);
            List<Commission.ListDataBean> list = commission.getList_data();
            if (list != null && list.size() > 0) {
                showCommissionList(list);
                // Advanced only after a non-empty page, so an empty response leaves the cursor in
                // place and the same page is asked for again on the next load-more.
                pageIndex++;
                toast(R.string.toast_my_commission_success);
            } else {
                toast(R.string.toast_my_commission_fail);
                // A pull-down refresh or a load-more is finished here. On a non-empty list,
                // showCommissionList finishes it.
                if (mSrlCommission.getState().isHeader) {
                    mSrlCommission.finishRefresh();
                } else if (mSrlCommission.getState().isFooter) {
                    mSrlCommission.finishLoadMore();
                }
            }
        }
    }

    private void showCommissionList(List<Commission.ListDataBean> list) {
        // The first page builds the adapter and wires the RecyclerView with a vertical
        // LinearLayoutManager and a SpaceItemDecoration of 0 and 10 dp.
        if (commissionAdapter == null) {
            commissionAdapter = new CommissionAdapter(list);
            RecyclerViewUtils.init(mRvCommission,
                    commissionAdapter,
                    new LinearLayoutManager(this),
                    new SpaceItemDecoration(0, DensityUtil.dp2px(10)));
        } else {
            // Loading is the load-more state, so footer pages are appended; any other state, such
            // as a pull-down refresh of page 1, replaces the whole list.
            if (mSrlCommission.getState() == RefreshState.Loading) {
                commissionAdapter.addData(list);
            } else {
                commissionAdapter.replaceData(list);
            }
        }
        finishRefresh(mSrlCommission);
    }

    /**
     * Each commission row gets a fresh SubOrderAdapter for its nested goods list, carrying that
     * order's store name and state; it is rebuilt every time the outer row is bound.
     */
    private void setupGoodsList(RecyclerView recyclerView,
                                List<Commission.ListDataBean.ExtendOrderGoodsBean> list,
                                String storeName,
                                String state) {
        SubOrderAdapter subOrderAdapter = new SubOrderAdapter(list);
        subOrderAdapter.setShopName(storeName);
        subOrderAdapter.setState(state);
        RecyclerViewUtils.init(recyclerView, subOrderAdapter, new LinearLayoutManager(this));
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.my_commission_title);
    }

    @OnClick(value = {R.id.iv_back, R.id.tv_commission_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commission_withdraw:
                // An empty balance, or one that parses to zero such as "0.00", shows a toast
                // instead of the popup.
                if (TextUtils.isEmpty(totalMoney) || Double.parseDouble(totalMoney) == 0) {
                    toast("当前余额为0,无法提现");
                } else {
                    showWithdrawPopup();
                }
                break;
        }
    }

    /**
     * totalMoney is the balance last shown; withdrawMoney is set only from a WithdrawActivity
     * result and, when non-empty, is returned to the caller by finish.
     */
    private String totalMoney, withdrawMoney;
    private CommonPopupWindow popupWindow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one goToWithdraw uses for WithdrawActivity; on RESULT_OK with
        // data, the returned balance replaces the shown one.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    totalMoney = data.getStringExtra("my_wallet_total_money");
                    withdrawMoney = data.getStringExtra("my_wallet_withdraw_money");
                    mTvCommissionMoney.setText(totalMoney);
                }
            }
        }
    }

    private void showWithdrawPopup() {
        // The popup and its listeners are built once and reused; the bank image's tag holds the
        // chosen target, "1" for bank card (the default) and "-1" for account.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow(R.layout.dialog_withdrawal_popop_layout, this);
            ImageView withdrawToBankSelect = (ImageView) popupWindow.getView(R.id.dl_bank_iv);
            ImageView withdrawToAccountSelect = (ImageView) popupWindow.getView(R.id.dl_account_iv);
            withdrawToBankSelect.setTag("1");

            popupWindow.setOnViewClickListener(R.id.iv_commodity_detail_popup_pay_close
                    , this::dismissPopup);
            popupWindow.setOnViewClickListener(R.id.dl_bank_rl
                    ,
                    view -> selectBankOption(withdrawToAccountSelect, withdrawToBankSelect, view));
            popupWindow.setOnViewClickListener(R.id.dl_account_rl
                    ,
                    view -> selectAccountOption(withdrawToBankSelect, withdrawToAccountSelect,
                            view));
            popupWindow.setOnViewClickListener(R.id.tv_commodity_detail_popup_pay_confirm
                    , view -> goToWithdraw(withdrawToBankSelect, view));
        }
        // Skips showing when the popup is already on screen.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(R.layout.activity_my_commission
                    , Gravity.BOTTOM, 0, 0);
        }
    }

    private void dismissPopup(View view) {
        //关闭弹出框
        popupWindow.dismiss();
    }

    /**
     * Static, so the views come in as arguments; it marks bank card selected, account unselected,
     * and sets the tag goToWithdraw reads.
     */
    private static void selectBankOption(ImageView withdrawToAccountSelect,
                                         ImageView withdrawToBankSelect, View v) {
        withdrawToAccountSelect.setImageResource(R.mipmap.shopping_cart_un_select);
        withdrawToBankSelect.setImageResource(R.mipmap.shopping_cart_select_all);
        withdrawToBankSelect.setTag("1");
    }

    private static void selectAccountOption(ImageView withdrawToBankSelect,
                                            ImageView withdrawToAccountSelect, View v) {
        withdrawToBankSelect.setImageResource(R.mipmap.shopping_cart_un_select);
        withdrawToAccountSelect.setImageResource(R.mipmap.shopping_cart_select_all);
        // The choice lives only on the bank image's tag, so goToWithdraw needs just that one view
        // to tell which option is active.
        withdrawToBankSelect.setTag("-1");
    }

    private void goToWithdraw(ImageView withdrawToBankSelect, View v) {
        popupWindow.dismiss();
        // Any tag other than "-1" takes the bank card branch, including the default "1".
        if ("-1".equals((String) withdrawToBankSelect.getTag())) {
            //提现到零钱
            Intent intent = new Intent(this, WithdrawActivity.class);
            // Account withdrawals send type Constants.NUM_3 plus withdraw_to_account; bank
            // withdrawals send Constants.NUM_2; both pass the current balance as withdraw_money.
            intent.putExtra("withdraw_type", Constants.NUM_3);
            intent.putExtra("withdraw_money", totalMoney);
            intent.putExtra("withdraw_to_account", true);
            startActivityForResult(intent, 1);
        } else {
            //提现到银行卡
            Intent intent = new Intent(this, WithdrawActivity.class);
            intent.putExtra("withdraw_type", Constants.NUM_2);
            intent.putExtra("withdraw_money", totalMoney);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void finish() {
        // The caller gets RESULT_OK with the amount only after a withdrawal returned one;
        // otherwise no result is set here.
        if (!TextUtils.isEmpty(withdrawMoney)) {
            Intent intent = new Intent();
            intent.putExtra("my_wallet_withdraw_money", withdrawMoney);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_commission;
    }

    @Override
    protected CommissionPresenter createPresenter() {
        return new CommissionPresenter(this);
    }

    /**
     * Binds one commission record per row; the row's labels and visible views depend on
     * separate_type, and each row embeds its own goods list.
     */
    private class CommissionAdapter extends BaseQuickAdapter<Commission.ListDataBean,
            BaseViewHolder> {

        @SuppressWarnings("NullableProblems")
        public CommissionAdapter(@Nullable List<Commission.ListDataBean> list) {
            super(R.layout.commission_item_layout, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, Commission.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, Commission.ListDataBean listDataBean) {
            String separateType = listDataBean.getSeparate_type();
            // Types "3" and "4" hide the percent and earned-money views; the pay field shows the
            // commission money, the earn field names the share kind and the bonus field shows the
            // settlement status.
            if (TextUtils.equals(separateType, "3") || TextUtils.equals(separateType, "4")) {
                helper.setGone(R.id.tv_commission_item_bonus_percent, false);
                helper.setGone(R.id.tv_commission_item_earn_money, false);
                helper.setText(R.id.tv_commission_item_pay_text, R.string.my_commission_commission_earn);
                helper.setText(R.id.tv_commission_item_earn_text, R.string.my_commission_type);
                helper.setText(R.id.tv_commission_item_bonus_text, R.string.my_commission_state);
                helper.setText(R.id.tv_commission_item_pay, listDataBean.getMoney());
                if (TextUtils.equals(separateType, "4")) {
                    helper.setText(R.id.tv_commission_item_earn, "单品分享");
                } else {
                    helper.setText(R.id.tv_commission_item_earn, "团购分享");
                }
                String status = listDataBean.getStatus();
                // Status "0" and "1" get their own labels; any other value, including null, gets
                // the third.
                if (TextUtils.equals(status, "0")) {
                    helper.setText(R.id.tv_commission_item_bonus, "未结算");
                } else if (TextUtils.equals(status, "1")) {
                    helper.setText(R.id.tv_commission_item_bonus, "已结算");
                } else {
                    helper.setText(R.id.tv_commission_item_bonus, "已失效");
                }
            } else {
                // Rows are recycled, so this branch must turn the two views hidden above back on;
                // otherwise a row reused from a type "3" or "4" record would keep them gone.
                helper.setVisible(R.id.tv_commission_item_bonus_percent, true);
                helper.setVisible(R.id.tv_commission_item_earn_money, true);
                helper.setText(R.id.tv_commission_item_pay_text, R.string.my_commission_pay_money);
                helper.setText(R.id.tv_commission_item_earn_text, R.string.my_commission_commission_earn);
                helper.setText(R.id.tv_commission_item_bonus_text, R.string.my_commission_bonus);
                helper.setText(R.id.tv_commission_item_pay, listDataBean.getOrder_amount());
                helper.setText(R.id.tv_commission_item_earn, listDataBean.getMoney());
                helper.setText(R.id.tv_commission_item_bonus, String.valueOf(listDataBean.getPercent()));
            }

            // The date line is the created label, two spaces, then the affiliate time.
            helper.setText(R.id.tv_commission_item_date,
                    getString(R.string.my_commission_create) + "  " + listDataBean.getAffiliate_time());
            RecyclerView rvOrder = helper.getView(R.id.rv_commission_item);
            setupGoodsList(rvOrder,
                    listDataBean.getExtend_order_goods(),
                    listDataBean.getStore_name(),
                    listDataBean.getState_desc());
        }
    }

    /**
     * Goods rows of one order; shopName and state are set once per adapter and shown on every row
     * it binds.
     */
    private class SubOrderAdapter extends BaseQuickAdapter<Commission.ListDataBean.ExtendOrderGoodsBean,
            BaseViewHolder> {

        private String shopName;
        private String state;

        @SuppressWarnings("NullableProblems")
        public SubOrderAdapter(@Nullable List<Commission.ListDataBean.ExtendOrderGoodsBean> list) {
            super(R.layout.commission_sub_item_layout, list);
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        protected void convert(BaseViewHolder helper, Commission.ListDataBean.ExtendOrderGoodsBean item) {
            bindSubItem(helper, item);
        }

        protected void bindSubItem(BaseViewHolder holder,
                                   Commission.ListDataBean.ExtendOrderGoodsBean listDataBean) {
            // Loads each goods image with the adapter's mContext into the row's image view.
            GlideUtils.load(mContext, listDataBean.getGoods_image(), (ImageView)
                    holder.getView(R.id.iv_commission_sub_item_img));
            holder.setText(R.id.tv_commission_sub_item_commodity_name,
                    getString(R.string.my_commission_commodity_name) + "  " + listDataBean.getGoods_name());
            holder.setText(R.id.tv_commission_sub_item_shop_name,
                    getString(R.string.my_commission_shop_name) + "  " + getShopName());
            holder.setText(R.id.tv_commission_sub_item_state, getState());
        }
    }
}
