/*
 * Lists the shop's commodities a page at a time and lets the user filter and sort them before the
 * list reloads. Every load goes through requestCommodities, which sends all current filter fields
 * to the presenter; results come back through success, which fills the list and advances the page.
 * The sale-state popup, the sort popup and the screen popup each rewrite one or more filter fields
 * and then call autoRefresh, which restarts from page one. Child screens opened for result make
 * the list refresh again when they return RESULT_OK.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.open_shop.collage.CollageEditActivity;
import com.lorrovik.shopping.adapter.recyclerview.CommodityScreenAdapter;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.commodity.TopPopup;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CommodityManagePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityManageView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.PickerUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CommodityManageActivity extends BaseActivity<CommodityManagePresenter> implements CommodityManageView {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;
    @BindView(R.id.tv_commodity_manage_latest_sort)
    TextView mTvCommodityManageLatestSort;
    @BindView(R.id.iv_commodity_manage_screen)
    ImageView mIvCommodityManageScreen;
    @BindView(R.id.tv_commodity_manage_screen)
    TextView mTvCommodityManageScreen;
    @BindView(R.id.ll_commodity_manage_top)
    LinearLayout mLlCommodityManageTop;
    @BindView(R.id.tv_commodity_manage_sale)
    TextView mTvCommodityManageSale;
    @BindView(R.id.srl_commodity_manage)
    SmartRefreshLayout mSrlCommodityManage;
    @BindView(R.id.rv_commodity_manage)
    RecyclerView mRvCommodityManage;
    /**
     * Next page to request; starts at 1, goes back to 1 on each refresh and rises by one only
     * after a page with items arrives.
     */
    private Integer pageIndex = 1;
    /**
     * Page count from the last successful response; it stays null until the first one, and
     * onLoadMore uses that to skip requests.
     */
    private Integer totalPage;
    private Integer orderBy = Constants.COMMODITY_MANAGE_ORDER_BY_NEW;//排序
    /**
     * 0 or 1, set from the first attribute tag in the screen popup.
     */
    private Integer recommendFilter = 0;//筛选 店铺推荐
    private Integer newFilter = 0;
    private Integer saleState = Constants.COMMODITY_MANAGE_GROUND;//销售状态
    /**
     * 0 or 1, set from the second attribute tag in the screen popup.
     */
    private int commissionFilter = 0;//筛选 佣金商品
    /**
     * Comma-joined ids of the selected classes; null means no class filter is sent.
     */
    private String classifyIds = null;//筛选 商品分类ids 以逗号隔开
    /**
     * Records which list sortOptions holds, so onSortItemClick knows which field to set: 0 is sale
     * state and 1 is sort order.
     */
    private int popupType;

    @Override
    protected CommodityManagePresenter createPresenter() {
        return new CommodityManagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_manage;
    }

    @Override
    protected void initData() {
        // The first page is requested before the listeners are attached, so this load does not go
        // through onRefresh.
        loadPage(pageIndex);
        setRefreshListeners();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.commodity_manage_title);
        mIvRightIcon.setImageResource(R.mipmap.shop_search);
    }

    private void loadPage(Integer pageIndex) {
        // The request is passed to isNetWorkConnected as a callback rather than being called
        // directly.
        isNetWorkConnected(() -> requestCommodities(pageIndex));
    }

    private void requestCommodities(Integer pageIndex) {
        // Each page request carries the current value of every filter field, so a changed filter
        // applies from the next load on.
        mPresenter.commodityManage(token, orderBy, recommendFilter, newFilter, saleState, classifyIds, pageIndex,
            commissionFilter);
    }

    private void setRefreshListeners() {
        mSrlCommodityManage.setOnRefreshListener(this::onRefresh);
        mSrlCommodityManage.setOnLoadMoreListener(this::onLoadMore);
    }

    @SuppressWarnings("all")
    private void onRefresh(RefreshLayout refreshlayout) {
        // Load-more is turned back on because success or onLoadMore may have turned it off once
        // the last page was reached.
        pageIndex = 1;
        refreshlayout.setEnableLoadMore(true);
        loadPage(pageIndex);
    }

    /**
     * Worked case with totalPage 3: page 1 succeeds and pageIndex becomes 2. Load-more then
     * fetches 2 and 3, leaving pageIndex at 4. The next pull finds 4 greater than 3 and stops with
     * the no-more toast.
     */
    @SuppressWarnings("all")
    private void onLoadMore(RefreshLayout refreshlayout) {
        // No response has set a page count yet, so the footer is simply closed without a request.
        if (totalPage == null) {
            refreshlayout.finishLoadMore();
        } else if (pageIndex <= totalPage) {
            loadPage(pageIndex);
        } else {
            refreshlayout.finishLoadMoreWithNoMoreData();
            refreshlayout.setEnableLoadMore(false);
            toast(R.string.toast_commodity_manage_no_more);
        }
    }

    @Override
    public void success(CommodityManage manage) {
        if (manage != null) {
            totalPage = manage.getTotal_page();
            // A single page means load-more is turned off right away, so the footer never appears.
            if (totalPage <= 1) {
                mSrlCommodityManage.setEnableLoadMore(false);
            }
            List<CommodityManage.ListDataBean> listData = manage.getList_data();
            if (listData == null || listData.size() <= 0) {
                mSrlCommodityManage.setEnableLoadMore(false);
                // An empty result during load-more keeps the rows already shown. An empty result
                // during refresh hides the list, because nothing matches the current filters.
                if (mSrlCommodityManage.getState().isFooter) {
                    mSrlCommodityManage.finishLoadMore();
                } else {
                    mSrlCommodityManage.finishRefresh();
                    mRvCommodityManage.setVisibility(View.GONE);
                }
                toast(R.string.toast_commodity_manage_empty);
            } else {
                mRvCommodityManage.setVisibility(View.VISIBLE);
                showCommodities(listData);
                // The page counter only moves past pages that held items, so an empty page is not
                // skipped over.
                pageIndex++;
            }
        }
    }

    private void showCommodities(List<CommodityManage.ListDataBean> listData) {
        for (CommodityManage.ListDataBean listDatum : listData) {
            // Items in the two review-related sale states are flagged, and the adapter hides their
            // group-buy edit button.
            if (saleState == Constants.COMMODITY_MANAGE_ING || saleState == Constants.COMMODITY_MANAGE_FAIL) {
                listDatum.setSaleIng(true);
            } else {
                listDatum.setSaleIng(false);
            }
        }
        // The adapter is created on the first non-empty page and reused afterwards.
        if (adapter == null) {
            adapter = new CommodityManageAdapter(listData);
            RecyclerViewUtils.init(mRvCommodityManage, adapter, new LinearLayoutManager(this));
            adapter.setOnItemClickListener(this::openCommodityDetail);
        } else {
            // Loading is the footer state, so load-more results are appended; a refresh or first
            // load replaces the rows.
            if (mSrlCommodityManage.getState() == RefreshState.Loading) {
                adapter.addData(listData);
            } else {
                adapter.replaceData(listData);
            }
        }
        finishRefresh(mSrlCommodityManage);
    }

    private void openCommodityDetail(BaseQuickAdapter adapter, View view, int position) {
        //跳转商品详情
        Intent intent = new Intent(this, CommodityManageDetailActivity.class);
        //noinspection all
        CommodityManage.ListDataBean bean = (CommodityManage.ListDataBean) adapter.getData().get(position);
        // The item's goods_commonid goes under the "commodity_id" key. Request code 24 is shared
        // with the batch screen, so returning from either one refreshes the list.
        intent.putExtra("commodity_id", bean.getGoods_commonid());
        startActivityForResult(intent, 24);
    }

    @OnClick({R.id.iv_back, R.id.ll_commodity_manage_add, R.id.ll_commodity_manage_classify,
        R.id.ll_commodity_manage_batch, R.id.rl_commodity_manage_latest_sort, R.id.rl_commodity_manage_sale,
        R.id.rl_commodity_manage_screen})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_commodity_manage_add:
                Intent intent = new Intent(this, CommodityAddActivity.class);
                intent.putExtra("commodity_title", getString(R.string.commodity_add_title));
                startActivityForResult(intent, 15);
                break;
            case R.id.ll_commodity_manage_classify:
                startActivity(CommodityClassifyActivity.class);
                break;
            case R.id.ll_commodity_manage_batch:
                startActivityForResult(new Intent(this, CommodityBatchManageActivity.class), 24);
                break;
            case R.id.rl_commodity_manage_latest_sort:
                // The sort and sale-state popups share sortOptions, so it is rebuilt from scratch
                // each time a popup opens.
                if (sortOptions.size() > 0) {
                    sortOptions.clear();
                }
                String orderText = mTvCommodityManageLatestSort.getText().toString().trim();
                // The current label text decides which option is marked selected; text that
                // matches no label falls back to the first option.
                int sortIndex = 0;
                if (TextUtils.equals(orderText, "最新排序")) {
                    sortIndex = 0;
                } else if (TextUtils.equals(orderText, "销量排序")) {
                    sortIndex = 1;
                } else if (TextUtils.equals(orderText, "售价排序")) {
                    sortIndex = 2;
                } else if (TextUtils.equals(orderText, "收藏排序")) {
                    sortIndex = 3;
                }
                sortOptions.add(
                    new TopPopup("最新排序", sortIndex == 0, Constants.COMMODITY_MANAGE_ORDER_BY_NEW));
                sortOptions.add(
                    new TopPopup("销量排序", sortIndex == 1, Constants.COMMODITY_MANAGE_ORDER_BY_SALE));
                sortOptions.add(
                    new TopPopup("售价排序", sortIndex == 2, Constants.COMMODITY_MANAGE_ORDER_BY_PRICE));
                sortOptions.add(
                    new TopPopup("收藏排序", sortIndex == 3, Constants.COMMODITY_MANAGE_ORDER_BY_COLLECTION));
                // Sort-order options are in the list, so a pick sets orderBy.
                popupType = 1;
                showSortPopup();
                break;
            case R.id.rl_commodity_manage_sale:
                if (sortOptions.size() > 0) {
                    sortOptions.clear();
                }
                // Like the sort tab, the sale tab marks the option whose label matches the current
                // text, falling back to the first.
                int index = 0;
                if (TextUtils.equals(mTvCommodityManageSale.getText().toString().trim(), "销售中")) {
                    index = 0;
                } else if (TextUtils.equals(mTvCommodityManageSale.getText().toString().trim(), "未上架")) {
                    index = 1;
                } else if (TextUtils.equals(mTvCommodityManageSale.getText().toString().trim(), "审核中")) {
                    index = 2;
                } else if (TextUtils.equals(mTvCommodityManageSale.getText().toString().trim(), "未通过")) {
                    index = 3;
                }
                sortOptions.add(new TopPopup("销售中", index == 0, Constants.COMMODITY_MANAGE_GROUND));
                sortOptions.add(new TopPopup("未上架", index == 1, Constants.COMMODITY_MANAGE_UNDER));
                sortOptions.add(new TopPopup("审核中", index == 2, Constants.COMMODITY_MANAGE_ING));
                sortOptions.add(new TopPopup("未通过", index == 3, Constants.COMMODITY_MANAGE_FAIL));
                // Sale-state options are in the list, so a pick sets saleState.
                popupType = 0;
                showSortPopup();
                break;
            case R.id.rl_commodity_manage_screen:
                // The first tap only requests the class list; the popup is built and shown in
                // commodityClassifySuccess. Once classifyList is set, later taps toggle the
                // existing popup.
                if (classifyList == null) {
                    isNetWorkConnected(this::requestClassify);
                } else {
                    if (screenPopupWindow.isShowing()) {
                        screenPopupWindow.dismiss();
                    } else {
                        screenPopupWindow.showAsDropDown(mLlCommodityManageTop);
                    }
                }
                break;
        }
    }

    /**
     * These are built together in commodityClassifySuccess and read by resetScreen and
     * confirmScreen, so they exist only after the class list has been loaded.
     */
    private List<CommodityClassify> classifyList;
    private PopupWindow screenPopupWindow;
    private TagAdapter<CommodityClassify> classifyAdapter;
    private TagAdapter<CommodityClassify> attrAdapter;
    private List<CommodityClassify> attrList;

    private void requestClassify() {
        mPresenter.commodityClassify(token, true);
    }

    @Override
    public void commodityClassifySuccess(List<CommodityClassify> classifies) {
        classifyList = classifies;
        View screenView = View.inflate(this, R.layout.commodity_manage_screen_popup_layout, null);
        screenPopupWindow = new PopupWindow(screenView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvClassify = (TextView) screenView.findViewById(R.id.tv_commodity_manage_popup_classify);
        // With no classes, only the class heading is hidden; the attribute tags stay usable.
        if (classifyList == null || classifyList.size() == 0) {
            tvClassify.setVisibility(View.GONE);
        } else {
            tvClassify.setVisibility(View.VISIBLE);
        }
        TagFlowLayout flClassify = (TagFlowLayout) screenView.findViewById(R.id.fl_commodity_manage_popup_classify);
        classifyAdapter = new TagAdapter<CommodityClassify>(classifyList) {
            @Override
            public View getView(FlowLayout parent, int position, CommodityClassify item) {
                @SuppressLint("InflateParams")
                TextView textView = (TextView) View.inflate(CommodityManageActivity.this,
                    R.layout.commodity_detail_flow_item_layout, null);
                textView.setText(item.getStc_name());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                TextView tv = (TextView) view;
                tv.setBackgroundResource(R.drawable.commodity_screen_orange_round);
                tv.setTextColor(Color.WHITE);
                // The selection is written back into the model so that resetScreen and
                // confirmScreen read it from classifyList, not from the tag views.
                classifyList.get(position)
                    .setSelect(true);
            }

            @Override
            public void unSelected(int position, View view) {
                TextView tv = (TextView) view;
                tv.setBackgroundResource(R.drawable.commodity_spec_gray_round);
                tv.setTextColor(Color.BLACK);
                classifyList.get(position)
                    .setSelect(false);
            }
        };
        flClassify.setAdapter(classifyAdapter);
        TagFlowLayout flAttr = (TagFlowLayout) screenView.findViewById(R.id.fl_commodity_manage_popup_attr);
        // attrList always holds two entries in a fixed order: index 0 is shopkeeper recommend and
        // index 1 is commission commodity. confirmScreen reads them by these indexes.
        attrList = new ArrayList<>();
        attrList.clear();
        attrList.add(new CommodityClassify(getString(R.string.commodity_add_shopkeeper_recommend)));
        attrList.add(new CommodityClassify(getString(R.string.commodity_add_commission_commodity)));
        attrAdapter = new TagAdapter<CommodityClassify>(attrList) {
            @Override
            public View getView(FlowLayout parent, int position, CommodityClassify item) {
                @SuppressLint("InflateParams")
                TextView textView = (TextView) View.inflate(CommodityManageActivity.this,
                    R.layout.commodity_detail_flow_item_layout, null);
                textView.setText(item.getStc_name());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                TextView tv = (TextView) view;
                tv.setBackgroundResource(R.drawable.commodity_screen_orange_round);
                tv.setTextColor(Color.WHITE);
                // Mirrors the selection into attrList for the same reason as the class tags above.
                attrList.get(position)
                    .setSelect(true);
            }

            @Override
            public void unSelected(int position, View view) {
                TextView tv = (TextView) view;
                tv.setBackgroundResource(R.drawable.commodity_spec_gray_round);
                tv.setTextColor(Color.BLACK);
                attrList.get(position)
                    .setSelect(false);
            }
        };
        flAttr.setAdapter(attrAdapter);

        TextView tvReset = (TextView) screenView.findViewById(R.id.tv_commodity_manage_popup_reset);
        tvReset.setOnClickListener(this::resetScreen);
        TextView tvConfirm = (TextView) screenView.findViewById(R.id.tv_commodity_manage_popup_confirm);
        tvConfirm.setOnClickListener(this::confirmScreen);

        // Making the popup focusable and outside-touchable lets a tap outside it close the popup.
        screenPopupWindow.setFocusable(true);
        screenPopupWindow.setOutsideTouchable(true);
        screenPopupWindow.showAsDropDown(mLlCommodityManageTop);
    }

    private void resetScreen(View view) {
        // Clears the model flags and then notifies both tag adapters, so the tags redraw as
        // unselected. Nothing is applied until confirm.
        if (classifyList != null && classifyList.size() > 0) {
            for (CommodityClassify classify : classifyList) {
                classify.setSelect(false);
            }
            classifyAdapter.notifyDataChanged();
        }
        for (CommodityClassify attr : attrList) {
            attr.setSelect(false);
        }
        attrAdapter.notifyDataChanged();
    }

    /**
     * Turns the popup's selections into filter fields and highlights the screen tab if any filter
     * is active, then refreshes from page one.
     */
    private void confirmScreen(View view) {
        screenPopupWindow.dismiss();
        StringBuilder idBuilder = new StringBuilder();
        if (classifyList != null && classifyList.size() > 0) {
            for (CommodityClassify classify : classifyList) {
                if (classify.isSelect()) {
                    idBuilder.append(classify.getStc_id())
                        .append(",");
                }
            }
            if (idBuilder.length() > 0) {
                mTvCommodityManageScreen.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
                mIvCommodityManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
                // Drops the trailing comma. For example, class ids 3 and 7 build "3,7," and become
                // "3,7".
                classifyIds = idBuilder.substring(0, idBuilder.length() - 1);
            } else {
                mTvCommodityManageScreen.setTextColor(Color.BLACK);
                mIvCommodityManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_normal);
                classifyIds = null;
            }
        }
        // hasSelected records only the recommend tag; the commission branch combines it with
        // idBuilder to tell whether any filter is still active.
        boolean hasSelected = false;
        if (attrList.get(0).isSelect()) {
            mTvCommodityManageScreen.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
            mIvCommodityManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
            recommendFilter = Constants.NUM_1;
            hasSelected = true;
        } else {
            recommendFilter = Constants.NUM_0;
        }
        if (attrList.get(1).isSelect()) {
            mTvCommodityManageScreen.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
            mIvCommodityManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
            commissionFilter = Constants.NUM_1;
        } else {
            commissionFilter = Constants.NUM_0;
            // The tab goes back to black only when no class, no recommend and no commission filter
            // is selected. For example, with only recommend picked, it stays highlighted.
            if (!(hasSelected || idBuilder.length() != 0)) {
                mTvCommodityManageScreen.setTextColor(Color.BLACK);
                mIvCommodityManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_normal);
            }
        }
        // autoRefresh runs onRefresh, which reloads page one with the new filter fields.
        mSrlCommodityManage.autoRefresh();
    }

    private PopupWindow sortPopupWindow;
    private CommodityScreenAdapter screenAdapter;
    private List<TopPopup> sortOptions = new ArrayList<>();

    /**
     * Creates and shows the popup on its first call. Later calls close it if it is open, or
     * otherwise show it again with the newly rebuilt sortOptions.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showSortPopup() {
        if (sortPopupWindow == null) {
            View sortView = View.inflate(this, R.layout.recycler_view_layout, null);
            sortPopupWindow = new PopupWindow(sortView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView rvCode = (RecyclerView) sortView.findViewById(R.id.rv_recycler);
            // The adapter is bound to the same sortOptions list that onViewClicked rebuilds, so
            // each reopen shows the current options.
            screenAdapter = new CommodityScreenAdapter(sortOptions);
            RecyclerViewUtils.init(rvCode, screenAdapter, new LinearLayoutManager(this));
            sortPopupWindow.setFocusable(true);
            sortPopupWindow.setOutsideTouchable(true);
            sortPopupWindow.showAsDropDown(mLlCommodityManageTop);
            screenAdapter.setOnItemClickListener(this::onSortItemClick);
        } else {
            if (sortPopupWindow.isShowing()) {
                sortPopupWindow.dismiss();
            } else {
                screenAdapter.setNewData(sortOptions);
                screenAdapter.notifyDataSetChanged();
                sortPopupWindow.showAsDropDown(mLlCommodityManageTop);
            }
        }
    }

    private void onSortItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (sortPopupWindow != null) {
            sortPopupWindow.dismiss();
        }

        // position indexes sortOptions, which at that moment holds whichever of the two option
        // sets popupType records.
        TopPopup topPopup = sortOptions.get(position);
        if (popupType == 0) {
            saleState = topPopup.getId();
            mTvCommodityManageSale.setText(topPopup.getText());
        } else if (popupType == 1) {
            orderBy = topPopup.getId();
            mTvCommodityManageLatestSort.setText(topPopup.getText());
        }
        // The refresh picks up the new saleState or orderBy, because requestCommodities reads the
        // fields at call time.
        mSrlCommodityManage.autoRefresh();
    }

    @Override
    public void commodityEditDetail(CommodityEditDetail detail) {
        //no-op
    }

    @Override
    public void commodityDetailOperationSuccess() {
        //no-op

    }

    @Override
    public void batchOperationSuccess(int id, String text) {
        //no-op

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the child screen returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            //调用页面返回了
            switch (requestCode) {
                // Code 24 comes from both the detail and batch screens. The page is reset and
                // load-more turned back on, because either screen may have changed the list.
                case 24:
                    pageIndex = 1;
                    mSrlCommodityManage.autoRefresh();
                    mSrlCommodityManage.setEnableLoadMore(true);
                    break;
                // Code 15 comes from the add screen; the sale-state filter and its label go back
                // to the first option before the refresh.
                case 15:
                    saleState = Constants.COMMODITY_MANAGE_GROUND;
                    mTvCommodityManageSale.setText("销售中");
                    pageIndex = 1;
                    mSrlCommodityManage.setEnableLoadMore(true);
                    mSrlCommodityManage.autoRefresh();
                    break;
            }
        }
    }

    /**
     * Binds one commodity row, and opens a spec picker that leads to the group-buy edit screen for
     * the chosen spec.
     */
    private class CommodityManageAdapter extends BaseQuickAdapter<CommodityManage.ListDataBean, BaseViewHolder> {

        CommodityManageAdapter(@Nullable List<CommodityManage.ListDataBean> data) {
            super(R.layout.commodity_manage_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityManage.ListDataBean item) {

            // setGone with false hides the edit button entirely for flagged items, so they cannot
            // open the group-buy editor.
            if (item.isSaleIng()) {
                helper.setGone(R.id.tv_commodity_manage_item_edit_collage, false);
            } else {
                helper.setVisible(R.id.tv_commodity_manage_item_edit_collage, true);
            }
            GlideUtils.load(mContext, item.getThumb(), (ImageView) helper.getView(R.id.iv_commodity_manage_item_img));
            helper.setText(R.id.tv_commodity_manage_item_title, item.getGoods_name());
            helper.setText(R.id.tv_commodity_manage_item_stock, String.valueOf(item.getG_storage()));
            helper.setText(R.id.tv_commodity_manage_item_sale_count, String.valueOf(item.getG_salenum()));
            helper.setText(R.id.tv_commodity_manage_item_collection, String.valueOf(item.getG_collect()));
            helper.setText(R.id.tv_commodity_manage_item_price, "¥ " + item.getGoods_price());
            String commission = item.getGoods_commissions();
            helper.setText(R.id.tv_commodity_manage_item_commission, commission);
            // The commission caption is shown only when the commission text is non-empty, so an
            // empty value leaves no dangling label.
            if (!TextUtils.isEmpty(commission)) {
                helper.setVisible(R.id.tv_commodity_manage_item_commission_text, true);
            } else {
                helper.setGone(R.id.tv_commodity_manage_item_commission_text, false);
            }
            helper.setOnClickListener(R.id.tv_commodity_manage_item_edit_collage,
                view -> showSpecPicker(item, view));
        }

        /**
         * Does nothing when the item has no specs. Otherwise it stores the item's specs, names and
         * id in activity fields, because the picker and its listener are created once and read
         * those fields whenever a spec is picked.
         */
        private void showSpecPicker(CommodityManage.ListDataBean item, View view) {
            goodsSpecs = item.getGoods_spec();
            if (goodsSpecs != null && goodsSpecs.size() > 0) {
                specNames = new ArrayList<>();
                for (CommodityManage.GoodsSpecBean goodsSpec : goodsSpecs) {
                    // Names are added in the same order as goodsSpecs, so the picker index selects
                    // the matching spec id.
                    specNames.add(goodsSpec.getGoods_jingle());
                }
                commodityId = item.getGoods_commonid();
                if (specPicker == null) {
                    specPicker = new OptionPicker(CommodityManageActivity.this, specNames);
                    PickerUtils.setTextColor(specPicker);
                    specPicker.setOnOptionPickListener(
                        new OptionPicker.OnOptionPickListener() {
                            @Override
                            public void onOptionPicked(int index, String item) {
                                Intent intent =
                                        new Intent(CommodityManageActivity.this, CollageEditActivity.class);
                                intent.putExtra("commodity_id", commodityId);
                                intent.putExtra("spec_id", goodsSpecs.get(index)
                                    .getGoods_id());
                                intent.putExtra("spec_name", specNames.get(index));
                                startActivity(intent);
                            }
                        });
                    specPicker.setTitleText(getString(R.string.collage_edit_commodity_select));
                } else {
                    // The reused picker only gets new items; its listener reads the fields just
                    // updated for this item.
                    specPicker.setItems(specNames);
                }
                specPicker.show();
            }
        }
    }

    /**
     * Stays null until the first page with items arrives; showCommodities uses that to decide
     * whether to create or update it.
     */
    private CommodityManageAdapter adapter;
    private OptionPicker specPicker;
    /**
     * The picker state below belongs to the row whose edit button was tapped last, and each tap
     * overwrites it.
     */
    private List<CommodityManage.GoodsSpecBean> goodsSpecs;
    private String commodityId;
    private List<String> specNames;
}
