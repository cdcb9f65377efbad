/*
 * Shows the user's unused coupons in a paged list with pull-to-refresh and load-more; each row has
 * a button that opens the coupon's store. initData requests page 1 and registers the listeners.
 * loadPage records the page and asks MyCouponPresenter for the unused state. success stores
 * totalPage, passes a non-empty list to showCoupons and advances page. showCoupons appends on
 * load-more or builds a new inner UnusedAdapter, and finishRefreshOrLoad ends whichever indicator
 * is running. Unlike the expired and used lists, items are shown as received, with no state set on
 * them.
 */
package com.lorrovik.shopping.fragment.coupon;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopAllCommodityListActivity;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.mvp.model.fragment.my.MyCoupon;
import com.lorrovik.shopping.mvp.presenter.fragment.my.MyCouponPresenter;
import com.lorrovik.shopping.mvp.view.fragment.my.MyCouponView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * 未使用卡券
 */

public class UnUseFragment extends BaseFragment<MyCouponPresenter> implements MyCouponView {


    @BindView(R.id.rv_coupon)
    RecyclerView mRvCoupon;
    @BindView(R.id.iv_coupon_empty)
    ImageView mIvCouponEmpty;
    @BindView(R.id.srl_coupon)
    SmartRefreshLayout mSrlCoupon;
    /**
     * Next page to request; a refresh resets it to 1 and each non-empty result adds one.
     */
    private int page = 1;
    /**
     * Page count from the last non-null response, 0 before any, which sends an early load-more to
     * the no-more-data branch.
     */
    private int totalPage;
    /**
     * Non-static inner class, since its rows call this fragment's getString, getActivity and
     * startActivity.
     */
    private UnusedAdapter adapter;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.fragment_coupon_common_layout, null);
    }

    @Override
    protected void initData() {
        loadPage(1);
        initRefreshListeners();
    }

    @Override
    protected MyCouponPresenter createPresenter() {
        return new MyCouponPresenter(this);
    }


    private void loadPage(int page) {
        // Set before the network check, so the field changes even when the request is not sent.
        this.page = page;
        isNetWorkConnected(() -> requestCoupons(page));
    }

    private void requestCoupons(int page) {
        // The unused-state constant picks which coupons the presenter fetches; mToken comes from
        // BaseFragment.
        mPresenter.coupon(page, Constants.COUPON_STATE_UN_USE, mToken);
    }

    //设置刷新与加载监听
    private void initRefreshListeners() {
        /*设置刷新事件*/
        mSrlCoupon.setOnRefreshListener(layout -> refreshCoupons(layout));
        /*设置加载事件*/
        mSrlCoupon.setOnLoadMoreListener(layout -> loadMoreCoupons(layout));
    }


    /*下拉刷新数据*/
    private void refreshCoupons(RefreshLayout layout) {
        loadPage(1);
    }

    /*加载数据*/
    private void loadMoreCoupons(RefreshLayout layout) {
        // After each non-empty result page already holds the next page number, so it is requested
        // unchanged. Load-more continues while page has not passed totalPage.
        if (page <= totalPage) {
            loadPage(page);
        } else {
            layout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_no_more_coupon);
        }
    }

    @Override
    public void success(MyCoupon myCoupon) {

        // A null response leaves fields and views as they are.
        if (myCoupon != null) {

            totalPage = myCoupon.getTotal_page();

            List<MyCoupon.ListDataBean> list_data = myCoupon.getList_data();

            if (list_data != null && list_data.size() > 0) {

                showCoupons(list_data);

                // Example: with totalPage 2, page 1 is shown and page becomes 2; load-more fetches
                // 2 and page becomes 3, so the next load-more ends with no more data.
                page++;
            } else {
                // An empty page shows the empty image and only then closes the running indicator.
                toast(R.string.toast_un_use_empty);
                mIvCouponEmpty.setVisibility(View.VISIBLE);
                finishRefreshOrLoad();
            }

        }

    }

    /*显示代金券*/
    private void showCoupons(List<MyCoupon.ListDataBean> list_data) {
        // Checked before finishRefreshOrLoad at the end finishes the refresh.
        if (mSrlCoupon.getState() == RefreshState.Refreshing) {
            toast(R.string.refresh_success);
        }

        // A load-more adds its page to the list shown.
        if (adapter != null && mSrlCoupon.getState() == RefreshState.Loading) {
            adapter.addData(list_data);
            finishRefreshOrLoad();
            return;
        }

        // Any other load sets a new adapter holding only this result.
        adapter = new UnusedAdapter(list_data);

        // Each refresh installs a new adapter, but the spacing decoration is added only the first
        // time, so gaps do not stack.
        if (mRvCoupon.getItemDecorationCount() == 0) {
            RecyclerViewUtils.init(mRvCoupon,
                    adapter,
                    new LinearLayoutManager(getContext()),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(5)));
        } else {
            RecyclerViewUtils.init(mRvCoupon, adapter, new LinearLayoutManager(getContext()));
        }

        finishRefreshOrLoad();

    }




    //根据当前状态结束刷新或加载
    private void finishRefreshOrLoad() {
        // isHeader marks a pull-down refresh and isFooter a load-more; on the first load from
        // initData neither is active and nothing is finished.
        if (mSrlCoupon.getState().isHeader) {
            mSrlCoupon.finishRefresh();
        } else if (mSrlCoupon.getState().isFooter) {
            mSrlCoupon.finishLoadMore();
        }
    }

    /*优惠券适配器*/
    public class UnusedAdapter extends BaseQuickAdapter<MyCoupon.ListDataBean, BaseViewHolder> {


        public UnusedAdapter(@Nullable List<MyCoupon.ListDataBean> list_data) {
            // Rows use coupon_un_use_item_layout; the list becomes the adapter's data, which
            // addData later extends.
            super(R.layout.coupon_un_use_item_layout, list_data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyCoupon.ListDataBean item) {
            helper.setText(R.id.tv_un_use_price, item.getVoucher_price());
            helper.setText(R.id.tv_un_use_type, item.getVoucher_limit());
            helper.setText(R.id.tv_un_use_top_text, item.getVoucher_title());
            String start_date = item.getVoucher_start_date();
            String end_date = item.getVoucher_end_date();
            // Start and end dates are joined with a double dash into one line of text.
            helper.setText(R.id.tv_un_use_date, start_date + "——" + end_date);
            // item is captured by the listener, so each row's button opens the store of the coupon
            // bound to it at that time.
            helper.setOnClickListener(R.id.tv_un_use_right_now, view -> {
                openShopList(item, view);
            });

            String store_name = item.getStore_name();

            // isEmpty is true for a null or empty name, and then the row says the coupon can be
            // used anywhere.
            if (TextUtils.isEmpty(store_name)) {
                helper.setText(R.id.tv_un_use_description, getString(R.string.coupon_use_anywhere));
            } else {
                helper.setText(R.id.tv_un_use_description, store_name);
            }
        }

        //点击跳转到店铺商品列表
        private void openShopList(MyCoupon.ListDataBean item, View view) {
            Intent intent = new Intent(getActivity(), ShopAllCommodityListActivity.class);
            // The extras tell ShopAllCommodityListActivity which store to list and what title to
            // show; shop_flag is always true from here.
            intent.putExtra("shop_id", item.getStore_id());
            intent.putExtra("shop_flag", true);
            intent.putExtra("shop_title", item.getStore_name());
            startActivity(intent);
        }
    }
}
