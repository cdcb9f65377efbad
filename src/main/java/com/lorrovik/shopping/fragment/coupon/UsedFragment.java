/*
 * Shows the user's used coupons in a paged list with pull-to-refresh and load-more. initData
 * requests page 1 and registers the listeners. loadPage records the page and asks
 * MyCouponPresenter for the used state. success stores totalPage, marks every item used, passes
 * the list to showCoupons and advances page. Unlike the other two coupon lists, showCoupons keeps
 * the first adapter it builds: later results are appended on load-more and otherwise replace its
 * data.
 */
package com.lorrovik.shopping.fragment.coupon;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.recyclerview.MyCouponAdapter;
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
 * 已使用卡券
 */

public class UsedFragment extends BaseFragment<MyCouponPresenter> implements MyCouponView {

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
     * 0 until a non-null response arrives, so a load-more before then reports no more data.
     */
    private int totalPage;
    /**
     * Created once by showCoupons and reused afterwards.
     */
    private MyCouponAdapter adapter;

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
        this.page = page;
        isNetWorkConnected(() -> requestCoupons(page));
    }

    private void requestCoupons(int page) {
        mPresenter.coupon(page, Constants.COUPON_STATE_USED, mToken);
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
        // A null response changes nothing here.
        if (myCoupon != null) {

            totalPage = myCoupon.getTotal_page();

            List<MyCoupon.ListDataBean> list_data = myCoupon.getList_data();

            if (list_data != null && list_data.size() > 0) {

                for (MyCoupon.ListDataBean bean : list_data) {
                    // The shared MyCouponAdapter class gets these items marked used, as
                    // ExpiredFragment marks its items expired.
                    bean.setState(Constants.COUPON_STATE_USED);
                }

                showCoupons(list_data);

                // Example: with totalPage 1, page 1 is shown, page becomes 2, and the next
                // load-more reports no more data.
                page++;
            } else {
                toast(R.string.toast_used_empty);
                mIvCouponEmpty.setVisibility(View.VISIBLE);
                finishRefreshOrLoad();
            }

        }
    }

    /*显示代金券*/
    private void showCoupons(List<MyCoupon.ListDataBean> list_data) {

        // Only the first non-empty result sets up the RecyclerView and its spacing decoration, so
        // the decoration is added once.
        if (adapter == null) {

            adapter = new MyCouponAdapter(list_data);

            RecyclerViewUtils.init(mRvCoupon,
                    adapter,
                    new LinearLayoutManager(getContext()),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(5)));

            // The refresh toast appears only on this first-build path.
            if (mSrlCoupon.getState() == RefreshState.Refreshing) {
                toast(R.string.refresh_success);
            }

        } else if (mSrlCoupon.getState() == RefreshState.Loading) {
            // Load-more appends the new page after the rows already shown.
            adapter.addData(list_data);
        } else {
            // A refresh or the initial load replaces all rows with page 1's result.
            adapter.replaceData(list_data);
        }

        finishRefreshOrLoad();

    }


    //根据当前状态结束刷新或加载
    private void finishRefreshOrLoad() {
        // isHeader marks a refresh and isFooter a load-more; with neither active nothing is
        // finished.
        if (mSrlCoupon.getState().isHeader) {
            mSrlCoupon.finishRefresh();
        } else if (mSrlCoupon.getState().isFooter) {
            mSrlCoupon.finishLoadMore();
        }
    }

}
