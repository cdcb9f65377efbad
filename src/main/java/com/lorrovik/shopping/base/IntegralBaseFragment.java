/*
 * Shows a paged, pull-to-refresh list of points records and reports the points total to the host
 * MyIntegralActivity. Each resume resets to page 1, calls the subclass hook getIntegralList() and
 * attaches the listeners. Requests go through getIntegralList(type, page), which remembers the
 * type for later refresh and load-more. Replies arrive in success(), which stores the page count
 * and money value, switches load-more on or off, and fills the adapter or calls the subclass's
 * empty().
 */
package com.lorrovik.shopping.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.MyIntegralActivity;
import com.lorrovik.shopping.mvp.model.activity.my.Integral;
import com.lorrovik.shopping.mvp.presenter.activity.my.IntegralPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.IntegralView;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public abstract class IntegralBaseFragment extends BaseFragment<IntegralPresenter>  implements IntegralView{


    @BindView(R.id.rv_recycler_view)
    RecyclerView mRvRecyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;

    private int pageIndex = 1;
    private int totalPage;

    /**
     * Points money from the last non-null response; public so other classes can read it, and 0
     * before any response.
     */
    public float mIntegralMoney;
    private MyIntegralAdapter integralAdapter;
    /**
     * Type from the last getIntegralList(type, page) call, reused by refresh and load-more; null
     * until set.
     */
    private Integer type;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recycler_view_with_refresh_layout, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the layout is not in the Loading state, so the reloaded first page replaces
        // the rows.
        pageIndex = 1;
        getIntegralList();
        initRefreshListeners();
    }

    @Override
    protected void initData() {
    }

    public void autoRefresh() {
        mSrlRefresh.autoRefresh();
    }

    @Override
    protected IntegralPresenter createPresenter() {
        return new IntegralPresenter(this);
    }

    protected void getIntegralList(Integer type, Integer pageIndex) {
        this.type = type;
        isNetWorkConnected(() -> requestIntegral(type, pageIndex));
    }

    private void requestIntegral(Integer type, Integer pageIndex) {
        mPresenter.integral(mToken, type, pageIndex);
    }

    protected abstract void getIntegralList();

    private void initRefreshListeners() {
        mSrlRefresh.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        mSrlRefresh.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // getIntegralList(type, page) does not store the page, so it is reset here.
        getIntegralList(type, 1);
        pageIndex = 1;
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalPage 2 and page 1 loaded, pageIndex is 2 and page 2 is requested;
        // afterwards pageIndex is 3, and the next pull reports no more data.
        if (pageIndex <= totalPage) {
            getIntegralList(type, pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_integral_no_more);
        }
    }

    @Override
    public void success(Integral integral) {
        if (integral != null) {
            totalPage = integral.getTotal_page();
            String pointsTotal = integral.getPoints();
            mIntegralMoney = integral.getPoints_money();
            ((MyIntegralActivity) getActivity()).setTotalIntegral(pointsTotal);
            // Here only load-more is switched on or off. The refresh is finished by showIntegrals or by
            // the empty branch.
            mSrlRefresh.setEnableLoadMore(totalPage > 1);
            List<Integral.ListDataBean> listData = integral.getList_data();
            if (listData != null && listData.size() > 0) {
                showIntegrals(listData);
                pageIndex++;
            } else {
                empty();
                // After the subclass shows its empty state, load-more is disabled and a running
                // header refresh is finished.
                mSrlRefresh.setEnableLoadMore(false);
                if (mSrlRefresh.getState().isHeader) {
                    mSrlRefresh.finishRefresh();
                }
            }
        } else {
            empty();
            mSrlRefresh.setEnableLoadMore(false);
            if (mSrlRefresh.getState().isHeader) {
                mSrlRefresh.finishRefresh();
            }
        }
    }


    /**
     * The first call creates the adapter and sets up the RecyclerView. Later calls append in the
     * Loading state and replace the rows otherwise, then pass the layout to the base class's
     * finishRefresh.
     */
    private void showIntegrals(List<Integral.ListDataBean> listData) {
        if (integralAdapter == null) {
            integralAdapter = new MyIntegralAdapter(listData);
            RecyclerViewUtils.init(mRvRecyclerView, integralAdapter, new LinearLayoutManager(getActivity()));
        } else {
            if (mSrlRefresh.getState() == RefreshState.Loading) {
                integralAdapter.addData(listData);
            } else {
                integralAdapter.replaceData(listData);
            }
        }
        finishRefresh(mSrlRefresh);
    }

    /**
     * Shows each record's description, time and points change as returned.
     */
    public class MyIntegralAdapter extends BaseQuickAdapter<Integral.ListDataBean, BaseViewHolder> {

        public MyIntegralAdapter(@Nullable List<Integral.ListDataBean> data) {
            super(R.layout.my_integral_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integral.ListDataBean item) {
            helper.setText(R.id.tv_my_integral_item_project, item.getPl_desc());
            helper.setText(R.id.tv_my_integral_item_date, item.getPl_addtime());
            helper.setText(R.id.tv_my_integral_item_detail, item.getPl_points());
        }
    }

    /**
     * Called for a null response or a page without rows.
     */
    protected abstract void empty();

}
