/*
 * Shows a seller's shop header and a paged list of that shop's commodities, and lets the seller
 * filter, sort and page through them. Shop fields arrive as intent extras in initData, which then
 * requests page 1. Every request goes through loadPage, which records pageNumber and asks the
 * presenter using the current orderBy, recommendFlag, newFlag, saleStatus, classifyIds and
 * commissionFlag. The presenter answers through the CommodityManageView callbacks: success fills
 * or extends the list and advances pageNumber, and commodityClassifySuccess builds the filter
 * popup. The filter and sort popups only change those query fields and then trigger a refresh,
 * whose listener reloads from page 1.
 */
package com.lorrovik.shopping.activity.my.open_shop.shop;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityManageDetailActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommoditySearchActivity;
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
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.ShareUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.umeng.socialize.UMShareAPI;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺管理
 */
public class ShopManageActivity extends BaseActivity<CommodityManagePresenter> implements CommodityManageView {

    @BindView(R.id.iv_shop_manage_house_img)
    ImageView mIvShopManageHouseImg;
    @BindView(R.id.tv_shop_manage_name)
    TextView mTvShopManageName;
    @BindView(R.id.tv_shop_manage_domain)
    TextView mTvShopManageDomain;
    @BindView(R.id.tv_shop_manage_latest_sort)
    TextView mTvShopManageLatestSort;
    @BindView(R.id.tv_shop_manage_sale)
    TextView mTvShopManageSale;
    @BindView(R.id.tv_shop_manage_screen)
    TextView mTvShopManageScreen;
    @BindView(R.id.iv_shop_manage_screen)
    ImageView mIvShopManageScreen;
    @BindView(R.id.ll_shop_manage_commodity_top)
    LinearLayout mLlShopManageCommodityTop;
    @BindView(R.id.rv_shop_manage)
    RecyclerView mRvShopManage;
    @BindView(R.id.srl_shop_manage)
    SmartRefreshLayout mSrlShopManage;
    /**
     * Next page to request. loadPage overwrites it and success adds one after each non-empty page,
     * so it stays one past the last page shown.
     */
    private Integer pageNumber = 1;

    /**
     * Sort order sent with each request; it changes only when an item in the sort popup is picked.
     */
    private Integer orderBy = Constants.COMMODITY_MANAGE_ORDER_BY_NEW;
    /**
     * recommendFlag is set to NUM_1 or NUM_0 from the filter popup's first attribute; newFlag is
     * sent with every request but is never changed here.
     */
    private Integer recommendFlag = 0, newFlag = 0;
    /**
     * Sale state sent with each request. It starts at the on-sale constant and is replaced from
     * the sale popup.
     */
    private Integer saleStatus = Constants.COMMODITY_MANAGE_GROUND;
    /**
     * Commission filter, set from the filter popup's second attribute.
     */
    private int commissionFlag = 0;
    // stc_id为商品分类：“多个用逗号分割”
    private String classifyIds = null;
    /**
     * Item list shared by both header tabs. Each tab clears and refills it before showing the
     * popup, so it holds the four choices of whichever tab was tapped last.
     */
    private List<TopPopup> popupItems = new ArrayList<>();
    // 0.销售排序 1.最新（普通）排序
    private int popupType;

    /**
     * Updated from the settings result and handed back to the caller in finish.
     */
    private String shopTitle;

    private String shopImgUrl;
    private String shopUrl;
    private String shopDesc;
    /**
     * Page count from the last response. It is null until the first success, and loadNextPage
     * checks for that.
     */
    private Integer totalPage;
    /**
     * Created on the first success response and reused after that.
     */
    private CommodityManageAdapter adapter;

    /**
     * Classifications from the server. While this is null the filter popup has not been built, so
     * the filter tab requests them first.
     */
    private List<CommodityClassify> classifyList;
    /**
     * The two fixed filter attributes: index 0 is recommend and index 1 is commission.
     * onScreenConfirm reads them by these indexes.
     */
    private List<CommodityClassify> attrList;
    private TagAdapter<CommodityClassify> classifyAdapter;
    private TagAdapter<CommodityClassify> attrAdapter;
    /**
     * Built each time a classification response arrives, and re-shown by the filter tab
     * afterwards.
     */
    private PopupWindow screenPopup;
    /**
     * Created lazily by toggleSortPopup and shared by the sale and sort tabs.
     */
    private PopupWindow sortPopup;
    private CommodityScreenAdapter screenAdapter;
    /**
     * Passed on to the QR code, preview and settings screens.
     */
    private String shopId;
    private int scrollY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_manage;
    }

    @Override
    protected void initTitle() {

    }

    /**
     * Sets the status bar colour, fills the header from the intent extras, then starts the first
     * load.
     */
    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 1, getResColor(R.color.commodity_batch_manage_btn_color));

        // Every shop field comes from extras. Without an intent the header stays empty, but the
        // list still loads.
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getStringExtra("shop_id");
            shopTitle = intent.getStringExtra("shop_title");
            // 店铺名
            mTvShopManageName.setText(shopTitle);
            shopUrl = intent.getStringExtra("shop_url");
            shopDesc = intent.getStringExtra("shop_desc");
            shopImgUrl = intent.getStringExtra("shop_img_url");
            // Centre crop, with a placeholder while loading and the default shop logo on error;
            // onActivityResult uses the same options.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .error(R.mipmap.shop_default_logo)
                    .placeholder(R.mipmap.load_default);
            Glide.with(this)
                    .load(shopImgUrl)
                    .apply(options)
                    .into(mIvShopManageHouseImg);
            // 店铺域名
            mTvShopManageDomain.setText(getString(R.string.shop_manage_domain) + "myshop.example");
        }

        // The first page is requested directly and the listeners are attached afterwards, so the
        // initial load does not pass through refreshFirstPage.
        loadPage(pageNumber);
        initRefreshListeners();
    }

    /**
     * Stores the page before the request so that success can advance it; refreshFirstPage passes 1
     * here to restart paging.
     */
    private void loadPage(Integer pageNumber) {
        this.pageNumber = pageNumber;
        // The request runs as a callback handed to the base class's isNetWorkConnected.
        isNetWorkConnected(() -> requestCommodities(pageNumber));
    }

    private void requestCommodities(Integer pageNumber) {
        // The token comes from the base class. classifyIds is null when no classification is
        // chosen, and otherwise holds a comma-joined id string.
        mPresenter.commodityManage(
                token,
                orderBy,
                recommendFlag,
                newFlag,
                saleStatus,
                classifyIds,
                pageNumber,
                commissionFlag
        );
    }

    @Override
    protected CommodityManagePresenter createPresenter() {
        return new CommodityManagePresenter(this);
    }

    /**
     * Presenter callback for requestClassify. It keeps the list, builds a fresh filter popup with
     * one tag layout for classifications and one for the two fixed attributes, and shows it under
     * the tab bar. Later taps on the filter tab only toggle this popup, because classifyList is no
     * longer null.
     */
    @Override
    public void commodityClassifySuccess(List<CommodityClassify> list) {
        classifyList = list;
        View view = View.inflate(this, R.layout.commodity_manage_screen_popup_layout, null);
        // 筛选
        screenPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TagFlowLayout classifyFlowLayout = (TagFlowLayout) view.findViewById(R.id.fl_commodity_manage_popup_classify);
        // Selection state lives in each CommodityClassify's select flag. onSelected and unSelected
        // keep that flag in step with the tag's colours, and onScreenConfirm and onScreenReset
        // read and clear it.
        classifyAdapter = new TagAdapter<CommodityClassify>(classifyList) {

            @Override
            public View getView(FlowLayout parent, int position, CommodityClassify classify) {
                TextView tv = (TextView) View.inflate(ShopManageActivity.this, R.layout.commodity_detail_flow_item_layout, null);
                tv.setText(classify.getStc_name());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                TextView textView = (TextView) view;
                textView.setBackgroundResource(R.drawable.commodity_screen_orange_round);
                textView.setTextColor(Color.WHITE);
                classifyList.get(position).setSelect(true);
            }

            @Override
            public void unSelected(int position, View view) {
                TextView textView = (TextView) view;
                textView.setBackgroundResource(R.drawable.commodity_spec_gray_round);
                textView.setTextColor(Color.BLACK);
                classifyList.get(position).setSelect(false);
            }
        };
        classifyFlowLayout.setAdapter(classifyAdapter);

        // 筛选属性
        TagFlowLayout attrFlowLayout = (TagFlowLayout) view.findViewById(R.id.fl_commodity_manage_popup_attr);
        // The order of these two adds matters: onScreenConfirm treats index 0 as the recommend
        // flag and index 1 as the commission flag.
        attrList = new ArrayList<>();
        attrList.clear();
        attrList.add(new CommodityClassify(getString(R.string.commodity_add_shopkeeper_recommend)));
        attrList.add(new CommodityClassify(getString(R.string.commodity_add_commission_commodity)));
        attrAdapter = new TagAdapter<CommodityClassify>(attrList) {
            @Override
            public View getView(FlowLayout parent, int position, CommodityClassify classify) {
                TextView tv = (TextView) View.inflate(ShopManageActivity.this, R.layout.commodity_detail_flow_item_layout, null);
                tv.setText(classify.getStc_name());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                TextView textView = (TextView) view;
                textView.setBackgroundResource(R.drawable.commodity_screen_orange_round);
                textView.setTextColor(Color.WHITE);
                attrList.get(position).setSelect(true);
            }

            @Override
            public void unSelected(int position, View view) {
                TextView textView = (TextView) view;
                textView.setBackgroundResource(R.drawable.commodity_spec_gray_round);
                textView.setTextColor(Color.BLACK);
                attrList.get(position).setSelect(false);
            }
        };
        attrFlowLayout.setAdapter(attrAdapter);

        view.findViewById(R.id.tv_commodity_manage_popup_reset)
                .setOnClickListener(this::onScreenReset);
        view.findViewById(R.id.tv_commodity_manage_popup_confirm)
                .setOnClickListener(this::onScreenConfirm);

        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        screenPopup.setFocusable(true);
        screenPopup.setOutsideTouchable(true);
        screenPopup.showAsDropDown(mLlShopManageCommodityTop);
    }

    /**
     * Clears every select flag and redraws the tags, but does not close the popup or reload; the
     * query fields keep their values until confirm. classifyList is guarded because it may be null
     * or empty, while attrList always has two items once the popup exists.
     */
    private void onScreenReset(View view) {
        if (classifyList != null && classifyList.size() > 0) {
            for (CommodityClassify classify : classifyList) {
                classify.setSelect(false);
            }
            classifyAdapter.notifyDataChanged();
        }
        for (CommodityClassify classify : attrList) {
            classify.setSelect(false);
        }
        attrAdapter.notifyDataChanged();
    }

    /**
     * Turns the popup's selections into query fields and reloads. Example: if classifications with
     * ids 3 and 7 are selected, the builder holds "3,7,", and cutting the trailing comma gives
     * classifyIds "3,7". With none selected, classifyIds becomes null. When classifyList is null
     * or empty, classifyIds keeps its earlier value. The filter tab is highlighted if any
     * classification or either attribute is chosen.
     */
    private void onScreenConfirm(View view) {
        screenPopup.dismiss();
        StringBuilder classifyIdsBuilder = new StringBuilder();
        boolean isSelectedClassify = false;
        boolean isSelectedCondition = false;
        if (classifyList != null && classifyList.size() > 0) {
            for (CommodityClassify classify : classifyList) {
                if (classify.isSelect()) {
                    classifyIdsBuilder.append(classify.getStc_id());
                    classifyIdsBuilder.append(",");
                }
            }
            if (classifyIdsBuilder.length() > 0) {
                isSelectedClassify = true;
                mTvShopManageScreen.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
                mIvShopManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
                classifyIds = classifyIdsBuilder.substring(0, classifyIdsBuilder.length() - 1);
            } else {
                mTvShopManageScreen.setTextColor(Color.BLACK);
                mIvShopManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_normal);
                classifyIds = null;
            }
        }
        if (attrList.get(0).isSelect()) {
            isSelectedCondition = true;
            mTvShopManageScreen.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
            mIvShopManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
            recommendFlag = Constants.NUM_1;
        } else {
            recommendFlag = Constants.NUM_0;
        }
        if (attrList.get(1).isSelect()) {
            mTvShopManageScreen.setTextColor(getResColor(R.color.commodity_manage_top_tab_text_color));
            mIvShopManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_press);
            commissionFlag = Constants.NUM_1;
        } else {
            // An earlier step may already have highlighted the label, so it goes back to black
            // only when neither the classification check nor the recommend check selected
            // anything.
            if (!isSelectedCondition && !isSelectedClassify) {
                mTvShopManageScreen.setTextColor(Color.BLACK);
                mIvShopManageScreen.setImageResource(R.mipmap.commodity_manage_down_arrow_normal);
            }
            commissionFlag = Constants.NUM_0;
        }
        // autoRefresh fires the refresh listener, refreshFirstPage, which reloads page 1 with the
        // new filters.
        mSrlShopManage.autoRefresh();
    }

    /**
     * Handles a page response. Load-more is allowed only when the server reports more than one
     * page, and the list is shown. A non-empty page advances pageNumber. An empty page turns
     * load-more off and ends whichever gesture is active, the footer load or the header refresh. A
     * null response changes nothing.
     */
    @Override
    public void success(CommodityManage data) {
        if (data != null) {
            totalPage = data.getTotal_page();
            mSrlShopManage.setEnableLoadMore(totalPage > 1);
            List<CommodityManage.ListDataBean> list_data = data.getList_data();
            // This runs for an empty page too, so a refresh that returns an empty list clears the
            // rows shown.
            showCommodities(list_data);
            if (list_data != null && list_data.size() > 0) {
                // Example: with total_page 3, the first response moves pageNumber from 1 to 2.
                // After page 3 it is 4, which loadNextPage reads as no more pages.
                pageNumber += 1;
            } else {
                mSrlShopManage.setEnableLoadMore(false);
                if (mSrlShopManage.getState().isFooter) {
                    mSrlShopManage.finishLoadMore();
                } else {
                    mSrlShopManage.finishRefresh();
                }
            }
        }
    }

    @Override
    public void commodityEditDetail(CommodityEditDetail data) {

    }

    @Override
    public void commodityDetailOperationSuccess() {

    }

    @Override
    public void batchOperationSuccess(int required, String msg) {

    }

    /**
     * The adapter is created once, on the first response. Later responses are appended while the
     * layout is in its Loading (footer) state, and replace the data otherwise, for example after a
     * refresh.
     */
    private void showCommodities(List<CommodityManage.ListDataBean> list) {
        if (adapter == null) {
            adapter = new CommodityManageAdapter(list);
            RecyclerViewUtils.init(mRvShopManage, adapter, new LinearLayoutManager(this));
            adapter.setOnItemClickListener(this::onCommodityItemClick);
        } else {
            if (mSrlShopManage.getState() == RefreshState.Loading) {
                adapter.addData(list);
            } else {
                adapter.replaceData(list);
            }
        }
        finishRefresh(mSrlShopManage);
    }

    /**
     * Opens the detail screen for the tapped item with request code 15; position indexes the
     * adapter's current data.
     */
    private void onCommodityItemClick(BaseQuickAdapter ignore, View v, int position) {
        Intent intent = new Intent(this, CommodityManageDetailActivity.class);
        intent.putExtra("commodity_id", adapter.getData().get(position).getGoods_commonid());
        startActivityForResult(intent, 15);
    }

    /**
     * Single click handler for the header, the action entries and the list tabs. Navigation
     * branches pass shopId as an extra, and the QR code and preview branches also pass shopTitle.
     */
    @OnClick({R.id.iv_shop_manage_back,
            R.id.ll_shop_manage_binary_code,
            R.id.tv_shop_manage_preview,
            R.id.ll_shop_manage_commodity_manage,
            R.id.ll_shop_manage_decorate,
            R.id.ll_shop_manage_share,
            R.id.ll_shop_manage_setting,
            R.id.rl_shop_manage_screen,
            R.id.rl_shop_manage_latest_sort,
            R.id.rl_shop_manage_sale,
            R.id.ll_shop_manage_top,
            R.id.rl_shop_manage_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_shop_manage_search:
                // 搜索商品
                startActivity(CommoditySearchActivity.class);
                break;
            case R.id.iv_shop_manage_back:
                // 返回
                finish();
                break;
            case R.id.ll_shop_manage_binary_code:
                // 二维码
                Intent binaryIntent = new Intent(this, ShopBinaryCodeActivity.class);
                binaryIntent.putExtra("shop_id", shopId);
                binaryIntent.putExtra("shop_title", shopTitle);
                startActivity(binaryIntent);
                break;
            case R.id.tv_shop_manage_preview:
                // 预览店铺
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("shop_title", shopTitle);
                startActivity(intent);
                break;
            case R.id.ll_shop_manage_commodity_manage:
                // 商品管理
                startActivity(CommodityManageActivity.class);
                break;
            case R.id.ll_shop_manage_decorate:
                // 店铺装修
                startActivity(ShopDecorateActivity.class);
                break;
            case R.id.ll_shop_manage_share:
                // 分享店铺
                UIUtils.postDelayed(this::shareShop, 100L);
                break;
            // The top bar and the settings entry share one branch. Both open settings with request
            // code 20, so onActivityResult can pick up a changed title or image.
            case R.id.ll_shop_manage_top:
                // 顶部
            case R.id.ll_shop_manage_setting:
                // 设置
                Intent setting = new Intent(this, ShopSettingActivity.class);
                setting.putExtra("shop_id", shopId);
                startActivityForResult(setting, 20);
                break;
            case R.id.rl_shop_manage_screen:
                // 筛选
                if (classifyList == null) {
                    isNetWorkConnected(this::requestClassify);
                } else {
                    if (screenPopup.isShowing()) {
                        screenPopup.dismiss();
                    } else {
                        screenPopup.showAsDropDown(mLlShopManageCommodityTop);
                    }
                }
                break;
            case R.id.rl_shop_manage_latest_sort:
                // 最新排序
                if (popupItems.size() > 0) {
                    popupItems.clear();
                }
                // The marked index is taken from the tab's current label. Text that matches none
                // of the four labels leaves 0, which marks the first item.
                int latestSort = 0;
                String latestSortText = mTvShopManageLatestSort.getText().toString().trim();
                if (TextUtils.equals(latestSortText, "最新排序")) {
                    latestSort = 0;
                } else if (TextUtils.equals(latestSortText, "销量排序")) {
                    latestSort = 1;
                } else if (TextUtils.equals(latestSortText, "售价排序")) {
                    latestSort = 2;
                } else if (TextUtils.equals(latestSortText, "收藏排序")) {
                    latestSort = 3;
                }
                popupItems.add(new TopPopup("最新排序", latestSort == 0, Constants.COMMODITY_MANAGE_ORDER_BY_NEW));
                popupItems.add(new TopPopup("销量排序", latestSort == 1, Constants.COMMODITY_MANAGE_ORDER_BY_SALE));
                popupItems.add(new TopPopup("售价排序", latestSort == 2, Constants.COMMODITY_MANAGE_ORDER_BY_PRICE));
                popupItems.add(new TopPopup("收藏排序", latestSort == 3, Constants.COMMODITY_MANAGE_ORDER_BY_COLLECTION));
                // Tells onTopPopupItemClick to write the picked item's id into orderBy.
                popupType = 1;
                toggleSortPopup();
                break;
            case R.id.rl_shop_manage_sale:
                // 销售
                if (popupItems.size() > 0) {
                    popupItems.clear();
                }
                // This local is not the `saleStatus` field. It only picks which item is marked.
                // The field changes only in `onTopPopupItemClick`.
                int saleIndex = 0;
                String saleStatusText = mTvShopManageSale.getText().toString().trim();
                if (TextUtils.equals(saleStatusText, "销售中")) {
                    saleIndex = 0;
                } else if (TextUtils.equals(saleStatusText, "未上架")) {
                    saleIndex = 1;
                } else if (TextUtils.equals(saleStatusText, "审核中")) {
                    saleIndex = 2;
                } else if (TextUtils.equals(saleStatusText, "未通过")) {
                    saleIndex = 3;
                }
                popupItems.add(new TopPopup("销售中", saleIndex == 0, Constants.COMMODITY_MANAGE_GROUND));
                popupItems.add(new TopPopup("未上架", saleIndex == 1, Constants.COMMODITY_MANAGE_UNDER));
                popupItems.add(new TopPopup("审核中", saleIndex == 2, Constants.COMMODITY_MANAGE_ING));
                popupItems.add(new TopPopup("未通过", saleIndex == 3, Constants.COMMODITY_MANAGE_FAIL));
                // Tells onTopPopupItemClick to write the picked item's id into saleStatus.
                popupType = 0;
                toggleSortPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the shop's URL, title, image URL and description to ShareUtils. The share branch runs
     * this after a 100 ms delay.
     */
    private void shareShop() {
        ShareUtils.share(this, R.layout.activity_shop_manage, shopUrl, shopTitle, shopImgUrl, shopDesc);
    }

    /**
     * The presenter answers through commodityClassifySuccess.
     */
    private void requestClassify() {
        mPresenter.commodityClassify(token, true);
    }


    /**
     * Row adapter for the commodity list. Each row shows the image, name, stock, sales count,
     * collection count and price.
     */
    private class CommodityManageAdapter extends BaseQuickAdapter<CommodityManage.ListDataBean, BaseViewHolder> {

        public CommodityManageAdapter(@Nullable List<CommodityManage.ListDataBean> data) {
            super(R.layout.commodity_manage_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityManage.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, CommodityManage.ListDataBean bean) {
            // 图片
            GlideUtils.load(mContext, bean.getThumb(), (ImageView) helper.getView(R.id.iv_commodity_manage_item_img));
            // 拼团
            helper.setGone(R.id.tv_commodity_manage_item_edit_collage, false);
            // 商品名称
            helper.setText(R.id.tv_commodity_manage_item_title, bean.getGoods_name());
            // 库存
            helper.setText(R.id.tv_commodity_manage_item_stock, String.valueOf(bean.getG_storage()));
            // 销量
            helper.setText(R.id.tv_commodity_manage_item_sale_count, String.valueOf(bean.getG_salenum()));
            // 收藏
            helper.setText(R.id.tv_commodity_manage_item_collection, String.valueOf(bean.getG_collect()));
            // 价格
            helper.setText(R.id.tv_commodity_manage_item_price, "¥" + bean.getGoods_price());
        }
    }

    /**
     * Forwards every result to the share SDK. Only request code 20 (settings) with RESULT_OK is
     * handled here. The fields take whatever values are returned, even empty ones, but the header
     * changes only for non-empty values. Results for request code 15 are not acted on here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    shopTitle = data.getStringExtra("shop_title");
                    if (!TextUtils.isEmpty(shopTitle)) mTvShopManageName.setText(shopTitle);
                    shopImgUrl = data.getStringExtra("shop_img_url");
                    if (!TextUtils.isEmpty(shopImgUrl)) {
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .error(R.mipmap.shop_default_logo)
                                .placeholder(R.mipmap.load_default);
                        Glide.with(this)
                                .load(shopImgUrl)
                                .apply(options)
                                .into(mIvShopManageHouseImg);
                    }
                }
            }
        }
    }

    /**
     * The first call builds the popup around popupItems, shows it and sets the click listener
     * once. After that, a call closes the popup if it is showing; otherwise it reloads popupItems
     * into the adapter and shows it again.
     */
    private void toggleSortPopup() {
        if (sortPopup == null) {
            View view = View.inflate(this, R.layout.recycler_view_layout, null);
            sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler);
            screenAdapter = new CommodityScreenAdapter(popupItems);
            RecyclerViewUtils.init(recyclerView, screenAdapter, new LinearLayoutManager(this));

            sortPopup.setFocusable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.showAsDropDown(mLlShopManageCommodityTop);

            screenAdapter.setOnItemClickListener(this::onTopPopupItemClick);
        } else if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            screenAdapter.setNewData(popupItems);
            screenAdapter.notifyDataSetChanged();
            sortPopup.showAsDropDown(mLlShopManageCommodityTop);
        }
    }

    /**
     * Closes the popup and stores the chosen item's id in saleStatus or orderBy, as popupType
     * says. It copies the item's text to the matching tab, so the next open marks that item, and
     * then autoRefresh reloads page 1.
     */
    private void onTopPopupItemClick(BaseQuickAdapter ignore, View v, int position) {
        if (sortPopup != null) {
            sortPopup.dismiss();
        }
        TopPopup topPopup = popupItems.get(position);
        if (popupType == 0) {
            saleStatus = topPopup.getId();
            mTvShopManageSale.setText(topPopup.getText());
        } else if (popupType == 1) {
            orderBy = topPopup.getId();
            mTvShopManageLatestSort.setText(topPopup.getText());
        }
        mSrlShopManage.autoRefresh();
    }

    /**
     * Pull-to-refresh restarts paging at page 1.
     */
    private void refreshFirstPage(RefreshLayout ignore) {
        loadPage(1);
    }

    /**
     * Load-more handler. Before any success totalPage is null, and the gesture just ends. While
     * pageNumber is within totalPage the next page is requested. Once it is past totalPage,
     * loading ends with no more data, load-more is turned off and a toast is shown.
     */
    private void loadNextPage(RefreshLayout layout) {
        if (totalPage == null) {
            layout.finishLoadMore();
            return;
        }
        if (pageNumber <= totalPage) {
            loadPage(pageNumber);
        } else {
            layout.finishLoadMoreWithNoMoreData();
            layout.setEnableLoadMore(false);
            toast(R.string.toast_commodity_manage_no_more);
        }
    }

    private void initRefreshListeners() {
        mSrlShopManage.setOnRefreshListener(this::refreshFirstPage);
        mSrlShopManage.setOnLoadMoreListener(this::loadNextPage);
    }

    /**
     * Passes the current title and image URL back to the caller, each only when non-empty.
     * RESULT_OK is set only if at least one of them was added; otherwise the result is left
     * unchanged.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(shopTitle)) {
            intent.putExtra("shop_title", shopTitle);
        }
        if (!TextUtils.isEmpty(shopImgUrl)) {
            intent.putExtra("shop_img_url", shopImgUrl);
        }
        if (!TextUtils.isEmpty(shopTitle) || !TextUtils.isEmpty(shopImgUrl)) {
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Releases what ShareUtils holds after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareUtils.destroy();
    }
}
