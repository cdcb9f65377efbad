/*
 * Shows a shop owner's dashboard: sales and visitor figures, shop name, logo, rank and an advert
 * banner, and links to the shop's management screens. On start and on every pull-to-refresh it
 * asks the presenter for the dashboard data, and the presenter answers through success. success
 * fills the views and keeps the shop's id, name, link, description, logo URL and quota end time in
 * fields, which the click handler then passes as extras to other screens. Request codes 15 and 21
 * link the screens started for a result to onActivityResult, which opens the commodity list or
 * updates the shown name and logo.
 */
package com.lorrovik.shopping.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.my.open_shop.CouponManegeActivity;
import com.lorrovik.shopping.activity.my.open_shop.CustomerManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.IncomeActivity;
import com.lorrovik.shopping.activity.my.open_shop.OrderManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.ShopStatisticsActivity;
import com.lorrovik.shopping.activity.my.open_shop.collage.CollageActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityAddActivity;
import com.lorrovik.shopping.activity.my.open_shop.commodity.CommodityManageActivity;
import com.lorrovik.shopping.activity.my.open_shop.shop.ShopManageActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.SetupShop;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.SetupShopPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.SetupShopView;
import com.lorrovik.shopping.utils.BannerUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class SetupShopActivity extends BaseActivity<SetupShopPresenter> implements SetupShopView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_set_up_today_earn)
    TextView mTvSetUpTodayEarn;

    @BindView(R.id.tv_set_up_today_visitor)
    TextView mTvSetUpTodayVisitor;

    @BindView(R.id.tv_set_up_month_order)
    TextView mTvSetUpMonthOrder;

    @BindView(R.id.tv_set_up_month_money)
    TextView mTvSetUpMonthMoney;

    @BindView(R.id.iv_set_up_small_shop)
    ImageView mIvSetUpSmallShop;

    @BindView(R.id.tv_set_up_shop_name)
    TextView mTvSetUpShopName;

    @BindView(R.id.tv_set_up_rank)
    TextView mTvSetUpRank;

    @BindView(R.id.set_up_banner)
    Banner mSetUpBanner;

    @BindView(R.id.srl_setup_shop)
    SmartRefreshLayout mSrlSetupShop;

    @BindView(R.id.iv_set_up_shop_rank)
    ImageView mIvSetUpShopRank;

    /**
     * Reused across refreshes; success clears and refills it from the latest banner list.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Set by success from the store info and read by the click handler; null until a response with
     * store info arrives, so screens opened earlier get null extras.
     */
    private String shopId;
    /**
     * Name and logo URL can also be replaced by onActivityResult when a management screen returns
     * new values.
     */
    private String shopTitle, shopUrl, shopDesc, shopImgUrl;
    /**
     * Taken from the latest response and handed to the coupon screen as its extra.
     */
    private String quotaEndTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup_shop;
    }

    @Override
    protected SetupShopPresenter createPresenter() {
        return new SetupShopPresenter(this);
    }

    @Override
    protected void initData() {
        // The refresh listener is registered before the first request.
        initRefreshListener();
        loadSetupShop();
    }

    private void loadSetupShop() {
        // Shared by the first load and by pull-to-refresh; the request is passed as a callback to
        // the base class's isNetWorkConnected.
        isNetWorkConnected(this::requestSetupShop);
    }

    private void requestSetupShop() {
        // The token field comes from the base class; the presenter replies through success.
        mPresenter.setupShop(token);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.set_up_shop_title);
    }

    private void onRefreshShop(RefreshLayout refreshLayout) {
        loadSetupShop();
    }

    private void initRefreshListener() {
        mSrlSetupShop.setOnRefreshListener(this::onRefreshShop);
    }

    @Override
    public void success(SetupShop shopResult) {

        // Only a pull-to-refresh puts the layout in a header state, so the toast and finishRefresh
        // happen after a refresh but not after the first load.
        if (mSrlSetupShop.getState().isHeader) {
            toast(R.string.refresh_success);
            mSrlSetupShop.finishRefresh();
        }

        // A null result leaves every view and stored field as it was.
        if (null != shopResult) {
            String dailySalesMoney = shopResult.getDaily_sales_money();
            // A null or empty value shows a default instead: a null daily sales amount displays
            // "0.00", while the count fields below fall back to "0".
            if (TextUtils.isEmpty(dailySalesMoney)) {
                mTvSetUpTodayEarn.setText("0.00");
            } else {
                mTvSetUpTodayEarn.setText(dailySalesMoney);
            }

            String todayVisitors = shopResult.getToday_visitors();
            if (TextUtils.isEmpty(todayVisitors)) {
                mTvSetUpTodayVisitor.setText("0");
            } else {
                mTvSetUpTodayVisitor.setText(todayVisitors);
            }

            String monthlyOrderNum = shopResult.getMonthly_order_num();
            if (TextUtils.isEmpty(monthlyOrderNum)) {
                mTvSetUpMonthOrder.setText("0");
            } else {
                mTvSetUpMonthOrder.setText(monthlyOrderNum);
            }

            String monthlySalesNum = shopResult.getMonthly_sales_num();
            if (TextUtils.isEmpty(monthlySalesNum)) {
                // The monthly sales field falls back to "0", not to the "0.00" used for the daily
                // amount.
                mTvSetUpMonthMoney.setText("0");
            } else {
                mTvSetUpMonthMoney.setText(monthlySalesNum);
            }

            SetupShop.StoreInfoBean storeInfo = shopResult.getStore_info();
            if (null != storeInfo) {
                //商铺logo
                shopImgUrl = storeInfo.getStore_label();
                // Centre-cropped, with a loading placeholder and a default shop logo if the image
                // fails to load; onActivityResult builds the same options.
                RequestOptions logoOptions = new RequestOptions().centerCrop().error(R.mipmap.shop_default_logo).placeholder(R.mipmap.load_default);
                Glide.with(this).load(shopImgUrl).apply(logoOptions).into(mIvSetUpSmallShop);
                //店铺名称
                shopTitle = storeInfo.getStore_name();
                mTvSetUpShopName.setText(shopTitle);
                //链接
                shopUrl = storeInfo.getStore_share_url();
                //描述
                shopDesc = storeInfo.getStore_desc();
                //评级
                GlideUtils.load(this, storeInfo.getStore_rank_pic(), mIvSetUpShopRank);
                //评级名称
                mTvSetUpRank.setText(storeInfo.getStore_rank_name());
                //商铺id
                shopId = storeInfo.getStore_id();
            }

            // Stored even when null, so a response without it clears the value sent to the coupon
            // screen.
            quotaEndTime = shopResult.getQuota_endtime();

            List<SetupShop.BannerAdvBean> bannerAdv = shopResult.getBanner_adv();
            if (null != bannerAdv) {
                // Cleared before refilling so repeated refreshes don't stack old banner URLs on
                // top of new ones.
                bannerUrls.clear();
                for (SetupShop.BannerAdvBean advBean : bannerAdv) {
                    bannerUrls.add(advBean.getPic_url());
                }

                // An empty advert list hides the banner; a null list skips this block and leaves
                // the banner as it was.
                if (bannerUrls.size() > 0) {
                    mSetUpBanner.setVisibility(View.VISIBLE);
                    BannerUtils.init(mSetUpBanner, bannerUrls);
                } else {
                    mSetUpBanner.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only while the screen is visible and stops in onStop.
        mSetUpBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mSetUpBanner.stopAutoPlay();
    }

    @OnClick({R.id.iv_back, R.id.rl_set_up_top,
            R.id.ll_set_up_visitor, R.id.ll_set_up_month_order, R.id.ll_set_up_month_money, R.id.ll_setup_shop_enter_shop, R.id.ll_set_up_preview,
            R.id.ll_set_up_add_commodity, R.id.ll_set_up_commodity, R.id.ll_set_up_order, R.id.ll_set_up_shop, R.id.ll_set_up_customer, R.id.ll_set_up_coupon, R.id.ll_set_up_collage})
    public void onViewClicked(View view) {
        // Each view id opens one screen or acts on this one; the ids must match the @OnClick list
        // above.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_set_up_top:
                startActivity(IncomeActivity.class);
                break;
            case R.id.ll_set_up_visitor:
                // The three figure rows open the same statistics screen, and the "statistics"
                // extra chooses which figure it shows.
                Intent visitorI = new Intent(SetupShopActivity.this, ShopStatisticsActivity.class);
                visitorI.putExtra("statistics", "shop_statistics_today_visitor");
                startActivity(visitorI);
                break;
            case R.id.ll_set_up_month_order:
                Intent monthOrderIntent = new Intent(SetupShopActivity.this, ShopStatisticsActivity.class);
                monthOrderIntent.putExtra("statistics", "shop_statistics_month_order");
                startActivity(monthOrderIntent);
                break;
            case R.id.ll_set_up_month_money:
                Intent monthMoneyIntent = new Intent(SetupShopActivity.this, ShopStatisticsActivity.class);
                monthMoneyIntent.putExtra("statistics", "shop_statistics_month_transaction");
                startActivity(monthMoneyIntent);
                break;
            case R.id.ll_setup_shop_enter_shop:
                // Entering the shop and previewing it open the same shop page.
                openShopPage();
                break;
            case R.id.ll_set_up_preview:
                openShopPage();
                break;
            case R.id.ll_set_up_add_commodity:
                Intent i = new Intent(this, CommodityAddActivity.class);
                i.putExtra("commodity_title", getString(R.string.commodity_add_title));
                // Request code 15 is checked in onActivityResult, which opens the commodity list
                // after a product is added.
                startActivityForResult(i, 15);
                break;
            case R.id.ll_set_up_commodity:
                startActivity(CommodityManageActivity.class);
                break;
            case R.id.ll_set_up_order:
                startActivity(OrderManageActivity.class);
                break;
            case R.id.ll_set_up_shop:
                Intent shopI = new Intent(this, ShopManageActivity.class);
                // The cached store fields are passed along; request code 21 sends the edited name
                // and logo back to onActivityResult.
                shopI.putExtra("shop_id", shopId);
                shopI.putExtra("shop_title", shopTitle);
                shopI.putExtra("shop_url", shopUrl);
                shopI.putExtra("shop_desc", shopDesc);
                shopI.putExtra("shop_img_url", shopImgUrl);
                startActivityForResult(shopI, 21);
                break;
            case R.id.ll_set_up_customer:
                Intent customerI = new Intent(this, CustomerManageActivity.class);
                // Uses the same request code 21 as shop management, so a result from this screen
                // updates the shown name and logo the same way.
                customerI.putExtra("shop_id", shopId);
                customerI.putExtra("shop_title", shopTitle);
                customerI.putExtra("shop_url", shopUrl);
                customerI.putExtra("shop_desc", shopDesc);
                customerI.putExtra("shop_img_url", shopImgUrl);
                startActivityForResult(customerI, 21);
                break;
            case R.id.ll_set_up_coupon:
                Intent couponI = new Intent(this, CouponManegeActivity.class);
                // The quota end time from the last response is the only extra this screen gets.
                couponI.putExtra("set_up_coupon_death_data", quotaEndTime);
                startActivity(couponI);
                break;
            case R.id.ll_set_up_collage:
                startActivity(CollageActivity.class);
                break;
            default:
                break;
        }
    }

    private void openShopPage() {
        // Sends only the shop id and title; both are null if no store info has loaded yet.
        Intent shopI = new Intent(SetupShopActivity.this, ShopActivity.class);
        shopI.putExtra("shop_id", shopId);
        shopI.putExtra("shop_title", shopTitle);
        startActivity(shopI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add returns RESULT_OK under code 15 and moves straight on to the commodity
        // list.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            startActivity(CommodityManageActivity.class);
        }

        // Both management screens return under code 21; a missing intent or a cancelled result
        // changes nothing.
        if (requestCode == 21 && resultCode == RESULT_OK && null != data) {
            String shopName = data.getStringExtra("shop_title");
            // An empty name is ignored, so the shown title and the cached title stay as they were.
            if (!TextUtils.isEmpty(shopName)) {
                shopTitle = shopName;
                mTvSetUpShopName.setText(shopName);
            }

            // The cached logo URL is overwritten even when the returned value is empty, but the
            // image only reloads for a non-empty URL.
            shopImgUrl = data.getStringExtra("shop_img_url");
            if (!TextUtils.isEmpty(shopImgUrl)) {
                //商铺logo
                RequestOptions logoOptions = new RequestOptions().centerCrop().error(R.mipmap.shop_default_logo).placeholder(R.mipmap.load_default);
                Glide.with(this).load(shopImgUrl).apply(logoOptions).into(mIvSetUpSmallShop);
            }
        }
    }
}
