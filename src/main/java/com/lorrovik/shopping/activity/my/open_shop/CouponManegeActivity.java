/*
 * Shows the shop's coupons as a paged list inside a pull-to-refresh layout, lets the user mark and
 * delete coupons, and opens AddCouponActivity to create one. A load goes loadPage → requestCoupons
 * → presenter, and the result returns through success, which fills CouponAdapter via showList and
 * advances pageIndex. The delete label works as a two-step toggle: the first tap puts every row
 * into edit mode, and the second sends the marked ids to the presenter. deleteCouponSuccess then
 * removes those rows and leaves edit mode. The editing and empty flags are shared by the click
 * handler, the adapter and both callbacks, and they decide what each tap does.
 */
package com.lorrovik.shopping.activity.my.open_shop;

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
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CouponManage;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CouponManagePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CouponManageView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * 优惠券管理
 *
 */
public class CouponManegeActivity extends BaseActivity<CouponManagePresenter> implements CouponManageView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_coupon_manage)
    RecyclerView mRvCouponManage;
    @BindView(R.id.srl_coupon_manage)
    SmartRefreshLayout mSrlCouponManage;
    @BindView(R.id.tv_coupon_manage_delete)
    TextView mTvCouponManageDelete;
    @BindView(R.id.tv_coupon_manage_empty)
    TextView mTvCouponManageEmpty;

    /**
     * Page count reported by the last successful result; onLoadMore compares pageIndex against it.
     */
    private int totalPage;
    /**
     * Next page to request, counted from 1: loadPage sets it to the requested page and success
     * adds one after a non-empty page, so once page 1 has loaded it is 2.
     */
    private int pageIndex = 1;
    /**
     * True while rows show selection icons; it makes the next delete tap submit the marked rows
     * instead of entering edit mode.
     */
    private boolean editing;
    /**
     * True when the list holds no coupons; the delete tap then only shows a hint.
     */
    private boolean empty;
    private CouponAdapter adapter;
    /**
     * End date received under "set_up_coupon_death_data" and passed on unchanged to
     * AddCouponActivity.
     */
    private String quotaEndDate;

    @Override
    protected CouponManagePresenter createPresenter() {
        return new CouponManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_manege;
    }

    @Override
    protected void initData() {
        quotaEndDate = getIntent().getStringExtra("set_up_coupon_death_data");
        initRefreshListeners();
        // The first load uses pageIndex, which is still 1 at this point.
        loadPage(pageIndex);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.coupon_manage_title);
    }

    private void initRefreshListeners() {
        mSrlCouponManage.setOnRefreshListener(this::onRefresh);
        mSrlCouponManage.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down always restarts at page 1, and showList replaces the rows because the layout
        // is not in the Loading state.
        loadPage(1);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalPage 3 and pages 1 to 3 loaded, pageIndex is 4, so the next pull-up
        // ends with the no-more-data footer instead of sending a request.
        if (pageIndex <= totalPage) {
            loadPage(pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_coupon_manage_no_more);
        }
    }

    private void loadPage(int page) {
        this.pageIndex = page;
        // The request is handed to isNetWorkConnected as a callback rather than sent directly.
        isNetWorkConnected(() -> requestCoupons(page));
    }

    private void requestCoupons(int page) {
        mPresenter.couponManage(token, page);
    }

    @Override
    public void success(CouponManage data) {
        // A null result changes nothing, not even the refresh state.
        if (data != null) {
            // Load-more follows the page count of each result, so it is switched back on once more
            // pages exist.
            totalPage = data.getTotal_page();
            mSrlCouponManage.setEnableLoadMore(totalPage > 1);
            List<CouponManage.ListDataBean> list_data = data.getList_data();
            showList(list_data);
            // An empty page still goes through showList first. empty is read from the adapter, so
            // an empty load-more page keeps the earlier rows visible, and only a list with no rows
            // at all switches to the empty text.
            if (list_data == null || list_data.size() <= 0) {
                empty = adapter.getData().isEmpty();
                toast(R.string.toast_coupon_manage_empty);
                mSrlCouponManage.setEnableLoadMore(false);
                // Only a pull-down refresh is finished here; isHeader tells it apart from a footer
                // load.
                if (mSrlCouponManage.getState().isHeader)
                    mSrlCouponManage.finishRefresh();
                if (empty) {
                    mSrlCouponManage.setVisibility(View.GONE);
                    mTvCouponManageEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                empty = false;
                mSrlCouponManage.setVisibility(View.VISIBLE);
                mTvCouponManageEmpty.setVisibility(View.GONE);
                // Only a non-empty page advances the index.
                pageIndex++;
            }
        }
    }

    private void showList(List<CouponManage.ListDataBean> list) {
        if (adapter == null) {
            adapter = new CouponAdapter(list);
            RecyclerViewUtils.init(mRvCouponManage, adapter, new LinearLayoutManager(this), new SpaceItemDecoration(0, DensityUtils.dip2px(5)));
        } else {
            // The layout is in Loading only during a pull-up, so those results are appended; a
            // refresh replaces the rows.
            if (mSrlCouponManage.getState() == RefreshState.Loading) {
                adapter.addData(list);
            } else {
                adapter.replaceData(list);
            }
        }
        finishRefresh(mSrlCouponManage);
    }

    @Override
    public void deleteCouponSuccess(String data) {
        toast(R.string.toast_coupon_manage_delete_success);
        // data is a comma-separated id list, such as "7,9", whose parts are matched against each
        // row's voucher id.
        String[] split = data.split(",");
        List<CouponManage.ListDataBean> coupons = adapter.getData();
        // Each id is checked against every row, and a matching row is removed from the adapter as
        // soon as it is found.
        for (String s : split) {
            for (int i = 0; i < coupons.size(); i++) {
                if (TextUtils.equals(coupons.get(i).getVoucher_t_id(), s)) {
                    adapter.remove(i);
                }
            }
        }
        if (adapter.getData().size() == 0) {
            empty = true;
            mSrlCouponManage.setVisibility(View.GONE);
            mTvCouponManageEmpty.setVisibility(View.VISIBLE);
        }
        // The remaining rows leave edit mode and the delete label goes back to its normal colour,
        // the same state as before the first delete tap.
        for (CouponManage.ListDataBean bean : adapter.getData()) {
            bean.setEdit(false);
        }
        adapter.notifyDataSetChanged();
        mTvCouponManageDelete.setTextColor(getResColor(R.color.six_color));
        editing = false;
    }


    @OnClick({R.id.iv_back, R.id.tv_coupon_manage_add, R.id.tv_coupon_manage_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_coupon_manage_delete:
                // empty is tested before adapter, so a list already known to be empty shows this
                // hint rather than the delete-empty toast.
                if (empty) {
                    toast("无优惠券可删除,点击右侧添加吧~");
                    break;
                }
                if (adapter == null) {
                    toast(R.string.toast_coupon_manage_delete_empty);
                    break;
                }
                // Second tap: collect the ids of the rows marked for deletion.
                if (editing) {
                    List<CouponManage.ListDataBean> data = adapter.getData();
                    if (data == null || data.size() <= 0) {
                        toast(R.string.toast_coupon_manage_delete_empty);
                        break;
                    }
                    StringBuilder data_id = new StringBuilder();
                    for (CouponManage.ListDataBean bean : data) {
                        if (bean.isDelete()) {
                            data_id.append(bean.getVoucher_t_id()).append(",");
                        }
                    }
                    if (data_id.length() > 0) {
                        // Drops the trailing comma: marking ids 7 and 9 builds "7,9," and sends
                        // "7,9". The break leaves the switch, so the no-selection toast below is
                        // skipped.
                        String str = data_id.substring(0, data_id.length() - 1);
                        isNetWorkConnected(() -> deleteCoupons(str));
                        break;
                    }
                    toast(R.string.toast_coupon_manage_delete_un_select);
                } else {
                    // First tap: editing is set even when there are no rows, so the next tap takes
                    // the submit branch.
                    editing = true;
                    List<CouponManage.ListDataBean> data = adapter.getData();
                    if (data == null || data.size() <= 0) {
                        toast(R.string.toast_coupon_manage_delete_empty);
                    } else {
                        for (CouponManage.ListDataBean bean : data) {
                            bean.setEdit(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    mTvCouponManageDelete.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                }
                break;
            case R.id.tv_coupon_manage_add:
                // Request code 10 is the one onActivityResult checks for.
                Intent intent = new Intent(this, AddCouponActivity.class);
                intent.putExtra("set_up_coupon_death_data", quotaEndDate);
                startActivityForResult(intent, 10);
                break;
        }
    }

    private void deleteCoupons(String data_id) {
        mPresenter.deleteCoupon(token, data_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // autoRefresh fires the refresh listener, which reloads from page 1.
            mSrlCouponManage.autoRefresh();
        }
    }

    /**
     * Binds each coupon row and drives the edit and selection state that is stored on the beans
     * themselves.
     */
    private class CouponAdapter extends BaseQuickAdapter<CouponManage.ListDataBean, BaseViewHolder> {

        public CouponAdapter(@Nullable List<CouponManage.ListDataBean> data) {
            super(R.layout.coupon_manage_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponManage.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, CouponManage.ListDataBean data) {
            holder.setText(R.id.tv_coupon_manage_item_money, data.getVoucher_t_price());
            holder.setText(R.id.tv_coupon_manage_item_name, data.getVoucher_t_title());
            // The limit value is placed between two string resources.
            holder.setText(R.id.tv_coupon_manage_item_type, getString(R.string.coupon_manage_type_1) +
                    data.getVoucher_t_limit() + getString(R.string.coupon_manage_type_2));
            holder.setText(R.id.tv_coupon_manage_item_description, data.getVoucher_t_desc());
            holder.setText(R.id.tv_coupon_manage_item_death_date, data.getVoucher_t_start_date() + "-" + data.getVoucher_t_end_date());
            // In edit mode the row's edit area is hidden and the selection icon is shown;
            // otherwise it is the reverse.
            if (data.isEdit()) {
                holder.setVisible(R.id.ll_coupon_manage_edit, false);
                holder.setVisible(R.id.iv_coupon_manage_delete, true);
            } else {
                holder.setVisible(R.id.ll_coupon_manage_edit, true);
                holder.setVisible(R.id.iv_coupon_manage_delete, false);
            }
            // The icon follows the bean's delete flag, which the second delete tap reads to build
            // the id list.
            if (data.isDelete()) {
                holder.setImageResource(R.id.iv_coupon_manage_delete, R.mipmap.shopping_cart_select_all);
            } else {
                holder.setImageResource(R.id.iv_coupon_manage_delete, R.mipmap.shopping_cart_un_select);
            }
            // Listeners are set on every bind, so each one refers to the bean this holder
            // currently shows.
            holder.setOnClickListener(R.id.ll_coupon_manage_edit, v -> onEditClick(data, v));
            holder.setOnClickListener(R.id.iv_coupon_manage_delete, v -> onSelectClick(data, v));
        }

        private void onEditClick(CouponManage.ListDataBean data, View view) {
            // Only this row enters edit mode, but the activity-wide editing flag is set, so the
            // next delete tap submits the marked rows.
            data.setEdit(true);
            notifyDataSetChanged();
            mTvCouponManageDelete.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
            editing = true;
        }

        private void onSelectClick(CouponManage.ListDataBean data, View view) {
            // Toggles the mark; notifyDataSetChanged rebinds the rows so the icon updates.
            data.setDelete(!data.isDelete());
            notifyDataSetChanged();
        }
    }
}
