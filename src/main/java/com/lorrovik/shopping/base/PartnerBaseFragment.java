/*
 * Shows a paged list of partner records in a pull-to-refresh list, with a running total of their
 * money. Subclasses start the first request through getPartnerList() and react to empty results in
 * empty(). Refresh and load-more call getPartnerList(page, type), which stores the type and,
 * inside the callback given to isNetWorkConnected, asks the presenter for that page. success is
 * the presenter's reply. It reads the total page count and adds each record's total_money to
 * totalMoney. It then appends or replaces the adapter data, depending on whether the layout is
 * loading more, and advances page. The listeners, the callback and the adapter share page,
 * totalPages, partnerType and totalMoney.
 */
package com.lorrovik.shopping.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.mvp.model.activity.my.Partner;
import com.lorrovik.shopping.mvp.presenter.activity.my.PartnerPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.PartnerView;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.DecimalFormat;
import java.util.List;

public abstract class PartnerBaseFragment extends BaseFragment<PartnerPresenter> implements PartnerView {
    @BindView(R.id.rv_partner)
    RecyclerView mRvPartner;
    @BindView(R.id.tv_partner_total_money)
    TextView mTvPartnerTotalMoney;
    @BindView(R.id.srl_partner)
    SmartRefreshLayout mSrlPartner;
    /**
     * Next page to request; it starts at 1 and success increments it after each non-empty page.
     */
    private int page = 1;
    private int totalPages;
    private MyPartnerAdapter adapter;
    private List<Partner.ListDataBean> partners;
    private int partnerType;
    /**
     * "#.##" prints at most two decimals and no trailing zeros, so 12.50 shows as "12.5" and 3.456
     * as "3.46".
     */
    DecimalFormat moneyFormat = new DecimalFormat("#.##");
    private double totalMoney;
    @BindView(R.id.tv_partner_tab_name_1)
    TextView tvPartnerTabName;

    public void setTabName(String tabName) {
        tvPartnerTabName.setText(tabName);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_partner, null);
    }

    protected abstract void empty();

    @Override
    protected void initData() {
        // The subclass's first request is issued before the refresh listeners and the adapter are
        // set up.
        getPartnerList();
        initRefreshListeners();
        adapter = new MyPartnerAdapter(partners);
        RecyclerViewUtils.init(mRvPartner, adapter, new LinearLayoutManager(getContext()));
    }

    private void initRefreshListeners() {
        mSrlPartner.setOnRefreshListener(this::refreshPartners);
        mSrlPartner.setOnLoadMoreListener(this::loadMorePartners);
    }

    /**
     * Refresh resets page and the running total so success sums from zero again, then requests
     * page 1 of the stored partnerType.
     */
    private void refreshPartners(RefreshLayout refreshLayout) {
        page = 1;
        totalMoney = 0;
        getPartnerList(1, partnerType);
    }

    /**
     * Load-more fetches page while it does not exceed totalPages. With totalPages 3, pages 2 and 3
     * load, and the next pull shows the no-more state.
     */
    private void loadMorePartners(RefreshLayout refreshLayout) {
        if (page <= totalPages) {
            getPartnerList(page, partnerType);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_partner_no_more);
        }
    }

    /**
     * Storing type here lets refresh and load-more reuse the type chosen by the subclass's first
     * call.
     */
    protected void getPartnerList(@NonNull int page, @NonNull int type) {
        this.partnerType = type;
        isNetWorkConnected(() -> requestPartners(page));
    }

    private void requestPartners(int page) {
        mPresenter.partner(mToken, partnerType, page);
    }

    protected abstract void getPartnerList();

    @Override
    protected PartnerPresenter createPresenter() {
        return new PartnerPresenter(this);
    }

    @Override
    public void success(Partner data) {
        if (data != null) {
            totalPages = data.getTotal_page();
            mSrlPartner.setEnableLoadMore(totalPages > 1); // 不足加载一页的，关闭上拉加载
            partners = data.getList_data();
            if (partners != null && partners.size() > 0) {
                for (Partner.ListDataBean partner : partners) {
                    // This adds onto totalMoney, which keeps summing across every page loaded since
                    // the last refresh. A null or non-numeric total_money throws here.
                    totalMoney += Double.parseDouble(partner.getTotal_money());
                }
                mTvPartnerTotalMoney.setText(moneyFormat.format(totalMoney));
                // isUseEmpty(false) hides the empty view so the rows of this page are shown.
                adapter.isUseEmpty(false);
                updatePartnerList();
                // Moves past the page just shown, so the next load-more asks for the following
                // one.
                page++;
            } else {
                // The empty branch shows the partner empty layout, lets the subclass react through
                // empty(), turns off load-more and ends a pull-down refresh.
                View inflate = View.inflate(getActivity(), R.layout.partner_empty_layout, null);
                adapter.isUseEmpty(true);
                adapter.setEmptyView(inflate);
                empty();
                mSrlPartner.setEnableLoadMore(false); // 关闭上拉加载
                if (mSrlPartner.getState().isHeader) { // 如果是刷新到空数据，立刻关闭刷新
                    mSrlPartner.finishRefresh();
                }
            }
        } else {
            // Null data is handled exactly like an empty list.
            View inflate = View.inflate(getActivity(), R.layout.partner_empty_layout, null);
            adapter.isUseEmpty(true);
            adapter.setEmptyView(inflate);
            empty();
            mSrlPartner.setEnableLoadMore(false); // 关闭上拉加载
            if (mSrlPartner.getState().isHeader) { // 如果是刷新到空数据，立刻关闭刷新
                mSrlPartner.finishRefresh();
            }
        }
    }

    /**
     * During load-more (state Loading) the new page is appended; otherwise, as after a refresh, it
     * replaces the list.
     */
    private void updatePartnerList() {
        if (mSrlPartner.getState() == RefreshState.Loading) {
            adapter.addData(partners);
        } else {
            adapter.replaceData(partners);
        }
        finishRefresh(mSrlPartner);
    }

    public class MyPartnerAdapter extends BaseQuickAdapter<Partner.ListDataBean, BaseViewHolder> {
        public MyPartnerAdapter(@Nullable List<Partner.ListDataBean> data) {
            super(R.layout.my_partner_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Partner.ListDataBean item) {
            // For PARTNER_TYPE_2 the account column shows the 1-based row number instead of the
            // member name; the third row shows "3".
            if (partnerType == Constants.PARTNER_TYPE_2) {
                helper.setText(R.id.tv_my_partner_item_account, helper.getAdapterPosition() + 1 + "");
            } else {
                helper.setText(R.id.tv_my_partner_item_account, item.getMember_truename());
            }
            helper.setText(R.id.tv_my_partner_item_register_time, item.getMember_time());
            helper.setText(R.id.tv_my_partner_item_create_money, item.getTotal_money());
        }
    }
}
