/*
 * Shows a seller's group-buy list with pull-to-refresh, paged load-more, a type filter and per-row
 * delete or order actions, beside a second panel that the subtitle tab switches to. Nothing loads
 * in initData. The first tap on the top tab loads page 1; later taps open a filter popup whose
 * three entries set orderType to 0, 1 or 2 and start a refresh. Refresh resets pageIndex to 1,
 * load-more requests the current pageIndex, and each non-empty page in success increments it.
 * Deletes pass through a reused confirm dialog to the presenter, and collageDeleteSuccess removes
 * the row at the position it receives.
 */
package com.lorrovik.shopping.activity.my.open_shop.collage;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.LaunchCollageActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityManageActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageList;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.collage.CollageListPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage.CollageListView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public class CollageActivity extends BaseActivity<CollageListPresenter>
        implements CollageListView {

    @Override
    protected CollageListPresenter createPresenter() {
        return new CollageListPresenter(this);
    }

    @BindView(R.id.rv_collage)
    RecyclerView mRvCollage;
    @BindView(R.id.srl_collage)
    SmartRefreshLayout mSrlCollage;
    @BindView(R.id.tv_collage_list_empty)
    TextView mTvCollageListEmpty;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.ll_collage_list_container)
    RelativeLayout mLlCollageListContainer;
    @BindView(R.id.ll_collage_activity_container)
    LinearLayout mLlCollageActivityContainer;

    private CommonPopupWindow filterPopup;
    private CollageListAdapter2 listAdapter;
    private ShopDecorationDeleteDialogFragment deleteDialog;

    /**
     * Page to request next. It starts at 1 and advances only when success receives a non-empty
     * page.
     */
    private int pageIndex = 1;
    /**
     * Filter sent with each list request: 0, 1 or 2, as set by the three popup entries.
     */
    private int orderType = 0;
    /**
     * Page count from the last response; it stays zero until a response arrives.
     */
    private int totalPage;
    /**
     * True until the first tap on the top tab, which loads data instead of opening the filter
     * popup.
     */
    private boolean firstLoad = true;
    /**
     * Set when a delete is tapped. The next non-null list response skips its success toast and
     * then clears the flag.
     */
    private boolean deleting;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collage;
    }

    @Override
    protected void initTitle() {
    }

    /**
     * Only wires the refresh listeners; the first request waits for a top-tab tap or a refresh.
     */
    @Override
    protected void initData() {
        initRefreshListeners();
    }

    private void initRefreshListeners() {
        mSrlCollage.setOnRefreshListener(refreshLayout -> reloadFirstPage(refreshLayout));
        mSrlCollage.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
    }

    private void reloadFirstPage(RefreshLayout refreshLayout) {
        // With pageIndex reset first, the following success on a non-empty page moves it to 2.
        pageIndex = 1;
        loadPage(1);
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // With totalPage 3, pageIndex is 2 after page 1, and load-more fetches page 2, then page
        // 3, leaving pageIndex at 4. The next pull fails 4 <= 3 and ends loading with no more
        // data.
        if (pageIndex <= totalPage) {
            loadPage(pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_collage_no_more);
        }
    }

    private void loadPage(int pageIndex) {
        // The parameter shadows the field, so the lambda requests the page passed in.
        isNetWorkConnected(() -> requestCollageList(pageIndex));
    }

    private void requestCollageList(int index) {
        mPresenter.collageList(token, orderType, index);
    }

    @Override
    public void success(CollageList collageList) {
        if (collageList != null) {
            mLlCollageListContainer.setVisibility(View.VISIBLE);
            mLlCollageActivityContainer.setVisibility(View.GONE);
            // One page or none disables load-more. The header refresh is also finished here,
            // because an empty page never reaches showCollageList, which otherwise finishes it.
            totalPage = collageList.getTotal_page();
            if (totalPage <= 1) {
                mSrlCollage.setEnableLoadMore(false);
                if (mSrlCollage.getState().isHeader) {
                    mSrlCollage.finishRefresh();
                }
            } else {
                mSrlCollage.setEnableLoadMore(true);
            }
            List<CollageList.ListDataBean> list = collageList.getList_data();
            if (list != null && list.size() > 0) {
                mSrlCollage.setVisibility(View.VISIBLE);
                mTvCollageListEmpty.setVisibility(View.GONE);
                if (!deleting) {
                    toast(R.string.toast_collage_list_success);
                }
                showCollageList(list);
                // Advanced after the rows are shown, so the next load-more asks for the following
                // page.
                pageIndex++;
            } else {
                mSrlCollage.setVisibility(View.GONE);
                mTvCollageListEmpty.setVisibility(View.VISIBLE);
            }
            deleting = false;
        }
    }

    private void showCollageList(List<CollageList.ListDataBean> list) {
        if (listAdapter == null) {
            // The first non-empty page creates the adapter and sets up the RecyclerView with a
            // 10dp gap below items; later pages only feed data into it.
            listAdapter = new CollageListAdapter2(list);

            RecyclerViewUtils.init(mRvCollage, listAdapter, new LinearLayoutManager(this),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
            listAdapter.setOnItemClickListener((adapter, view, position) -> {
                onCollageItemClick(list, adapter, view, position);
            });
        } else {
            // A load-more response is appended. In any other state, such as a refresh after a
            // filter change, the new rows replace the old ones.
            if (mSrlCollage.getState() == RefreshState.Loading) {
                listAdapter.addData(list);
            } else {
                listAdapter.replaceData(list);
            }
        }
        finishRefresh(mSrlCollage);
    }

    private void onCollageItemClick(List<CollageList.ListDataBean> list, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(CollageActivity.this, LaunchCollageActivity.class);
        // Passes the row's group id as "collage_id" and its state as "state" to
        // LaunchCollageActivity.
        intent.putExtra("collage_id", list.get(position).getGroup_id());
        intent.putExtra("state", list.get(position).getState());
        startActivity(intent);
    }

    public void joinActivity(View view) {
        startActivity(CommodityManageActivity.class);
    }

    @Override
    public void collageDeleteSuccess(Integer position) {
        toast(R.string.toast_collage_list_delete_success);
        if (listAdapter != null) {
            listAdapter.remove(position);
        } else {
            loadPage(1);
        }
    }

    @OnClick({R.id.iv_back, R.id.top, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.top:
                // Highlights this tab and turns the subtitle black; the subtitle branch below does
                // the reverse.
                mTvTitle.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                mTvSubTitle.setTextColor(Color.BLACK);
                // The first tap only loads, with pageIndex still 1. Later taps show the list panel
                // and drop the filter popup below the title.
                if (firstLoad) {
                    firstLoad = false;
                    loadPage(pageIndex);
                } else {
                    mLlCollageListContainer.setVisibility(View.VISIBLE);
                    mLlCollageActivityContainer.setVisibility(View.GONE);

                    if (filterPopup == null) {
                        // Built once and reused. Its three entries are relabelled, and each gets a
                        // handler that dismisses the popup, colours its own entry, sets orderType
                        // and refreshes.
                        filterPopup = new CommonPopupWindow(R.layout.order_classify_popup_layout, this);
                        filterPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView all = (TextView) filterPopup.getView(R.id.all_order);
                        all.setText("全部团购");
                        TextView normal = (TextView) filterPopup.getView(R.id.normal_order);
                        normal.setText("普通团购");
                        TextView commission = (TextView) filterPopup.getView(R.id.commission_order);
                        commission.setText("佣金团购");
                        filterPopup.setOnViewClickListener(R.id.all_order, v -> selectAllFilter(all, normal, commission, v));
                        filterPopup.setOnViewClickListener(R.id.normal_order, v -> selectNormalFilter(normal, all, commission, v));
                        filterPopup.setOnViewClickListener(R.id.commission_order, v -> selectCommissionFilter(commission, normal, all, v));
                        filterPopup.setAnimationStyle(R.style.PopupTopAnimStyle);
                    }
                    filterPopup.showAsDropDown(mTvTitle);
                }
                break;
            case R.id.tv_sub_title:
                mLlCollageActivityContainer.setVisibility(View.VISIBLE);
                mLlCollageListContainer.setVisibility(View.GONE);
                mTvTitle.setTextColor(Color.BLACK);
                mTvSubTitle.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                break;
        }
    }

    private void selectAllFilter(TextView all, TextView normal, TextView commission, View v) {
        filterPopup.dismiss();
        all.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        normal.setTextColor(Color.BLACK);
        commission.setTextColor(Color.BLACK);
        orderType = 0;
        // autoRefresh fires the refresh listener, so the list reloads from page 1 with the new
        // orderType.
        mSrlCollage.autoRefresh();
    }

    private void selectNormalFilter(TextView normal, TextView all, TextView commission, View v) {
        filterPopup.dismiss();
        normal.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        all.setTextColor(Color.BLACK);
        commission.setTextColor(Color.BLACK);
        orderType = 1;
        mSrlCollage.autoRefresh();
    }

    private void selectCommissionFilter(TextView commission, TextView normal, TextView all, View v) {
        filterPopup.dismiss();
        commission.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        normal.setTextColor(Color.BLACK);
        all.setTextColor(Color.BLACK);
        orderType = 2;
        mSrlCollage.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the popup is not left open after the activity is destroyed.
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
    }

    /**
     * Binds one group-buy row per ListDataBean. Its click handlers reach the activity's presenter,
     * delete dialog and deleting flag.
     */
    private class CollageListAdapter2 extends BaseQuickAdapter<CollageList.ListDataBean, BaseViewHolder> {

        public CollageListAdapter2(@Nullable List<CollageList.ListDataBean> data) {
            super(R.layout.collage_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollageList.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, CollageList.ListDataBean item) {
            // The commission is parsed from its string form as a double, and any value above zero
            // picks the commission label.
            if (Double.parseDouble(item.getGroup_commissions()) > 0) {
                holder.setText(R.id.tv_collage_item_type, "佣金拼团");
            } else {
                holder.setText(R.id.tv_collage_item_type, "普通拼团");
            }
            // When can_delete is not 1, the delete view shows the order text and the order view
            // stays visible. Deletable rows hide the order view.
            if (item.getCan_delete() != 1) {
                holder.setText(R.id.tv_collage_item_delete, R.string.collage_order);
                holder.setGone(R.id.tv_collage_item_order, false);
            } else {
                holder.setText(R.id.tv_collage_item_delete, R.string.collage_delete);
                holder.setGone(R.id.tv_collage_item_order, true);
            }
            holder.setText(R.id.tv_collage_item_state, item.getState());
            holder.setText(R.id.tv_collage_item_date, "结束时间: " + item.getEnd_time());
            GlideUtils.load(mContext, item.getGoods_image_url(), holder.getView(R.id.iv_collage_item_img));
            holder.setText(R.id.tv_collage_item_title, item.getGoods_name());
            holder.setText(R.id.tv_collage_item_person, item.getOriginator());
            holder.setText(R.id.tv_collage_item_count, item.getGroup_number());
            holder.setText(R.id.tv_collage_item_price, item.getGroup_price());
            holder.setOnClickListener(R.id.tv_collage_item_order, v -> openCollageOrder(item, v));
            holder.setOnClickListener(R.id.tv_collage_item_delete, v -> onDeleteClick(item, holder, v));
        }

        private void openCollageOrder(CollageList.ListDataBean item, View v) {
            Intent intentOrder = new Intent(CollageActivity.this, CollageOrderActivity.class);
            intentOrder.putExtra("collage_id", item.getGroup_id());
            startActivity(intentOrder);
        }

        private void onDeleteClick(CollageList.ListDataBean item, BaseViewHolder holder, View v) {
            // For a row that can't be deleted, this button opens the same order screen as the
            // order button.
            if (item.getCan_delete() != 1) {
                Intent intentOrder = new Intent(CollageActivity.this, CollageOrderActivity.class);
                intentOrder.putExtra("collage_id", item.getGroup_id());
                startActivity(intentOrder);
            } else {
                deleting = true;
                // The dialog is created once. Both branches show it and then attach a confirm
                // handler for this row.
                if (deleteDialog == null) {
                    deleteDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.collage_delete_dialog_title),
                            getString(R.string.collage_delete_dialog_content));
                    deleteDialog.show(getSupportFragmentManager(), "CollageDeleteDialog");
                    deleteDialog.setOnDialogConfirmListener(() -> deleteWithNetworkCheck(holder, item));
                } else {
                    deleteDialog.show(getSupportFragmentManager(), "CollageDeleteDialog");
                    // The dialog is reused, so point it at the item clicked now
                    deleteDialog.setOnDialogConfirmListener(() -> deleteWithNetworkCheck(holder, item));
                }
            }
        }

        private void deleteWithNetworkCheck(BaseViewHolder holder, CollageList.ListDataBean item) {
            isNetWorkConnected(() -> {
                deleteCollage(holder, item);
            });
        }

        private void deleteCollage(BaseViewHolder holder, CollageList.ListDataBean item) {
            // getAdapterPosition is read at confirm time, not when the row was bound, so the
            // position accounts for rows removed since then.
            mPresenter.collageDelete(holder.getAdapterPosition(), token, item.getGroup_id());
        }
    }
}
