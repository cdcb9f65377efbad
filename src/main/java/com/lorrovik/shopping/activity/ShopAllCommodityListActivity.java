/*
 * Shows a paged, sortable list of a shop's commodities, filtered by the shop, classification and
 * category ids taken from the launching intent. initData reads those values, sets the sort tabs
 * and asks for page 1. Every request goes through getCommodityList or reloadFirstPage to
 * ShopPresenter.otherCommodity. The answer comes back in allCommodityOrNew, which records
 * totalPage, hands the goods to showGoods and advances pageNo. The tab clicks, pull-to-refresh,
 * load-more and adapter setup all share shopKey, shopOrderBy, pageNo and singleColumn. A floating
 * return-to-top button slides in when the list scrolls and slides out once it is back at the top.
 */
package com.lorrovik.shopping.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.recyclerview.CommodityListAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.mvp.presenter.activity.ShopPresenter;
import com.lorrovik.shopping.mvp.view.activity.ShopView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopAllCommodityListActivity extends BaseActivity<ShopPresenter> implements ShopView {

    Banner banner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String businessTitle;
    private String shopId;
    private String commodityClassifyId;
    /**
     * Sort field sent with every request. It is null or empty for the comprehensive tab,
     * "goods_salenum" for sales and "goods_click" for popularity. initData takes the starting
     * value from the intent and the tab taps overwrite it.
     */
    private String shopKey;
    private String shopType, cateId;
    /**
     * Sort direction sent with every request. A sales or popularity tap sets it to "asc" or
     * "desc", and the comprehensive tab sets it to null. The highlight methods treat any value
     * other than "asc" as descending.
     */
    private String shopOrderBy;
    //是不是一列
    private boolean singleColumn;
    private CommodityListAdapter commodityAdapter;
    /**
     * Page to request next. Each request stores its page here, and each non-empty response adds
     * one, so after page 1 loads the value is 2.
     */
    private int pageNo = 1;
    /**
     * Page count from the last response. loadMore stops asking once pageNo goes past it.
     */
    private int totalPage;
    @BindView(R.id.tv_shop_all_commodity_list_comprehensive)
    TextView mTvShopAllCommodityListComprehensive;
    @BindView(R.id.iv_shop_all_commodity_list_comprehensive_down)
    ImageView mIvShopAllCommodityListComprehensiveDown;
    @BindView(R.id.tv_shop_all_commodity_list_sale)
    TextView mTvShopAllCommodityListSale;
    @BindView(R.id.iv_shop_all_commodity_list_sale_up)
    ImageView mIvShopAllCommodityListSaleUp;
    @BindView(R.id.iv_shop_all_commodity_list_sale_down)
    ImageView mIvShopAllCommodityListSaleDown;
    @BindView(R.id.tv_shop_all_commodity_list_popular)
    TextView mTvShopAllCommodityListPopular;
    @BindView(R.id.iv_shop_all_commodity_list_popular_up)
    ImageView mIvShopAllCommodityListPopularUp;
    @BindView(R.id.iv_shop_all_commodity_list_popular_down)
    ImageView mIvShopAllCommodityListPopularDown;
    @BindView(R.id.iv_shop_all_commodity_list_change_style)
    ImageView mIvShopAllCommodityListChangeStyle;
    @BindView(R.id.rv_shop_all_commodity_list)
    RecyclerView mRvShopAllCommodityList;
    @BindView(R.id.srl_shop_all_commodity_list)
    SmartRefreshLayout mSrlShopAllCommodityList;
    /**
     * Direction of the last sales request. Each tap on the sales tab flips it, and choosing
     * popularity resets it to false, so the next sales tap starts ascending again.
     */
    private boolean saleAsc = false;
    private boolean popularAsc = false;
    /**
     * True once the return-to-top button has been animated in. It is cleared when the list reaches
     * the top, so the next scroll shows the button again.
     */
    private boolean returnTopShown = false;
    /**
     * True for the length of the hide animation, so repeated scroll callbacks at the top don't
     * start a second hide.
     */
    private boolean returnTopHiding;
    private String shopTitle;
    @BindView(R.id.ll_shop_all_commodity_list_top)
    LinearLayout mLlShopAllCommodityListTop;
    @BindView(R.id.ll_shop_all_commodity_list_return_top)
    LinearLayout mLlShopAllCommodityListReturnTop;
    private List<String> goodsBuffer = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_all_commodity_list;
    }

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }


    @Override
    protected void initTitle() {
        mTvTitle.setText(businessTitle);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shop_id");
        shopTitle = intent.getStringExtra("shop_title");
        commodityClassifyId = intent.getStringExtra("commodity_classify_id");
        shopKey = intent.getStringExtra("shop_key");
        businessTitle = intent.getStringExtra("business_title");
        cateId = intent.getStringExtra("cate_id");
        // When true, the whole sort tab bar is hidden and no tab is highlighted. The sort values
        // from the intent are still sent with each request.
        boolean shop_flag = intent.getBooleanExtra("shop_flag", false);
        if (shop_flag) {
            mLlShopAllCommodityListTop.setVisibility(View.GONE);
        } else {
            resetTabs();
            // An empty or null key selects the comprehensive tab. A key other than the two known
            // ones leaves every tab in its reset state.
            if (TextUtils.isEmpty(shopKey)) {
                mIvShopAllCommodityListComprehensiveDown.setImageResource(R.mipmap.shop_list_down_press);
                mTvShopAllCommodityListComprehensive.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
            } else if (TextUtils.equals(shopKey, "goods_salenum")) {//销量
                highlightSale();
            } else if (TextUtils.equals(shopKey, "goods_click")) {//人气
                highlightPopular();
            }
        }

        shopType = intent.getStringExtra("shop_type");
        shopOrderBy = intent.getStringExtra("shop_order_by");
        // Starts the first load while pageNo is still 1. The refresh and scroll listeners are
        // attached only after this call.
        getCommodityList(pageNo);
        initRefreshListeners();
        mRvShopAllCommodityList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical movement while the button is hidden makes it visible. It then rises
                // 30dp and fades in over 400ms with a bounce, and the flag keeps later scroll
                // events from replaying this.
                if (dy != 0 && !returnTopShown) {
                    returnTopShown = true;
                    //这里还有一个悬浮按钮的动画
                    mLlShopAllCommodityListReturnTop.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mLlShopAllCommodityListReturnTop, "translationY", 0, DensityUtils.dip2px(-30));
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLlShopAllCommodityListReturnTop, "alpha", 0, 1.0f);
                    AnimatorSet setNew = new AnimatorSet();
                    setNew.setInterpolator(new BounceInterpolator());
                    setNew.setDuration(400);
                    setNew.play(animator).with(animator1);
                    setNew.start();
                }
                // canScrollVertically(-1) is false once the list is at its top. At that point the
                // shown flag is cleared and, unless a hide is already running, the visible button
                // is animated out.
                boolean canScrollUp = mRvShopAllCommodityList.canScrollVertically(-1);
                if (!canScrollUp) {
                    returnTopShown = false;
                    if (mLlShopAllCommodityListReturnTop.getVisibility() == View.VISIBLE && !returnTopHiding) {
                        hideReturnTop();
                    }
                }
            }

        });
    }


    /**
     * Slides the button 30dp down while it fades out over 400ms, then sets it GONE and clears the
     * hiding flag. The null check is needed because the binding's unbind nulls this field, in case
     * the animation ends after that.
     */
    private void hideReturnTop() {
        returnTopHiding = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlShopAllCommodityListReturnTop, "translationY", 0, DensityUtils.dip2px(30));
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLlShopAllCommodityListReturnTop, "alpha", 1, 0);
        AnimatorSet setNew = new AnimatorSet();
        setNew.setDuration(400);
        setNew.play(animator).with(animator1);
        setNew.start();
        setNew.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mLlShopAllCommodityListReturnTop != null) {
                    mLlShopAllCommodityListReturnTop.setVisibility(View.GONE);
                }
                returnTopHiding = false;
            }
        });
    }


    /**
     * Colors the popularity label, then presses the up arrow when shopOrderBy is "asc" and the
     * down arrow otherwise. Both callers run resetTabs first, so the other tabs are already
     * unpressed.
     */
    private void highlightPopular() {
        mTvShopAllCommodityListPopular.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        if (TextUtils.equals(shopOrderBy, "asc")) {
            mIvShopAllCommodityListPopularUp.setImageResource(R.mipmap.shop_list_up_press);
            mIvShopAllCommodityListPopularDown.setImageResource(R.mipmap.shop_list_down_normal);
        } else {
            mIvShopAllCommodityListPopularUp.setImageResource(R.mipmap.shop_list_up_normal);
            mIvShopAllCommodityListPopularDown.setImageResource(R.mipmap.shop_list_down_press);
        }
    }

    /**
     * Same scheme as highlightPopular, applied to the sales tab and its two arrows.
     */
    private void highlightSale() {
        mTvShopAllCommodityListSale.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        if (TextUtils.equals(shopOrderBy, "asc")) {
            mIvShopAllCommodityListSaleUp.setImageResource(R.mipmap.shop_list_up_press);
            mIvShopAllCommodityListSaleDown.setImageResource(R.mipmap.shop_list_down_normal);
        } else {
            mIvShopAllCommodityListSaleUp.setImageResource(R.mipmap.shop_list_up_normal);
            mIvShopAllCommodityListSaleDown.setImageResource(R.mipmap.shop_list_down_press);
        }
    }

    /**
     * Records the page as current, then lets the base class's network check run the request.
     * pageNo is set before the check, so it changes whatever the check decides.
     */
    public void getCommodityList(int pageNo) {
        this.pageNo = pageNo;
        isNetWorkConnected(() -> {
            loadCommodityPage(pageNo);
        });
    }

    /**
     * Sends the current filter and sort fields with the given page. The answer arrives in
     * allCommodityOrNew.
     */
    private void loadCommodityPage(int pageNo) {
        mPresenter.otherCommodity(shopId, commodityClassifyId, shopKey, shopType, shopOrderBy, pageNo, cateId);
    }

    /**
     * Sets all three tabs back to unpressed arrows and the plain text color. The caller then
     * highlights the chosen tab.
     */
    private void resetTabs() {
        mIvShopAllCommodityListComprehensiveDown.setImageResource(R.mipmap.shop_list_down_normal);
        mTvShopAllCommodityListComprehensive.setTextColor(getResColor(R.color.six_color));
        mIvShopAllCommodityListSaleDown.setImageResource(R.mipmap.shop_list_down_normal);
        mIvShopAllCommodityListSaleUp.setImageResource(R.mipmap.shop_list_up_normal);
        mTvShopAllCommodityListSale.setTextColor(getResColor(R.color.six_color));
        mIvShopAllCommodityListPopularDown.setImageResource(R.mipmap.shop_list_down_normal);
        mIvShopAllCommodityListPopularUp.setImageResource(R.mipmap.shop_list_up_normal);
        mTvShopAllCommodityListPopular.setTextColor(getResColor(R.color.six_color));
    }

    private void initRefreshListeners() {
        mSrlShopAllCommodityList.setOnRefreshListener(this::refresh);
        mSrlShopAllCommodityList.setOnLoadMoreListener(this::loadMore);
    }

    /**
     * Pull-to-refresh always restarts at page 1. The layout is not in the Loading state during a
     * refresh, so showGoods replaces the list instead of appending to it.
     */
    private void refresh(RefreshLayout refreshLayout) {
        getCommodityList(1);
    }

    /**
     * pageNo already points at the next page. Example: with totalPage 3, successive loads ask for
     * pages 2 and 3 and leave pageNo at 4. The next pull then shows the no-more-data footer and a
     * toast.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        if (pageNo <= totalPage) {
            getCommodityList(pageNo);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_commodity_list_no_more);
        }
    }

    /**
     * No work on this screen; the list is filled through allCommodityOrNew.
     */
    @Override
    public void success(Shop shop) {

    }

    /**
     * A null shop changes nothing. Load-more is enabled only when totalPage is above 1. pageNo
     * advances after showGoods and only for a non-empty page, so an empty page leaves the counter
     * where it was.
     */
    @Override
    public void allCommodityOrNew(Shop shop, String commdityListType) {
        if (shop != null) {
            totalPage = shop.getTotal_page();
            if (totalPage <= 1) {
                mSrlShopAllCommodityList.setEnableLoadMore(false);
            } else {
                mSrlShopAllCommodityList.setEnableLoadMore(true);
            }
            List<Shop.GoodsListBean> goods_list = shop.getGoods_list();
            showGoods(goods_list);
            if (goods_list != null && goods_list.size() > 0) {
                pageNo++;
            }
        }
    }

    private void showGoods(final List<Shop.GoodsListBean> goodsList) {
        if (goodsList != null && goodsList.size() > 0) {
            for (Shop.GoodsListBean goodsListBean : goodsList) {
                // Each incoming page is marked for the current column style.
                goodsListBean.setSingle(singleColumn);
            }
            // The first non-empty page creates the adapter and a grid in the current column style
            // with 5dp spacing and a divider. Later pages reuse both.
            if (commodityAdapter == null) {
                commodityAdapter = new CommodityListAdapter(goodsList);
                GridLayoutManager layoutManager = new GridLayoutManager(this, singleColumn ? 1 : 2, RecyclerView.VERTICAL, false);
                BaseActivity.SpaceItemDecoration itemDecoration = new BaseActivity.SpaceItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(5));
                RecyclerView.ItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                RecyclerViewUtils.init(mRvShopAllCommodityList, commodityAdapter, layoutManager, itemDecoration, divider);
                // The listener is set once, with the first page's list. openCommodityDetail reads
                // the tapped item from the adapter, so items from later pages open correctly.
                commodityAdapter.setOnItemClickListener((adapter, view, position) -> {
                    openCommodityDetail(goodsList, adapter, view, position);
                });
            } else {
                // Once the adapter exists, a page that arrives during load-more is appended. Any
                // other page, such as one from a refresh or a new sort, replaces the list.
                if (mSrlShopAllCommodityList.getState() == RefreshState.Loading) {
                    commodityAdapter.addData(goodsList);
                } else {
                    commodityAdapter.replaceData(goodsList);
                }
            }
        } else {
            // An empty or null page clears the whole list, whatever triggered it, including a
            // load-more.
            toast("当前分类下暂无课程列表");
            if (commodityAdapter != null) {
                commodityAdapter.setNewData(null);
            }
        }
        finishRefresh(mSrlShopAllCommodityList);
    }

    /**
     * Opens the detail screen for the tapped item. It passes the item's id and name together with
     * this screen's shop title.
     */
    private void openCommodityDetail(List<Shop.GoodsListBean> goodsList, BaseQuickAdapter adapter, View v, int position) {
        // Reads the tapped item's id and name from the adapter's own list, by adapter position.
        Shop.GoodsListBean bean = (Shop.GoodsListBean) adapter.getData().get(position);
        String selectCommodityGoodsId = bean.getGoods_id();
        Intent intent = new Intent(this, CommodityDetailActivity.class);
        intent.putExtra("commodity_id", selectCommodityGoodsId);
        intent.putExtra("commodity_title", shopTitle);
        intent.putExtra("goods_name", bean.getGoods_name());
        intent.putExtra("commodity_flag", true);
        startActivity(intent);
    }

    /**
     * A click handler for the back button, the three sort tabs, the style switch and the
     * return-to-top button. Every tab tap clears all highlights first. Sales and popularity share
     * shopOrderBy, so switching tabs resets the other tab's direction flag and the new tab starts
     * ascending.
     */
    @OnClick({R.id.iv_back, R.id.rl_shop_all_commodity_list_comprehensive, R.id.rl_shop_all_commodity_list_sale, R.id.rl_shop_all_commodity_list_popular, R.id.rl_shop_all_commodity_list_change_style, R.id.rl_shop_shop_all_commodity_list_return_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_shop_shop_all_commodity_list_return_top:
                mRvShopAllCommodityList.smoothScrollToPosition(0);
                break;
            case R.id.rl_shop_all_commodity_list_comprehensive:
                resetTabs();
                mIvShopAllCommodityListComprehensiveDown.setImageResource(R.mipmap.shop_list_down_press);
                mTvShopAllCommodityListComprehensive.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                saleAsc = false;
                popularAsc = false;
                // The null key and order are sent as they are. pageNo is set by hand here because
                // reloadFirstPage, unlike getCommodityList, does not store the page.
                shopKey = null;
                shopOrderBy = null;
                pageNo = 1;
                isNetWorkConnected(() -> {
                    reloadFirstPage();
                });
                break;
            case R.id.rl_shop_all_commodity_list_sale:
                resetTabs();
                // Example: the first tap sends "asc", the second "desc" and the third "asc" again.
                // highlightSale runs after shopOrderBy is set, so the pressed arrow matches the
                // request.
                if (saleAsc) {
                    saleAsc = false;
                    shopOrderBy = "desc";
                } else {
                    saleAsc = true;
                    shopOrderBy = "asc";
                }
                popularAsc = false;
                shopKey = "goods_salenum";
                highlightSale();
                getCommodityList(1);
                break;
            case R.id.rl_shop_all_commodity_list_popular:
                resetTabs();
                if (popularAsc) {
                    popularAsc = false;
                    shopOrderBy = "desc";
                } else {
                    popularAsc = true;
                    shopOrderBy = "asc";
                }
                saleAsc = false;
                shopKey = "goods_click";
                highlightPopular();
                getCommodityList(1);
                break;
            case R.id.rl_shop_all_commodity_list_change_style:
                toggleListStyle();
                break;
        }
    }

    private void reloadFirstPage() {
        mPresenter.otherCommodity(shopId, commodityClassifyId, shopKey, shopType, shopOrderBy, 1, cateId);
    }

    /**
     * Switches between one and two columns. The icon is picked from the old state, before the flag
     * flips. If no adapter exists yet, the grid built for the first page uses the new flag. If the
     * adapter is empty, only the flag and the icon change.
     */
    private void toggleListStyle() {
        if (singleColumn) {//如果当前是一列就变为两列
            mIvShopAllCommodityListChangeStyle.setImageResource(R.mipmap.shop_two_column);
        } else {
            mIvShopAllCommodityListChangeStyle.setImageResource(R.mipmap.shop_one_column);
        }
        singleColumn = !singleColumn;
        if (commodityAdapter != null) {
            List<Shop.GoodsListBean> oldDatas = commodityAdapter.getData();
            if (oldDatas.size() > 0) {
                for (Shop.GoodsListBean goodsListBean : oldDatas) {
                    goodsListBean.setSingle(singleColumn);
                }
                int spanCount = 2;
                if (singleColumn) {
                    spanCount = 1;
                }
                mRvShopAllCommodityList.setLayoutManager(new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false));
                // Every item's single flag changed, so all rows are rebound, and the fresh layout
                // manager applies the new span count.
                commodityAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * No work on this screen.
     */
    @Override
    public void shopCollection(boolean isCollection) {

    }

    /**
     * No banner is shown on this screen, so the rows are not used.
     */
    @Override
    public void callBannerSuccess(List<Map<String, String>> rows) {

    }
}
