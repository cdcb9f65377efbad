/*
 * Shows one shop's detail screen. It reads the shop id from the launching intent and asks the
 * presenter for the shop detail, then fills in the banners, counts, store info and favorite state
 * when success is called back, and hands the goods list to a home fragment. Tab rows switch the
 * R.id.fl_shop container between that home fragment and one shared all-goods fragment by hiding
 * and showing them. Each switch asks the presenter for goods again, and the reply in
 * allCommodityOrNew goes to whichever fragment is current. A category popup and a return-to-top
 * control round out the screen, and banner autoplay follows onStart and onStop.
 */
package com.lorrovik.shopping.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.open_shop.shop.ShopBinaryCodeActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.fragment.shop.AllShopFragment;
import com.lorrovik.shopping.fragment.shop.ShopHomeFragment;
import com.lorrovik.shopping.mvp.presenter.activity.ShopPresenter;
import com.lorrovik.shopping.mvp.view.activity.ShopView;
import com.lorrovik.shopping.utils.BannerUtils;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.ShareUtils;
import com.lorrovik.shopping.utils.UIUtils;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.youth.banner.Banner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ShopView that ShopPresenter reports back to. The views below are bound by
 * ButterKnife from R.layout.activity_shop, so their ids must exist in that layout.
 */
public class ShopActivity extends BaseActivity<ShopPresenter> implements ShopView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;
    @BindView(R.id.shop_top_banner)
    Banner mShopTopBanner;
    @BindView(R.id.tv_shop_total_commodity)
    TextView mTvShopTotalCommodity;
    @BindView(R.id.tv_shop_new)
    TextView mTvShopNew;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.iv_shop_rank)
    ImageView mIvShopRank;
    @BindView(R.id.tv_shop_rank)
    TextView mTvShopRank;
    @BindView(R.id.iv_shop_collection)
    ImageView mIvShopCollection;
    @BindView(R.id.tv_shop_collection)
    TextView mTvShopCollection;
    @BindView(R.id.iv_shop_small_house)
    ImageView mIvShopSmallHouse;
    @BindView(R.id.tv_shop_new_text)
    TextView mTvShopNewText;
    @BindView(R.id.tv_shop_total_commodity_text)
    TextView mTvShopTotalCommodityText;
    @BindView(R.id.shop_bottom_banner)
    Banner mShopBottomBanner;
    @BindView(R.id.view_shop_bottom_banner)
    View mViewShopBottomBanner;
    @BindView(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @BindView(R.id.view_shop_bottom_service)
    View mViewShopBottomService;
    @BindView(R.id.rl_my_shop_bottom_service)
    RelativeLayout mRlMyShopBottomService;
    @BindView(R.id.rl_shop_bottom_commodity_classify)
    RelativeLayout mRlShopBottomCommodityClassify;
    @BindView(R.id.ll_shop_bottom_address)
    LinearLayout mLlShopBottomAddress;
    @BindView(R.id.rl_shop_container)
    RelativeLayout mRlShopContainer;
    @BindView(R.id.ll_shop_return_top)
    LinearLayout mLlShopReturnTop;
    @BindView(R.id.nsv_shop)
    NestedScrollView mNsvShop;
    @BindView(R.id.iv_shop_home)
    ImageView mIvShopHome;
    @BindView(R.id.tv_shop_home)
    TextView mTvShopHome;
    /**
     * Picture URLs taken from the top_banner entries of the shop reply in success and passed to
     * BannerUtils for the top banner.
     */
    private List<String> topBannerPics = new ArrayList<>();
    /**
     * Picture URLs from bottom_banner entries, used the same way for the bottom banner.
     */
    private List<String> bottomBannerPics = new ArrayList<>();
    /**
     * Starts as the "shop_title" intent extra and is replaced by the store name in success. It is
     * used in toasts, the chat title, the QR-code screen and the data handed to both fragments.
     */
    private String shopTitle;
    /**
     * Read from the "shop_id" intent extra in initData. It is the key sent with every presenter
     * request and passed on to the QR-code and search screens.
     */
    private String shopId;
    private ShopHomeFragment homeFragment;
    private FragmentManager fragmentManager;
    private AllShopFragment allShopFragment;
    /**
     * The fragment now shown in fl_shop. switchAction hides it before showing the next one, and
     * allCommodityOrNew and onClassifyItemClick use it to decide where goods go.
     */
    private BaseFragment currentFragment;
    private String customerServiceId;
    private String storeName;
    private String storeDesc;
    private String shareUrl;
    private List<Shop.VoucherInfoBean> voucherList;
    /**
     * A value of 1 means the shop is in the user's favorites and any other value means it is not.
     * It is set by success and shopCollection and decides whether a tap adds or cancels.
     */
    private Integer collectionStatus;
    private String storeLabel;
    private CommonPopupWindow classifyPopup;
    private List<Shop.StcClassListBean> classList;
    /**
     * Id of the category picked in the popup. It is null until one is picked and is sent with
     * shopDetail and handed to the home fragment.
     */
    private String classifyId;
    /**
     * Set by switchAction to "1" for the new-goods tab and to null for the others.
     * loadOtherCommodity reads it.
     */
    private String orderType;
    private int chatNumber;
    /**
     * True from the moment the show animation starts until hideReturnTop finishes, so scroll
     * events in between do not restart the show.
     */
    private boolean returnTopVisible = false;
    /**
     * True while a tap on the control scrolls back to the top, so the scroll listener seeing
     * scrollY 0 does not start a second hide.
     */
    private boolean returningToTop;

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initData() {
        mShopTopBanner.requestFocus();
        mShopTopBanner.setFocusableInTouchMode(true);
        // On a recreated activity the fragment manager still holds the fragment added with tag
        // "home", so it is looked up before a new one is made.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        if (homeFragment == null) {
            homeFragment = (ShopHomeFragment) fragmentManager.findFragmentByTag("home");
        }
        if (homeFragment == null) {
            homeFragment = new ShopHomeFragment();
        }
        currentFragment = homeFragment;
        if (homeFragment.isAdded()) {
            // A recreated screen gets its fragments back: home shows again, the other tab's hides.
            FragmentTransaction restore = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof AllShopFragment) {
                    allShopFragment = (AllShopFragment) fragment;
                    restore.hide(fragment);
                }
            }
            restore.show(homeFragment).commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag "home" is what the findFragmentByTag lookup above relies on after
            // recreation. The all-goods fragment is added without a tag, so restore finds it by
            // type instead.
            transaction.add(R.id.fl_shop, homeFragment, "home").commitAllowingStateLoss();
        }
        // Must be read before getShopDetail, because loadShopDetail sends shopId.
        shopId = getIntent().getStringExtra("shop_id");
        log("--- ShopActivity --- 店铺详情收到的ID是 ---> " + shopId);
        getShopDetail();
        // The first non-zero scroll slides the control 50dp up from its resting offset and fades
        // it in with a bounce over 400ms. Going back to scrollY 0 while it is visible hides it,
        // unless a tap has already started the hide.
        mNsvShop.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY != 0 && !returnTopVisible) {
                returnTopVisible = true;
                mLlShopReturnTop.setVisibility(View.VISIBLE);
                ObjectAnimator upTranslationY = ObjectAnimator.ofFloat(mLlShopReturnTop, "translationY", 0, DensityUtils.dip2px(-50));
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlShopReturnTop, "alpha", 0, 1);
                AnimatorSet set = new AnimatorSet();
                set.setInterpolator(new BounceInterpolator());
                set.setDuration(400).play(upTranslationY).with(alpha);
                set.start();
            } else if (scrollY == 0 && mLlShopReturnTop.getVisibility() == View.VISIBLE && !returningToTop) {
                hideReturnTop();
            }
        });
    }

    @Override
    protected void initTitle() {
        // The intent title is shown right away so the header is not empty while the detail request
        // is running.
        mIvRightIcon.setImageResource(R.mipmap.ic_share);
        shopTitle = getIntent().getStringExtra("shop_title");
        if (!TextUtils.isEmpty(shopTitle)) {
            mTvTitle.setText(shopTitle);
            mTvShopName.setText(shopTitle);
        }
    }

    private void loadShopDetail() {
        // mToken comes from BaseActivity. classifyId is null on the first load, so the first page
        // is not filtered by category.
        mPresenter.shopDetail(shopId, mToken, classifyId);
    }

    public void getShopDetail() {
        // The request runs as a callback passed to BaseActivity's isNetWorkConnected rather than
        // being sent directly.
        isNetWorkConnected(this::loadShopDetail);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay is started here and stopped in onStop, so the banners cycle only while the
        // screen is visible.
        mShopTopBanner.startAutoPlay();
        mShopBottomBanner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the category popup when the screen pauses so it is not left open over it.
        if (classifyPopup != null && classifyPopup.isShowing()) {
            classifyPopup.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mShopTopBanner.stopAutoPlay();
        mShopBottomBanner.stopAutoPlay();
    }

    @Override
    public void callBannerSuccess(List<Map<String, String>> pics) {
    }

    @Override
    public void success(Shop shop) {
        log("--- ShopActivity ---店铺详情数据获取成功---");
        // Nothing on screen changes when shop is null.
        if (shop != null) {
            toast(R.string.toast_shop_success);
            mRlShopContainer.setVisibility(View.VISIBLE);
            List<Shop.TopBannerBean> top_banner = shop.getTop_banner();
            // Each pass adds one picture and re-initializes the banner with the list so far. With
            // three pictures, BannerUtils.init runs three times, and the last run holds all three.
            if (top_banner != null && top_banner.size() > 0) {
                for (Shop.TopBannerBean topBannerBean : top_banner) {
                    topBannerPics.add(topBannerBean.getPic());
                    BannerUtils.init(mShopTopBanner, topBannerPics);
                }
            } else {
                // With no top banner, the small house icon gets a 10dp top margin. The cast
                // requires the icon's parent to be a RelativeLayout.
                mShopTopBanner.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvShopSmallHouse.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(10);
                mIvShopSmallHouse.setLayoutParams(layoutParams);
            }
            mTvShopTotalCommodity.setText(String.valueOf(shop.getAll_goods_count()));
            mTvShopNew.setText(String.valueOf(shop.getNew_goods_count()));
            Shop.StoreInfoBean store_info = shop.getStore_info();
            mTvTitle.setText(store_info.getStore_name());
            mTvShopName.setText(store_info.getStore_name());
            GlideUtils.load(this, store_info.getStore_rank_pic(), mIvShopRank);
            mTvShopRank.setText(store_info.getStore_rank_name());
            collectionStatus = store_info.getStore_collection();
            customerServiceId = store_info.getCustomer_service_id();
            // Callers that pass only the shop id (banners) leave the title to the shop's own name.
            shopTitle = storeName = store_info.getStore_name();
            storeDesc = store_info.getStore_desc();
            shareUrl = store_info.getStore_share_url();
            // Auto-unboxes the Integer to compare with 1. This branch and the one below match the
            // two states set in shopCollection.
            if (collectionStatus == 1) {
                mIvShopCollection.setImageResource(R.mipmap.commodity_detail_collection);
                mTvShopCollection.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                mTvShopCollection.setText(R.string.shop_collection);
            } else {
                mIvShopCollection.setImageResource(R.mipmap.commodity_detail_un_collection);
                mTvShopCollection.setTextColor(getResColor(R.color.three_color));
                mTvShopCollection.setText(R.string.shop_un_collection);
            }
            // 店铺详情小房子图标
            storeLabel = store_info.getStore_label();
            if (!TextUtils.isEmpty(storeLabel)) {
                RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.shop_default_logo).placeholder(R.mipmap.load_default);
                Glide.with(this).load(storeLabel).apply(options).into(mIvShopSmallHouse);
            }
            voucherList = shop.getVoucher_info();
            List<Shop.GoodsListBean> goods_list = shop.getGoods_list();
            chatNumber = store_info.getChat_number();
            // Passes the first page of goods, the vouchers and the page count to the home
            // fragment, together with the current classifyId.
            homeFragment.setData(shopTitle, shopId, voucherList, goods_list, storeLabel, chatNumber, classifyId, shop.getTotal_page());
            String company_address = store_info.getCompany_address();
            // The address row is made visible only when the store has an address. Otherwise it
            // keeps its layout visibility.
            if (!TextUtils.isEmpty(company_address)) {
                mLlShopBottomAddress.setVisibility(View.VISIBLE);
                mTvShopAddress.setText(company_address);
            }
            List<Shop.BottomBannerBean> bottom_banner = shop.getBottom_banner();
            // The bottom service row, its divider, the bottom banner and its divider are shown
            // together, and only when there are bottom banner pictures.
            if (bottom_banner != null && bottom_banner.size() > 0) {
                mRlMyShopBottomService.setVisibility(View.VISIBLE);
                mViewShopBottomService.setVisibility(View.VISIBLE);
                mShopBottomBanner.setVisibility(View.VISIBLE);
                mViewShopBottomBanner.setVisibility(View.VISIBLE);
                for (Shop.BottomBannerBean bottomBannerBean : bottom_banner) {
                    bottomBannerPics.add(bottomBannerBean.getPic());
                    BannerUtils.init(mShopBottomBanner, bottomBannerPics);
                }
            }
            // Kept for the category popup, which refuses to open while this list is null or empty.
            classList = shop.getStc_class_list();
        }
    }

    @Override
    public void shopCollection(boolean isCollection) {
        // Updating collectionStatus here makes the next tap on the favorite row send the opposite
        // request.
        if (isCollection) {
            toast(R.string.toast_shop_collection_success);
            collectionStatus = 1;
            mIvShopCollection.setImageResource(R.mipmap.commodity_detail_collection);
            mTvShopCollection.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
            mTvShopCollection.setText(R.string.shop_collection);
        } else {
            toast(R.string.toast_shop_cancel_collection_success);
            collectionStatus = 0;
            mIvShopCollection.setImageResource(R.mipmap.commodity_detail_un_collection);
            mTvShopCollection.setTextColor(getResColor(R.color.three_color));
            mTvShopCollection.setText(R.string.shop_un_collection);
        }
    }

    @Override
    public void allCommodityOrNew(Shop shop, String orderType) {
        if (shop != null) {
            List<Shop.GoodsListBean> goods_list = shop.getGoods_list();
            if (currentFragment == allShopFragment) {
                allShopFragment.setShopIdAndCommodityList(shopTitle, shopId, goods_list, shop.getTotal_page(), orderType);
            } else {
                homeFragment.setData(shopTitle, shopId, voucherList, goods_list, storeLabel, chatNumber, classifyId, shop.getTotal_page());
            }
        }
    }

    /**
     * Slides the control 50dp down from its resting offset and fades it out over 400ms. Both flags
     * are reset only when the animation ends, so scrolling during the hide cannot show it again
     * midway.
     */
    private void hideReturnTop() {
        ObjectAnimator downTranslationY = ObjectAnimator.ofFloat(mLlShopReturnTop, "translationY", 0, DensityUtils.dip2px(50));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlShopReturnTop, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(400).play(downTranslationY).with(alpha);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLlShopReturnTop.setVisibility(View.GONE);
                returningToTop = false;
                returnTopVisible = false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_right_icon, R.id.rl_shop_collection, R.id.rl_shop_bottom_customer_service,
            R.id.ll_shop_home, R.id.ll_shop_new, R.id.ll_shop_total_commodity, R.id.rl_shop_bottom_commodity_classify,
            R.id.iv_shop_binary_code, R.id.ll_business_search, R.id.rl_shop_return_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right_icon:
                // Sharing runs through UIUtils.postDelayed after 100ms instead of inside the
                // click.
                UIUtils.postDelayed(this::share, 100);
                break;
            case R.id.ll_shop_home:
                switchTab(mIvShopHome, null, mTvShopHome, homeFragment, "home");
                break;
            case R.id.ll_shop_new:
                // The new-goods and all-goods tabs share one lazily created AllShopFragment. They
                // differ only in the itemName that switchAction turns into orderType.
                if (allShopFragment == null) {
                    allShopFragment = new AllShopFragment();
                }
                switchTab(null, mTvShopNew, mTvShopNewText, allShopFragment, "new");
                break;
            case R.id.ll_shop_total_commodity:
                if (allShopFragment == null) {
                    allShopFragment = new AllShopFragment();
                }
                switchTab(null, mTvShopTotalCommodity, mTvShopTotalCommodityText, allShopFragment, "all");
                break;
            case R.id.rl_shop_collection:
                // Picks the request from the current favorite state. Either one goes through
                // isNetWorkConnected.
                if (collectionStatus == 1) {
                    isNetWorkConnected(this::cancelCollection);
                } else {
                    isNetWorkConnected(this::addCollection);
                }
                break;
            case R.id.rl_shop_bottom_customer_service:
                // Without a customer service id, only a toast is shown. Otherwise a private chat
                // is opened through RongIM with that id, titled after the shop.
                if (TextUtils.isEmpty(customerServiceId)) {
                    toast(shopTitle + "尚未开通客服");
                    return;
                }
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, customerServiceId, shopTitle + "客服");
                break;
            case R.id.rl_shop_bottom_commodity_classify:
                if (classList == null || classList.size() <= 0) {
                    toast(R.string.toast_shop_no_classify);
                    return;
                }
                // The popup and its adapter are built on the first open and reused afterwards. The
                // adapter keeps the classList it was created with.
                if (classifyPopup == null) {
                    classifyPopup = new CommonPopupWindow(R.layout.shop_bottom_commodity_classify_popup_layout, this);
                    classifyPopup.setFocusable(true);
                    classifyPopup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
                    classifyPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RecyclerView rv = (RecyclerView) classifyPopup.getView(R.id.rv_shop_bottom_commodity_classify);
                    rv.setNestedScrollingEnabled(false);
                    ClassifyAdapter classifyAdapter = new ClassifyAdapter(classList);
                    classifyAdapter.setOnItemClickListener((adapter, view1, position) -> onClassifyItemClick(adapter, view1, position));
                    RecyclerViewUtils.init(rv, classifyAdapter, new LinearLayoutManager(this), new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                    classifyPopup.showTopCenter(mRlShopBottomCommodityClassify);
                } else {
                    classifyPopup.showTopCenter(mRlShopBottomCommodityClassify);
                }
                break;
            case R.id.iv_shop_binary_code:
                Intent intent = new Intent(this, ShopBinaryCodeActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("shop_title", shopTitle);
                startActivity(intent);
                break;
            case R.id.ll_business_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("shop_id", shopId);
                startActivity(searchIntent);
                break;
            case R.id.rl_shop_return_top:
                // fling(0) hands the scroll view a zero-speed fling before the smooth scroll to
                // the top. returningToTop is set before hiding so the listener's scrollY 0 branch
                // is skipped.
                mNsvShop.fling(0);
                mNsvShop.smoothScrollTo(0, 0);
                returningToTop = true;
                hideReturnTop();
                break;
            default:
                break;
        }
    }

    private void share() {
        ShareUtils.share(this, R.layout.activity_shop, shareUrl, storeName, storeLabel, storeDesc);
    }

    private void cancelCollection() {
        mPresenter.shopCancelCollection(mToken, shopId);
    }

    private void addCollection() {
        mPresenter.shopCollection(mToken, shopId);
    }

    /**
     * Popup rows, each made from R.layout.text_layout and showing a category's stc_name in
     * R.id.tv_text.
     */
    private class ClassifyAdapter extends BaseQuickAdapter<Shop.StcClassListBean, BaseViewHolder> {
        public ClassifyAdapter(@Nullable List<Shop.StcClassListBean> data) {
            super(R.layout.text_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Shop.StcClassListBean item) {
            setClassifyText(helper, item);
        }

        protected void setClassifyText(BaseViewHolder helper, Shop.StcClassListBean item) {
            helper.setText(R.id.tv_text, item.getStc_name());
        }
    }

    /**
     * Stores the picked category id. On an all-goods tab the fragment receives the id. Otherwise
     * page 1 of that category is requested, and the reply reaches the home fragment through
     * allCommodityOrNew.
     */
    private void onClassifyItemClick(BaseQuickAdapter adapter, View view, int position) {
        classifyPopup.dismiss();
        classifyId = classList.get(position).getStc_id();
        if (currentFragment instanceof AllShopFragment) {
            ((AllShopFragment) currentFragment).setClassifyId(classifyId);
        } else {
            mPresenter.otherCommodity(shopId, classifyId, null, null, null, 1, "");
        }
    }

    /**
     * Resets all tab colors, then highlights the chosen tab. Only home has an icon and only the
     * two goods tabs have a count, so the missing part is passed as null and skipped.
     */
    private void switchTab(ImageView imageView, TextView countView, TextView labelView, BaseFragment tab, String itemName) {
        resetTabColors();
        if (imageView != null) {
            imageView.setImageResource(R.mipmap.shop_home_select);
        }
        if (countView != null) {
            countView.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        }
        switchAction(labelView, tab, itemName);
    }

    /**
     * Hides the current fragment, then shows the target if it is already added or adds it
     * untagged. currentFragment is updated before the request so the reply is routed to the new
     * tab.
     */
    private void switchAction(TextView tv, BaseFragment tab, String itemName) {
        tv.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(currentFragment);
        if (tab.isAdded()) {
            transaction.show(tab);
        } else {
            transaction.add(R.id.fl_shop, tab);
        }
        currentFragment = tab;
        transaction.commitAllowingStateLoss();
        // "new" gives orderType "1". "home" and "all" give null, so the all-goods tab and the
        // new-goods tab ask for different orderings from the same fragment.
        if (TextUtils.equals(itemName, "new")) {
            orderType = "1";
        } else {
            orderType = null;
        }
        isNetWorkConnected(this::loadOtherCommodity);
    }

    private void loadOtherCommodity() {
        // Always asks for page 1 without a category, using the orderType just set by switchAction.
        mPresenter.otherCommodity(shopId, null, null, orderType, null, 1, "");
    }

    /**
     * Sets every tab icon and text back to the unselected look before switchTab highlights one.
     */
    private void resetTabColors() {
        mIvShopHome.setImageResource(R.mipmap.shop_home_unselect);
        mTvShopHome.setTextColor(getResColor(R.color.three_color));
        mTvShopTotalCommodity.setTextColor(getResColor(R.color.three_color));
        mTvShopTotalCommodityText.setTextColor(getResColor(R.color.three_color));
        mTvShopNew.setTextColor(getResColor(R.color.three_color));
        mTvShopNewText.setTextColor(getResColor(R.color.three_color));
    }

    /**
     * Routes log text to BaseActivity's e method.
     */
    private void log(String msg) { e(msg); }
}
