/*
 * Shows the shop's commodity list as a paged, pull-to-refresh list whose rows can be ticked one at
 * a time or all at once, then deleted, listed or delisted in bulk through the presenter. Paging
 * goes from loadPage to requestPage to the presenter. The success callback then fills or extends
 * BatchManageAdapter and advances pageIndex. A refresh restarts at page 1, and load-more asks for
 * the stored pageIndex. The sort, sale-state and screen popups write into shared filter fields
 * (orderBy, groundState, classifyIds, recommendFlag, commissionFlag) and then call autoRefresh, so
 * the next request carries them. A batch action collects the ticked ids, asks for confirmation in
 * a dialog and submits; a success drops the returned ids from the list and sets dataChanged for
 * finish.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.recyclerview.CommodityScreenAdapter;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.commodity.TopPopup;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityClassify;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CommodityManagePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommodityManageView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程管理-批量管理界面
 */
public class CommodityBatchManageActivity extends BaseActivity<CommodityManagePresenter> implements CommodityManageView {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Anchor view under which the sort, sale-state and screen popups drop down.
     */
    @BindView(R.id.ll_batch_manage_top)
    LinearLayout mLlBatchManageTop;
    @BindView(R.id.iv_batch_select_all)
    ImageView mIvBatchSelectAll;
    @BindView(R.id.rv_batch_manage)
    RecyclerView mRvBatchManage;
    @BindView(R.id.srl_batch_manage)
    SmartRefreshLayout mSrlBatchManage;
    @BindView(R.id.tv_commodity_manage_latest_sort)
    TextView mTvCommodityManageLatestSort;
    @BindView(R.id.iv_commodity_manage_latest_sort)
    ImageView mIvCommodityManageLatestSort;
    @BindView(R.id.tv_batch_screen)
    TextView mTvBatchScreen;
    @BindView(R.id.iv_batch_screen)
    ImageView mIvBatchScreen;
    @BindView(R.id.tv_commodity_manage_sale)
    TextView mTvCommodityManageSale;
    @BindView(R.id.iv_commodity_manage_sale)
    ImageView mIvCommodityManageSale;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_batch_manage;
    }


    @Override
    protected CommodityManagePresenter createPresenter() {
        return new CommodityManagePresenter(this);
    }


    @Override
    protected void initData() {
        // Requests the first page with pageIndex at its starting value 1 before the refresh
        // listeners are attached; later pages and pulls go through those listeners.
        loadPage(pageIndex);

        initRefreshListeners();
    }


    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.commodity_batch_manage_title);
    }


    /*===================================数据===================================*/
    private boolean selectAll = false;//是否全选
    /**
     * Next page to request: loadPage sets it to the page being asked for, and success bumps it
     * after a non-empty page, so it is 2 once page 1 has arrived.
     */
    private Integer pageIndex = 1;//页数索引
    /**
     * Stays null until the first non-null response; onLoadMore treats null as nothing to load.
     */
    private Integer totalPage;
    /**
     * Handles one page from the presenter. A non-empty page is shown and advances pageIndex. An
     * empty page turns off load-more, ends whichever of footer load or header refresh is running,
     * clears the adapter on a refresh and hides the list. A null model is ignored.
     */
    @Override
    public void success(CommodityManage model) {
        if (model != null) {
            totalPage = model.getTotal_page();
            // A single page means there is nothing to load more, so the footer is turned off;
            // several pages turn it on again.
            mSrlBatchManage.setEnableLoadMore(totalPage > 1);
            final List<CommodityManage.ListDataBean> listData = model.getList_data();
            if (listData != null && listData.size() > 0) {
                mRvBatchManage.setVisibility(View.VISIBLE);
                //-------------------------列表数据-------------------------
                showList(listData);

                // Advanced only for pages with rows: loadPage(1) on refresh sets it to 1, and this
                // makes it 2 for the next load-more.
                ++pageIndex;
            } else {
                //没有更多数据;
                mSrlBatchManage.setEnableLoadMore(false);
                // isFooter tells whether this empty response answers a pull-up load or a header
                // refresh, so the matching spinner is stopped.
                if (mSrlBatchManage.getState().isFooter) {
                    mSrlBatchManage.finishLoadMore();
                } else {
                    mSrlBatchManage.finishRefresh();
                    if (batchAdapter != null) {
                        // An empty refresh result must also empty the adapter; otherwise rows from
                        // the previous filter would remain once the list is made visible again.
                        batchAdapter.replaceData(new ArrayList<CommodityManage.ListDataBean>());
                    }
                }
                mRvBatchManage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Created by the first non-empty page and null before that, which the select-all and operation
     * handlers check for.
     */
    private BatchManageAdapter batchAdapter;


    /**
     * 加载列表数据
     *
     * @param listData 课程管理-批量管理界面列表数据
     */
    private void showList(List<CommodityManage.ListDataBean> listData) {
        if (batchAdapter == null) {
            //-------------------------列表数据-------------------------
            batchAdapter = new BatchManageAdapter(listData);
            //设置给RecyclerView
            RecyclerViewUtils.init(mRvBatchManage, batchAdapter, new LinearLayoutManager(this));

            // Tapping a row flips its tick, then all rows are rescanned to set the select-all
            // icon: the first unticked row makes it unticked, and reaching the last row with all
            // ticked makes it ticked. Example: ticks [T,F,T] stop at index 1 with selectAll false;
            // [T,T,T] reach index 2 with selectAll true.
            batchAdapter.setOnItemClickListener((adapter, view, position) -> {
                //-------------------------选中Item-------------------------
                final CommodityManage.ListDataBean itemData = listData.get(position);
                itemData.setSelect(!itemData.isSelect());
                batchAdapter.notifyDataSetChanged();
                List<CommodityManage.ListDataBean> data = batchAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    CommodityManage.ListDataBean dataBean = data.get(i);
                    if (!dataBean.isSelect()) {
                        mIvBatchSelectAll.setImageResource(R.mipmap.commodity_batch_manage_un_select);
                        selectAll = false;
                        break;
                    } else if (i == data.size() - 1) {
                        mIvBatchSelectAll.setImageResource(R.mipmap.commodity_batch_manage_select);
                        selectAll = true;
                        break;
                    } else if (dataBean.isSelect()) {
                        continue;
                    }
                }
            });
        } else {
            //刷新
            if (mSrlBatchManage.getState() == RefreshState.Loading) {
                batchAdapter.addData(listData);
            } else {
                batchAdapter.replaceData(listData);
            }
        }
        finishRefresh(mSrlBatchManage);
    }


    /**
     * 课程管理-批量管理-批量操作>成功
     *
     * @param resId
     * @param deletingId
     */
    @Override
    public void batchOperationSuccess(int resId, String deletingId) {
        toast(resId);

        if (!TextUtils.isEmpty(deletingId)) {
            dataChanged = true;
            if (batchAdapter != null) {
                String[] split = deletingId.split(",");
                List<CommodityManage.ListDataBean> data = batchAdapter.getData();
                if (data.size() > 0) {
                    for (String s : split) {
                        for (int i = 0; i < data.size(); i++) {
                            if (TextUtils.equals(s, data.get(i).getGoods_commonid())) {
                                batchAdapter.remove(i);
                            }
                        }

                    }
                }
            }
        }

        //做完操作之后恢复默认
        mIvBatchSelectAll.setImageResource(R.mipmap.commodity_batch_manage_un_select);
        selectAll = false;
    }


    /**
     * Part of CommodityManageView that this screen does not act on.
     */
    @Override
    public void commodityDetailOperationSuccess() {

    }


    /**
     * Part of CommodityManageView that this screen does not act on.
     */
    @Override
    public void commodityEditDetail(CommodityEditDetail model) {

    }

    /**
     * 课程管理-批量管理-获取商品类目>成功
     *
     * @param classifies List<CommodityClassify>对象
     */
    private List<CommodityClassify> classifies;//筛选中的类目
    /**
     * Built by the first category response and reused afterwards; once classifies is set, the
     * screen tab click only shows or hides it.
     */
    private PopupWindow screenPopup;

    /**
     * Stores the categories and builds the screen popup with two tag groups: the fetched
     * categories and two fixed attributes, shop-owner recommend and commission course. A tag
     * selection is written straight into the item's select flag, which confirmClassify and
     * resetClassify read later. The popup is shown at once under the top bar.
     */
    @Override
    public void commodityClassifySuccess(List<CommodityClassify> classifies) {
        //-------------------------加载数据-------------------------
        this.classifies = classifies;

        //-------------------------显示弹窗-------------------------
        View popup = View.inflate(this, R.layout.commodity_manage_screen_popup_layout, null);
        screenPopup = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //======类目======
        TagFlowLayout tagFlowLayout = (TagFlowLayout) popup.findViewById(R.id.fl_commodity_manage_popup_classify);
        // Each tag shows stc_name; onSelected and unSelected swap its background and text colour
        // and store the choice on the classifies entry at the same position.
        classifyAdapter = new TagAdapter<CommodityClassify>(this.classifies) {
            @Override
            public View getView(FlowLayout parent, int position, CommodityClassify classify) {
                TextView itemTvLayout = (TextView) View.inflate(CommodityBatchManageActivity.this, R.layout.commodity_detail_flow_item_layout, null);
                itemTvLayout.setText(classify.getStc_name());
                return itemTvLayout;
            }

            @Override
            public void onSelected(int position, View view) {
                final TextView tvView = (TextView) view;
                tvView.setBackgroundResource(R.drawable.commodity_screen_orange_round);
                tvView.setTextColor(Color.WHITE);
                CommodityClassify commodityClassify = CommodityBatchManageActivity.this.classifies.get(position);
                commodityClassify.setSelect(true);
            }

            @Override
            public void unSelected(int position, View view) {
                final TextView tvView = (TextView) view;
                tvView.setBackgroundResource(R.drawable.commodity_spec_gray_round);
                tvView.setTextColor(Color.BLACK);
                CommodityClassify commodityClassify = CommodityBatchManageActivity.this.classifies.get(position);
                commodityClassify.setSelect(false);

            }
        };
        tagFlowLayout.setAdapter(classifyAdapter);

        //======属性======
        TagFlowLayout tagFlow2 = (TagFlowLayout) popup.findViewById(R.id.fl_commodity_manage_popup_attr);
        // Order matters: confirmClassify reads index 0 as the recommend flag and index 1 as the
        // commission flag.
        attrs = new ArrayList<>();
        attrs.clear();
        attrs.add(new CommodityClassify(getString(R.string.commodity_add_shopkeeper_recommend)));
        attrs.add(new CommodityClassify(getString(R.string.commodity_add_commission_commodity)));
        attrAdapter = new TagAdapter<CommodityClassify>(attrs) {
            @Override
            public View getView(FlowLayout parent, int position, CommodityClassify classify) {
                final TextView itemTvLayout = (TextView) View.inflate(CommodityBatchManageActivity.this, R.layout.commodity_detail_flow_item_layout, null);
                itemTvLayout.setText(classify.getStc_name());
                return itemTvLayout;
            }

            @Override
            public void onSelected(int position, View view) {
                final TextView tvView = (TextView) view;
                tvView.setBackgroundResource(R.drawable.commodity_screen_orange_round);
                tvView.setTextColor(Color.WHITE);
                // attrs backs this group, so its ticks land on the two attribute entries and not
                // on the categories.
                CommodityClassify commodityClassify = attrs.get(position);
                commodityClassify.setSelect(true);

            }

            @Override
            public void unSelected(int position, View view) {
                final TextView tvView = (TextView) view;
                tvView.setBackgroundResource(R.drawable.commodity_spec_gray_round);
                tvView.setTextColor(Color.BLACK);
                CommodityClassify commodityClassify = attrs.get(position);
                commodityClassify.setSelect(false);
            }
        };
        tagFlow2.setAdapter(attrAdapter);

        //重置
        popup.findViewById(R.id.tv_commodity_manage_popup_reset).setOnClickListener(v -> {
            //重置
            resetClassify(v);
        });
        //确定
        popup.findViewById(R.id.tv_commodity_manage_popup_confirm).setOnClickListener(v -> {
            //确定
            confirmClassify(v);
        });
        screenPopup.setFocusable(true);
        screenPopup.setOutsideTouchable(true);
        screenPopup.showAsDropDown(mLlBatchManageTop);

    }


    /**
     * 类目适配器;
     */
    private TagAdapter<CommodityClassify> classifyAdapter;
    //重置类目
    private void resetClassify(View v) {
        //-------------------------类目重置-------------------------
        if (classifies != null && classifies.size() > 0) {
            // Clears every category and attribute flag and redraws both tag groups; the list is
            // not reloaded until confirm is pressed.
            for (CommodityClassify classify : classifies) {//所有的类目;
                classify.setSelect(false);
            }
            classifyAdapter.notifyDataChanged();

        }
        //-------------------------属性重置-------------------------
        for (CommodityClassify attr : attrs) {
            attr.setSelect(false);
        }
        attrAdapter.notifyDataChanged();
    }


    /**
     * Comma-joined stc_id values of the ticked categories, or null when none are ticked;
     * requestPage sends it unchanged.
     */
    private String classifyIds;//标签
    private List<CommodityClassify> attrs;//属性

    /**
     * 属性适配器;
     */
    private TagAdapter<CommodityClassify> attrAdapter;
    //是否是店主推荐
    private Integer recommendFlag = 0;
    /**
     * Sent with every page request and not changed anywhere in this class, so it stays 0.
     */
    private Integer newFlag = 0;
    //上下架状态
    private Integer groundState = Constants.COMMODITY_MANAGE_GROUND;
    //佣金课程
    private int commissionFlag;
    private boolean dataChanged;//列表数据改变;
    /**
     * Closes the popup and turns the ticked categories into classifyIds and the two attributes
     * into recommendFlag and commissionFlag. It colours the screen tab as active when anything is
     * chosen, and autoRefresh then reloads page 1 with the new filter. Example: categories 3 and 7
     * ticked give builder "3,7," and classifyIds "3,7".
     */
    private void confirmClassify(View v) {
        screenPopup.dismiss();
        //-------------------------处理类目-------------------------
        StringBuilder builder = new StringBuilder();
        if (classifies != null && classifies.size() > 0) {
            for (CommodityClassify classify : classifies) {
                if (classify.isSelect()) {
                    builder.append(classify.getStc_id());
                    builder.append(",");
                }
            }
            if (builder.length() > 0) {
                //设置选中的筛选
                mTvBatchScreen.setTextColor(this.getResColor(R.color.commodity_manage_top_tab_text_color));
                mIvBatchScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
                // Cuts the trailing comma left by the loop.
                classifyIds = builder.substring(0, builder.length() - 1);
            } else {
                mTvBatchScreen.setTextColor(Color.BLACK);
                mIvBatchScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_normal);
                classifyIds = null;
            }
        }

        //-------------------------处理属性-------------------------
        boolean hadSel = false;
        // Index 0 is the recommend attribute added first in commodityClassifySuccess; a tick sets
        // recommendFlag to 1 and sets hadSel for the tab reset check below.
        if (attrs.get(0).isSelect()) {
            //店主推荐
            mTvBatchScreen.setTextColor(this.getResColor(R.color.commodity_manage_top_tab_text_color));
            mIvBatchScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
            hadSel = true;
            //设置选中状态
            recommendFlag = Constants.NUM_1;//1是，0否
        } else {
            recommendFlag = Constants.NUM_0;//1是，0否
        }
        // Index 1 is the commission attribute; a tick sets commissionFlag to 1.
        if (attrs.get(1).isSelect()) {
            //佣金课程
            mTvBatchScreen.setTextColor(this.getResColor(R.color.commodity_manage_top_tab_text_color));
            mIvBatchScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
            commissionFlag=Constants.NUM_1;
        } else {
            commissionFlag=Constants.NUM_0;
            // The tab goes back to black only when no category and neither attribute is chosen;
            // builder is empty both when nothing is ticked and when there are no categories.
            if (!hadSel && builder.length()==0) {
                //没有选中状态
                mTvBatchScreen.setTextColor(Color.BLACK);
                mIvBatchScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_normal);
            }
        }

        // autoRefresh fires onRefresh, which calls loadPage(1), so the filtered result replaces
        // the list.
        mSrlBatchManage.autoRefresh();
    }

    /**
     * Comma-joined goods_commonid values of the ticked rows; prepareOperation builds it and
     * submitOperation sends it.
     */
    private String selectedIds="";//选中的id
    /**
     * Operation code set by prepareOperation from the Constants batch values.
     */
    private Integer operationType;//批量操作类型
    private int operationTitleRes;
    @OnClick({R.id.iv_back,R.id.ll_batch_select_all, R.id.rl_batch_latest_sort, R.id.rl_batch_screen,
            R.id.tv_batch_delete, R.id.tv_batch_undercarriage, R.id.tv_batch_ground, R.id.rl_batch_manage_sale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Flips every loaded row to the opposite of the current selectAll and redraws; does
            // nothing before the first page has made an adapter.
            case R.id.ll_batch_select_all:
                //-------------------------全选/取消全选-------------------------
                if (batchAdapter == null) {
                    break;
                }
                final List<CommodityManage.ListDataBean> data = batchAdapter.getData();
                if (selectAll) {
                    selectAll = false;
                    mIvBatchSelectAll.setImageResource(R.mipmap.commodity_batch_manage_un_select);
                    for (CommodityManage.ListDataBean itemData : data) {
                        itemData.setSelect(false);
                    }
                } else {
                    selectAll = true;
                    mIvBatchSelectAll.setImageResource(R.mipmap.commodity_batch_manage_select);
                    for (CommodityManage.ListDataBean itemData : data) {
                        itemData.setSelect(true);
                    }
                }
                batchAdapter.notifyDataSetChanged();
                break;
            // Rebuilds sortOptions with the label now shown marked as chosen, so the popup opens
            // with the choice in effect; any other label falls back to the first option.
            case R.id.rl_batch_latest_sort:
                //-------------------------最新排序-------------------------
                if (sortOptions.size() > 0) {
                    sortOptions.clear();
                }
                //获取当前的状态
                final String text = mTvCommodityManageLatestSort.getText().toString().trim();
                int selectSort = 0;
                if (TextUtils.equals(text,"最新排序")) {
                    //最新排序
                    selectSort = 0;
                } else if (TextUtils.equals(text,"销量排序")) {
                    //销量排序
                    selectSort = 1;
                } else if (TextUtils.equals(text,"售价排序")) {
                    //售价排序
                    selectSort = 2;
                } else if (TextUtils.equals(text,"收藏排序")) {
                    //收藏排序
                    selectSort = 3;
                }
                sortOptions.add(new TopPopup("最新排序", selectSort == 0, Constants.COMMODITY_MANAGE_ORDER_BY_NEW));
                sortOptions.add(new TopPopup("销量排序", selectSort == 1, Constants.COMMODITY_MANAGE_ORDER_BY_SALE));
                sortOptions.add(new TopPopup("售价排序", selectSort == 2, Constants.COMMODITY_MANAGE_ORDER_BY_PRICE));
                sortOptions.add(new TopPopup("收藏排序", selectSort == 3, Constants.COMMODITY_MANAGE_ORDER_BY_COLLECTION));
                //标记哪个弹窗
                popupType = 1;
                showSortPopup(mLlBatchManageTop);
                break;
            case R.id.tv_batch_delete:
                //-------------------------批量删除-------------------------
                showOperationDialog(0);
                break;
            case R.id.tv_batch_ground:
                //-------------------------批量上架-------------------------
                showOperationDialog(1);
                break;

            case R.id.tv_batch_undercarriage:
                //-------------------------批量下架-------------------------
                showOperationDialog(2);
                break;
            // Same pattern for sale state, except that any label other than the first two marks
            // the third option.
            case R.id.rl_batch_manage_sale:
                //-------------------------销售状态弹窗popupType=0-------------------------
                if (sortOptions.size() > 0) {
                    sortOptions.clear();
                }
                int saleSort = 0;
                final String saleText = mTvCommodityManageSale.getText().toString().trim();
                if (TextUtils.equals(saleText,"销售中")) {
                    //销售中
                    saleSort = 0;
                } else if (TextUtils.equals(saleText,"未上架")) {
                    //未上架
                    saleSort = 1;
                } else {
                    saleSort = 2;
                }
                sortOptions.add(new TopPopup("销售中", saleSort == 0, Constants.COMMODITY_MANAGE_GROUND));
                sortOptions.add(new TopPopup("未上架", saleSort == 1, Constants.COMMODITY_MANAGE_UNDER));
                sortOptions.add(new TopPopup("未通过", saleSort == 2, Constants.COMMODITY_MANAGE_FAIL));
                //标记哪个弹窗
                popupType = 0;
                showSortPopup(mLlBatchManageTop);
                break;
            // Categories are fetched once: the first tap requests them and the response opens the
            // popup, and later taps toggle the popup built then.
            case R.id.rl_batch_screen:
                //-------------------------筛选-------------
                if (classifies == null) {
                    //没有加载类目
                    this.isNetWorkConnected(this::requestClassify);
                } else if (screenPopup.isShowing()) {
                    screenPopup.dismiss();
                } else {
                    screenPopup.showAsDropDown(mLlBatchManageTop);
                }
                break;
        }
    }

    /**
     * 课程管理-批量管理-获取商品类目
     */
    private void requestClassify() {
        // Asks the presenter for categories with the token and true; the result arrives in
        // commodityClassifySuccess.
        this.mPresenter.commodityClassify(this.token,true);
    }


    /**
     * Each dialog fragment is created on first use and reused afterwards; onDestroy dismisses and
     * clears all three.
     */
    private ShopDecorationDeleteDialogFragment deleteDialog;
    private ShopDecorationDeleteDialogFragment groundDialog;
    private ShopDecorationDeleteDialogFragment underCarriageDialog;



    /**
     * 对话框
     *
     * @param operation 0删除,1上架,2下架
     */
    private void showOperationDialog(int operation) {
        // At least one ticked row is required: otherwise a toast for the operation is shown and
        // the method returns. Before the first page the adapter is null, and an empty list is used
        // instead.
        boolean hadSel=false;
        final List<CommodityManage.ListDataBean> data = batchAdapter == null
                ? new ArrayList<CommodityManage.ListDataBean>() : batchAdapter.getData();
        for (CommodityManage.ListDataBean dataBean : data) {
            if (dataBean.isSelect()) {
                hadSel=true;
            }
        }
        if (!hadSel) {
            if (operation == 0) {
                toast(R.string.toast_commodity_batch_manage_delete_fail);
            } else if (operation == 1){
                toast(R.string.toast_commodity_batch_manage_ground_fail);
            } else if (operation==2){
                toast(R.string.toast_commodity_batch_manage_undercarriage_fail);
            }
            return;
        }
        // The confirm listener is attached only when a dialog is first created; it calls the
        // matching confirm method, which leads to prepareOperation.
        if (operation == 0) {
            if (deleteDialog == null) {
                deleteDialog = ShopDecorationDeleteDialogFragment
                        .newInstance(getString(R.string.commodity_batch_manage_delete_title), getString(R.string.commodity_batch_manage_delete_content));
                deleteDialog.show(this.getSupportFragmentManager(), "DeleteDialog");
                deleteDialog.setOnDialogConfirmListener(this::confirmDelete);
            } else {
                deleteDialog.show(this.getSupportFragmentManager(), "DeleteDialog");
            }
        } else if (operation == 1) {
            //先判断课程状态;
            if(groundState == Constants.COMMODITY_MANAGE_FAIL){
                //未通过
                toast("\u8bfe\u7a0b\u5ba1\u6838\u672a\u901a\u8fc7,\u65e0\u6cd5\u4e0a\u67b6");
                return;
            }else if(groundState == Constants.COMMODITY_MANAGE_GROUND){
                //销售中
                toast("\u8bfe\u7a0b\u5df2\u5728\u9500\u552e\u4e2d,\u65e0\u9700\u4e0a\u67b6");
                return;
            }
            // Reached only when groundState is neither the failed nor the on-sale value, so among
            // the three sale-state options only the unlisted one gets the listing dialog.
            if (groundDialog == null) {
                groundDialog = ShopDecorationDeleteDialogFragment
                        .newInstance(getString(R.string.commodity_batch_manage_ground_title), getString(R.string.commodity_batch_manage_ground_content));
                groundDialog.show(this.getSupportFragmentManager(), "GroundDialog");
                groundDialog.setOnDialogConfirmListener(this::confirmGround);
            } else {
                groundDialog.show(this.getSupportFragmentManager(), "GroundDialog");
            }
        } else if(operation==2){
            //先判断课程状态;
            if(groundState == Constants.COMMODITY_MANAGE_UNDER){
                //未上架
                toast("\u8bfe\u7a0b\u5df2\u4e0b\u67b6,\u65e0\u987b\u518d\u6b21\u64cd\u4f5c");
                return;
            }else if(groundState == Constants.COMMODITY_MANAGE_FAIL){
                //未通过
                toast("\u8bfe\u7a0b\u5ba1\u6838\u672a\u901a\u8fc7,\u65e0\u6cd5\u4e0a\u67b6");
                return;
            }
            // Reached only when groundState is neither the unlisted nor the failed value, so among
            // the three options only the on-sale state gets the delisting dialog.
            if (underCarriageDialog == null) {
                underCarriageDialog = ShopDecorationDeleteDialogFragment
                        .newInstance(getString(R.string.commodity_batch_manage_undercarriage_title), getString(R.string.commodity_batch_manage_undercarriage_content));
                underCarriageDialog.show(this.getSupportFragmentManager(), "UnderCarriageDialog");
                underCarriageDialog.setOnDialogConfirmListener(this::confirmUnder);
            } else {
                underCarriageDialog.show(this.getSupportFragmentManager(), "UnderCarriageDialog");
            }

        }
    }

    /**
     * 确认删除
     */
    private void confirmDelete() {
        prepareOperation(0);
    }

    /**
     * 确认上架
     */
    private void confirmGround() {
        prepareOperation(1);
    }

    /**
     * 确认下架
     */
    private void confirmUnder() {
        prepareOperation(2);
    }

    /**
     * 准备批量操作
     */
    private void prepareOperation(int operation) {
        //-------------------------获取选中的id-------------------------
        final StringBuilder builder = new StringBuilder();
        // The adapter is non-null here because the dialog opens only after a ticked row was found.
        // The loop joins the ticked ids: ids 5 and 9 give "5,9," and then "5,9" once the last
        // comma is cut.
        final List<CommodityManage.ListDataBean> data = batchAdapter.getData();
        for (CommodityManage.ListDataBean dataBean : data) {
            if (dataBean.isSelect()) {
                builder.append(dataBean.getGoods_commonid());
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            if (!TextUtils.isEmpty(selectedIds)) {
                selectedIds = "";
            }
            //拼接ID数据
            selectedIds = builder.substring(0, builder.length() - 1);
        }

        // operation follows showOperationDialog: 0 delete, 1 list, 2 delist. It picks the operation
        // code and the loading text resource.
        if (operation == 0) {
            operationType = Constants.COMMODITY_BATCH_MANAGE_DELETE;
            operationTitleRes = R.string.load_commodity_batch_manage_delete;
        } else if (operation == 1) {
            operationType = Constants.COMMODITY_BATCH_MANAGE_GROUND;
            operationTitleRes = R.string.load_commodity_batch_manage_ground;
        } else if (operation == 2) {
            operationType = Constants.COMMODITY_BATCH_MANAGE_UNDER;
            operationTitleRes = R.string.load_commodity_batch_manage_under;
        }
        // Hands submitOperation to the base class's isNetWorkConnected, the same gate used for
        // page and category requests.
        isNetWorkConnected(this::submitOperation);

    }

    /**
     * 提交删除,上下架等操作
     */
    private void submitOperation() {
       // Sends the token, ids, operation code and loading-text resource; batchOperationSuccess is
       // this view's callback for a successful batch operation.
       this.mPresenter.commodityOperation(this.token,selectedIds, operationType, operationTitleRes);
    }

    /*===================================弹窗===================================*/
    private PopupWindow sortPopup;
    /**
     * Kept so that later openings of the shared sort popup can load the rebuilt sortOptions.
     */
    private CommodityScreenAdapter screenAdapter;

    /**
     * One popup serves both the sort menu and the sale-state menu, and popupType, set before each
     * call, tells onSortSelected which filter to change. The first call builds and shows it. Later
     * calls close it if it is open and otherwise reload sortOptions and show it under the given
     * view.
     */
    private void showSortPopup(View view) {
        if (sortPopup == null) {
            View popup = View.inflate(this, R.layout.recycler_view_layout, null);
            sortPopup = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //找到对应的控件并设置数据
            RecyclerView recyclerView = (RecyclerView) popup.findViewById(R.id.rv_recycler);
            final CommodityScreenAdapter adapter = new CommodityScreenAdapter(sortOptions);
            screenAdapter = adapter;
            RecyclerViewUtils.init(recyclerView,adapter,new LinearLayoutManager(this));

            sortPopup.setFocusable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.showAsDropDown(view);

            adapter.setOnItemClickListener((adapter1, view1, position) -> onSortSelected(adapter1, view1, position));
        } else if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            // sortOptions has just been cleared and refilled by the click handler, so the popup
            // reflects the menu being opened.
            screenAdapter.setNewData(sortOptions);
            screenAdapter.notifyDataSetChanged();
            sortPopup.showAsDropDown(view);
        }

    }

    /**
     * Option list for whichever menu is open; each menu click clears and refills it.
     */
    private List<TopPopup> sortOptions = new ArrayList<>();
    private Integer orderBy = Constants.COMMODITY_MANAGE_ORDER_BY_NEW;//课程排序，默认最新排序
    /**
     * 0 for the sale-state menu, 1 for the sort menu.
     */
    private int popupType;

    /**
     * Closes the popup, writes the chosen option's id into groundState or orderBy and its text
     * into the matching tab label, then autoRefresh reloads page 1. The next menu click reads that
     * label back to mark the current choice.
     */
    private void onSortSelected(BaseQuickAdapter adapter, View view, int position) {
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        //点击了,需要获取选中的对象,重设数据;
        TopPopup model = sortOptions.get(position);

        if (popupType == 0) {
            //销售状态;
            groundState = model.getId();
            mTvCommodityManageSale.setText(model.getText());
        } else if (popupType == 1) {
            //排序
            orderBy = model.getId();
            mTvCommodityManageLatestSort.setText(model.getText());
        }
        mSrlBatchManage.autoRefresh();
    }




    /**
     * Records the requested page in pageIndex before the request, so success can advance from it;
     * requestPage runs only through isNetWorkConnected.
     */
    private void loadPage(Integer pageNumber) {
        pageIndex=pageNumber;
        this.isNetWorkConnected(() -> requestPage(pageNumber));
    }

    private void requestPage(Integer currentPage) {
        // Every filter field goes with each page request, so a refresh after any single change
        // uses all current choices together.
        this.mPresenter.commodityManage(this.token, orderBy, recommendFlag, newFlag, groundState, classifyIds, currentPage, commissionFlag);
    }

    private void initRefreshListeners() {

        // A pull-down always reloads page 1; a pull-up asks for the stored next page.
        mSrlBatchManage.setOnRefreshListener(this::onRefresh);
        mSrlBatchManage.setOnLoadMoreListener(this::onLoadMore);
    }




    private void onRefresh(RefreshLayout refreshLayout) {
        //-------------------------重置数据-------------------------
        loadPage(1);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Before any response the footer is simply ended. While pageIndex <= totalPage the next
        // page is requested; beyond that load-more ends with no more data and is disabled.
        // Example: totalPage 3 after pages 1 to 3 leaves pageIndex 4, so the next pull shows the
        // no-more toast.
        if (totalPage == null) {
            refreshLayout.finishLoadMore();
        } else if (pageIndex <= totalPage) {
            loadPage(pageIndex);
        } else {
            //没有更多数据
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
            toast(R.string.toast_commodity_manage_no_more);
        }
    }
    @Override
    public void finish() {
        // Set only by batchOperationSuccess when it receives a non-empty id string.
        if (dataChanged) {
            //数据修改过
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * 批量列表Adapter
     */
    private class BatchManageAdapter extends BaseQuickAdapter<CommodityManage.ListDataBean, BaseViewHolder> {
        public BatchManageAdapter(@Nullable List<CommodityManage.ListDataBean> data) {
            super(R.layout.commodity_batch_manage_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityManage.ListDataBean item) {

            // Binds one row: the tick icon follows the item's select flag, and the cover loads
            // through GlideUtils. Sales and collect counts are shown as text, and the price is
            // shown with a yuan sign in front.
            if (item.isSelect()) {
                //被选中
                helper.setImageResource(R.id.iv_commodity_batch_manage_item_select, R.mipmap.commodity_batch_manage_select);
            } else {
                helper.setImageResource(R.id.iv_commodity_batch_manage_item_select, R.mipmap.commodity_batch_manage_un_select);
            }
            //课程封面
            GlideUtils.load(this.mContext, item.getThumb(), (ImageView) helper.getView(R.id.iv_commodity_batch_manage_item_img));
            //课程名字
            helper.setText(R.id.tv_commodity_batch_manage_item_name, item.getGoods_name());
            //销量
            helper.setText(R.id.tv_commodity_batch_manage_item_sale_count, String.valueOf(item.getG_salenum()));
            //收藏量
            helper.setText(R.id.tv_commodity_batch_manage_item_collection, String.valueOf(item.getG_collect()));
            //售价
            helper.setText(R.id.tv_commodity_batch_manage_item_sale_price, "¥"+item.getGoods_price());
        }
    }


    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss does not throw when state has already been saved; each
        // reference is then dropped.
        if (deleteDialog != null) {
            this.deleteDialog.dismissAllowingStateLoss();
            this.deleteDialog = null;
        }

        if (groundDialog != null) {
            this.groundDialog.dismissAllowingStateLoss();
            this.groundDialog = null;
        }

        if (underCarriageDialog != null) {
            this.underCarriageDialog.dismissAllowingStateLoss();
            this.underCarriageDialog = null;
        }
        super.onDestroy();
    }




}
