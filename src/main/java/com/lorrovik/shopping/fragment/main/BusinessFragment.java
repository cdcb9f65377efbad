/*
 * Runs the shopping home screen. It asks a BusinessPresenter for home page data, an article list
 * and a goods list, then fills the banner, category tabs, headline flippers, ad blocks and shop
 * lists from the success, callArticleListSuccess and callGoodsListSuccess callbacks. Each home
 * request carries the token plus the longitude, latitude, city and province fields. These start
 * from built-in defaults and are replaced by a one-shot location fix, a LOCATION_ACTION broadcast
 * or a result from the city or category screens. initData must run first: it may show the privacy
 * dialog whose consent starts permissions and location, and it registers the receivers that
 * onDestroyView releases.
 */
package com.lorrovik.shopping.fragment.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ArticleListTextDetailsActivity;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.LocationActivity;
import com.lorrovik.shopping.activity.SearchActivity;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.ShopAllCommodityListActivity;
import com.lorrovik.shopping.activity.TopLineActivity;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.activity.business.CommodityListActivity;
import com.lorrovik.shopping.activity.business.SecondBusinessActivity;
import com.lorrovik.shopping.adapter.recyclerview.ArticleListTextAdapter;
import com.lorrovik.shopping.adapter.recyclerview.BusinessTopTabAdapter;
import com.lorrovik.shopping.adapter.recyclerview.SearchAdapter;
import com.lorrovik.shopping.adapter.recyclerview.ShopListAdapter;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.bean.ShopList;
import com.lorrovik.shopping.bean.inter.fragment.Business;
import com.lorrovik.shopping.fragment.dialog.HomeCouponDialog;
import com.lorrovik.shopping.fragment.dialog.HomeLocationDialogFragment;
import com.lorrovik.shopping.mvp.model.Search;
import com.lorrovik.shopping.mvp.presenter.fragment.BusinessPresenter;
import com.lorrovik.shopping.mvp.view.fragment.BusinessView;
import com.lorrovik.shopping.receiver.NetWorkStateReceiver;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.BannerUtils;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view and as the listener for the one-shot AMap location request, so
 * presenter callbacks and location callbacks both write the same location fields and views.
 */
public class BusinessFragment extends BaseFragment<BusinessPresenter> implements AMapLocationListener, BusinessView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_business_address)
    TextView mTvBusinessAddress;
    @BindView(R.id.iv_business_weather)
    ImageView mIvBusinessWeather;
    @BindView(R.id.tv_business_temperature)
    TextView mTvBusinessTemperature;
    @BindView(R.id.ll_business_top)
    LinearLayout mLlBusinessTop;
    @BindView(R.id.rv_business_top_tab)
    RecyclerView mRvBusinessTopTab;
    @BindView(R.id.business_banner)
    Banner mBusinessBanner;
    @BindView(R.id.tv_business_title_1)
    TextView mTvBusinessTitle1;
    @BindView(R.id.tv_business_content_1)
    TextView mTvBusinessContent1;
    @BindView(R.id.iv_business_img1)
    ImageView mIvBusinessImg1;
    @BindView(R.id.iv_business_img2)
    ImageView mIvBusinessImg2;
    @BindView(R.id.tv_business_title_2)
    TextView mTvBusinessTitle2;
    @BindView(R.id.tv_business_content_2)
    TextView mTvBusinessContent2;
    @BindView(R.id.iv_business_img3)
    ImageView mIvBusinessImg3;
    @BindView(R.id.iv_business_img4)
    ImageView mIvBusinessImg4;
    @BindView(R.id.ll_business_two_container)
    LinearLayout mLlBusinessTwoContainer;
    @BindView(R.id.view_business_top_line)
    View mViewBusinessTopLine;
    @BindView(R.id.tv_business_title_3)
    TextView mTvBusinessTitle3;
    @BindView(R.id.tv_business_content_3)
    TextView mTvBusinessContent3;
    @BindView(R.id.iv_business_img5)
    ImageView mIvBusinessImg5;
    @BindView(R.id.tv_business_title_4)
    TextView mTvBusinessTitle4;
    @BindView(R.id.tv_business_content_4)
    TextView mTvBusinessContent4;
    @BindView(R.id.iv_business_img6)
    ImageView mIvBusinessImg6;
    @BindView(R.id.tv_business_title_5)
    TextView mTvBusinessTitle5;
    @BindView(R.id.tv_business_content_5)
    TextView mTvBusinessContent5;
    @BindView(R.id.iv_business_img7)
    ImageView mIvBusinessImg7;
    @BindView(R.id.ll_business_three_container)
    LinearLayout mLlBusinessThreeContainer;
    @BindView(R.id.rv_business_middle)
    RecyclerView mRvBusinessMiddle;
    @BindView(R.id.rv_business_bottom)
    RecyclerView mRvBusinessBottom;
    @BindView(R.id.ll_business_container)
    LinearLayout mLlBusinessContainer;
    @BindView(R.id.ll_business_top_line)
    LinearLayout mLlBusinessTopLine;
    @BindView(R.id.rv_business_head_line)
    RecyclerView mRvBusinessHeadLine;
    @BindView(R.id.srl_business_fragment)
    SmartRefreshLayout mSrlBusinessFragment;
    @BindView(R.id.view_business_three_container)
    View mViewBusinessThreeContainer;
    @BindView(R.id.tv_business_top_search_hint_text)
    TextView mTvBusinessTopSearchHintText;
    @BindView(R.id.ll_business_recommend)
    LinearLayout mLlBusinessRecommend;
    @BindView(R.id.rl_business_guess_your_like)
    RelativeLayout mRlBusinessGuessYourLike;
    @BindView(R.id.rv_business_article)
    RecyclerView mRvBusinessArticle;
    @BindView(R.id.rv_business_goods)
    RecyclerView mRvBusinessGoods;

    /**
     * Rebuilt from scratch on each home page success, so it only ever holds the picture URLs of
     * the latest banner_adv list.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Fallback coordinates and region used until a saved position, a location fix or a broadcast
     * replaces them; they are sent as strings to the presenter unchanged.
     */
    private String longitude = "114.056435";
    private String latitude = "22.56373";
    private String cityName = "深圳市";
    private String provinceName = "广东省";
    private BusinessTopTabAdapter topTabAdapter;
    /**
     * These titles are captured from the last home page success and passed as the commodity_title
     * extra when the matching ad block is tapped; before the first success they are null.
     */
    private String newTitle;
    private HeadLineAdapter headLineAdapter;
    private String timeLimitTitle;
    private String selectTitle;
    private String lifeTitle;
    private String hotTitle;
    /**
     * The slash-joined hot keywords, shown as the search hint and forwarded to the second-level
     * category screen as search_hint_text.
     */
    private String hotSearchText;

    @Override
    protected void initData() {
        // When the stored IsNew value equals the empty string the privacy dialog is shown;
        // agreeing stores "not" under IsNew, so later launches skip it.
        if (getString("IsNew").equals("")) {
            showPrivacyDialog();
        }
        mIvBusinessWeather.setFocusableInTouchMode(true);
        mIvBusinessWeather.requestFocus();
        // The label starts on the same city as the default cityName field, so text and request
        // parameters agree before any location arrives.
        mTvBusinessAddress.setText("深圳市");
        mIvBack.setVisibility(View.GONE);
        // Both loads start at once without waiting for location; a later location fix calls
        // getHomePage again with the new coordinates.
        getHomePage();
        getDataList();
        initRefresh();
        // Nested scrolling is turned off for the article and goods lists so they scroll with the
        // outer page rather than on their own.
        mRvBusinessArticle.setNestedScrollingEnabled(false);
        mRvBusinessGoods.setNestedScrollingEnabled(false);
        // The receiver is created only once per fragment and set back to null in onDestroyView, so
        // a recreated view registers a fresh one.
        if(networkReceiver == null)
            networkReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Context context = getContext();
        // Registration needs a Context; if the fragment is detached the receiver is neither
        // registered nor given its listener.
        if(context != null) {
            context.registerReceiver(networkReceiver, filter);
            // On each connectivity change both the home page and the data lists are requested
            // again.
            networkReceiver.setNetWorkStateChangeListener(() -> {
                reloadHomePage();
                reloadDataList();
            });
        } // if
        // The LOCATION_ACTION receiver reads the location that another screen stored under lng,
        // lat, city and province, and only marks cityChanged; the reload itself happens in
        // onResume.
        BroadcastManager.getInstance(getContext()).addAction("LOCATION_ACTION", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                longitude = getString("lng");
                latitude = getString("lat");
                cityName = getString("city");
                mTvBusinessAddress.setText(cityName);
                provinceName = getString("province");
                // Setting this flag makes the next onResume reload both data sets; onPause clears
                // it, so one broadcast causes at most one reload.
                cityChanged = true;
            }
        });
        BroadcastManager.getInstance(getContext()).addAction("login", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A new login clears couponShown and the cached dialog so a new coupon dialog is
                // built with the new token on the next home page success.
                couponShown = false;
                couponDialog = null;
                // The token is re-read from storage so the next requestHomePage and the rebuilt
                // coupon dialog use it.
                mToken = getString("token");
            }
        });
    } // func

    /**
     * Cached so the confirm listener is attached once; it is cleared after confirming or on login
     * so the next dialog is built from fresh data.
     */
    private HomeCouponDialog couponDialog;

    /**
     * Set before the voucher list is checked, so even a home page with no vouchers uses up the
     * single showing until a login resets it.
     */
    private boolean couponShown;

    /**
     * Package-visible receiver for CONNECTIVITY_ACTION; its listener triggers reloadHomePage and
     * reloadDataList.
     */
    NetWorkStateReceiver networkReceiver;

    private void reloadHomePage() {
        getHomePage();
    } // func

    private void reloadDataList() {
        getDataList();
    } // func

    private HomeLocationDialogFragment locationDialog;

    /**
     * The dialog cannot be cancelled by back or by touching outside, so the user must press either
     * the refuse or the agree button.
     */
    private void showPrivacyDialog(){
        Dialog dialog = new Dialog(getContext(),R.style.Teldialog);
        dialog.setContentView(R.layout.dialog_show);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        TextView tv_content = dialog.findViewById(R.id.tv_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请您务必审慎阅读、充分理解“隐私声明”各条款，包括但不限于：为了向您提供相关基本功能，我们会使用必要的信息，您可阅读《用户协议与隐私声明》了解详细信息。如您同意，请点击“同意”接受我们的服务。");
        // The index of the opening book-title mark is taken from the same literal that was
        // appended, so startIndex points into the builder text.
        int startIndex = "请您务必审慎阅读、充分理解“隐私声明”各条款，包括但不限于：为了向您提供相关基本功能，我们会使用必要的信息，您可阅读《用户协议与隐私声明》了解详细信息。如您同意，请点击“同意”接受我们的服务。".indexOf("《");
        // Eleven characters span the bracketed agreement name from its opening mark through its
        // closing mark, so only that title becomes clickable.
        int length = 11;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                Intent intent = new Intent(getContext(), WebActivity.class);
                // The register_rule flag tells WebActivity which rule page to open.
                intent.putExtra("rule_flag", "register_rule");
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                // The link takes the shop tab text color and drops the default underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.shop_list_top_tab_text_color));
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(clickableSpan,startIndex,startIndex+length,0);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the
        // text would only be coloured.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString, TextView.BufferType.SPANNABLE);//为TextView设置这个spannableString
        tv_content.setHighlightColor(ContextCompat.getColor(getContext(),R.color.colorPrimaryDark));//点击的时候空白部分的颜色

        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        // Refusing the privacy terms ends the whole process rather than just closing the dialog.
        tv_cancel.setOnClickListener(v-> exitApp(v));
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(v-> onPrivacyAgreed(dialog, v));
    }

    private static void exitApp(View v) {
        // Terminates the process with status zero; no fragment cleanup runs after this call.
        System.exit(0);
    }

    /**
     * Consent dismisses the dialog, starts the permission request that leads to location, and
     * records IsNew so the dialog is not shown again.
     */
    private void onPrivacyAgreed(Dialog dialog, View v) {
        dialog.dismiss();
        requestPermissions();
        putString("IsNew","not");
    }

    /**
     * Pull-to-refresh reloads both data sets; load-more is turned off because neither list pages.
     */
    private void initRefresh() {
        if (mSrlBusinessFragment != null) {
            mSrlBusinessFragment.setOnRefreshListener(this::onRefresh);
            mSrlBusinessFragment.setEnableLoadMore(false);
        } // if
    } // func

    /**
     * The refresh spinner is stopped in success, which checks whether the header is still
     * refreshing.
     */
    private void onRefresh(RefreshLayout layout) {
        getHomePage();
        getDataList();
    } // func

    @Override
    public void onResume() {
        super.onResume();
        if(cityChanged) {
            getHomePage();
            getDataList();
        } // if
    } // func

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_business, null);
    } // func


    @Override
    protected BusinessPresenter createPresenter() {
        return new BusinessPresenter(this);
    } // func

    /**
     * Raised by the LOCATION_ACTION broadcast, consumed by onResume and cleared by onPause.
     */
    private boolean cityChanged;

    @Override
    public void onPause() {
        super.onPause();
        cityChanged = false;
    } // func

    @Override
    public void onStart() {
        super.onStart();
        // 判断自动轮播使用
        if (mBusinessBanner != null) {
            mBusinessBanner.startAutoPlay();
        } // if
    } // func

    @Override
    public void onStop() {
        super.onStop();
        if (mBusinessBanner != null) {
            mBusinessBanner.stopAutoPlay();
        } // if
    } // func

    public void setLng(String lng) {
        this.longitude = lng;
    } // func

    public void setLat(String lat) {
        this.latitude = lat;
    } // func

    /**
     * Besides storing the name, updates the address label when the view is bound; the view may be
     * null if called before binding.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        if (mTvBusinessAddress != null)
            mTvBusinessAddress.setText(this.cityName);
    } // func

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    } // func

    public void finish() {

    } // func

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            // Only city and province are re-read here; longitude and latitude keep their current
            // values.
            cityName = getString("city");
            provinceName = getString("province");
            if (mTvBusinessAddress != null)
                mTvBusinessAddress.setText(cityName);
            // 重新获取首页数据
            getHomePage();
            // 重新请求数据列表
            getDataList();
        } // if
    } // func

    /**
     * Sends the current token, coordinates, city and province to the presenter; whatever those
     * fields hold at call time is what the server receives.
     */
    private void requestHomePage() {
        mPresenter.homePage(mToken, longitude, latitude, cityName, provinceName);
    } // func

    /**
     * Passes requestHomePage as a callback to isNetWorkConnected instead of calling the presenter
     * directly.
     */
    public void getHomePage() {
        isNetWorkConnected(this::requestHomePage);
    } // func


    /**
     * Binds each headline group to a type label and a ViewFlipper of titles; adapter position 0, 1
     * and 2 decide the publish_flag sent to TopLineActivity.
     */
    public class HeadLineAdapter extends BaseQuickAdapter<Business.HeadlineBean, BaseViewHolder> {

        public HeadLineAdapter(@Nullable List<Business.HeadlineBean> data) {
            super(R.layout.business_head_line_item_layout, data);
        } // func

        @Override
        protected void convert(BaseViewHolder helper, Business.HeadlineBean item) {
            // The type name is shown with a trailing colon, e.g. a type name "X" becomes "X:".
            helper.setText(R.id.tv_business_head_line_item_text, item.getType_name() + ":");
            ViewFlipper viewFlipper = helper.getView(R.id.vf_business_head_line_item);
            List<Business.HeadlineBean.TitleListBean> title_list = item.getTitle_list();
            // With a null or empty title list the flipper keeps whatever pages it had and gets no
            // click listener from this bind.
            if(title_list != null && title_list.size() > 0) {
                List<String> titles = new ArrayList<>();
                for (Business.HeadlineBean.TitleListBean listBean : title_list) {
                    titles.add(listBean.getTitle());
                } // for
                // Old pages are removed first so rebinding a recycled holder does not stack
                // duplicate titles in the flipper.
                viewFlipper.removeAllViews();
                for (int i = 0; i < titles.size(); i++) {
                    @SuppressLint("InflateParams") View pageView = View.inflate(mContext, R.layout.chat_moments_text_view_layout, null);
                    TextView titleView = pageView.findViewById(R.id.tv_text_view);
                    titleView.setText(titles.get(i));
                    viewFlipper.addView(pageView);
                } // for
                // The listener closes over this bind's title list and flipper, so the tapped item
                // is looked up by the flipper's displayed child index.
                viewFlipper.setOnClickListener(v -> onFlipperClick(title_list, viewFlipper, helper, v));
            } // if
            helper.setOnClickListener(R.id.tv_business_head_line_item_text, v -> onTitleClick(helper, v));
        } // func

        /**
         * Builds a TopLineActivity intent for the title currently shown in the flipper and tags it
         * by the row's adapter position.
         */
        private void onFlipperClick(List<Business.HeadlineBean.TitleListBean> title_list, ViewFlipper viewFlipper
                , BaseViewHolder helper, View v) {
            Intent intent = new Intent(getContext(), TopLineActivity.class);
            // With a single title index 0 is used directly; otherwise the displayed child index
            // picks the title, e.g. three titles showing the second page give index 1.
            intent.putExtra("business_article_id", title_list.size() == 1 ? title_list.get(0).getId() :
                    title_list.get(viewFlipper.getDisplayedChild()).getId());
            int adapterPosition = helper.getAdapterPosition();
            // Only positions 0, 1 and 2 add a publish_flag; any further row opens TopLineActivity
            // with no flag.
            if (adapterPosition == 0) {
                // 头条
                intent.putExtra("publish_flag", "publish_top_line");
            } else if (adapterPosition == 1) {
                // 需求
                intent.putExtra("publish_flag", "publish_demand");
            } else if (adapterPosition == 2) {
                // 供应
                intent.putExtra("publish_flag", "publish_provide");
            } // if
            startActivity(intent);
        } // func

        /**
         * Tapping the type label opens TopLineActivity for the whole category, with the same
         * position-to-flag mapping but no article id.
         */
        private void onTitleClick(BaseViewHolder helper, View v) {
            int adapterPosition = helper.getAdapterPosition();
            Intent intent = new Intent(getContext(), TopLineActivity.class);
            if (adapterPosition == 0) {
                // 头条
                intent.putExtra("publish_flag", "publish_top_line");
            } else if (adapterPosition == 1) {
                // 需求
                intent.putExtra("publish_flag", "publish_demand");
            } else if (adapterPosition == 2) {
                // 供应
                intent.putExtra("publish_flag", "publish_provide");
            } // if
            startActivity(intent);
        } // func

    } // class

    /**
     * The article and goods lists are fields shared with the adapters, so the success callbacks
     * fill them in place and notify the adapter.
     */
    private ArticleListTextAdapter articleAdapter;
    private List<Map<String, String>> articleList = new ArrayList<>();
    private List<Search.ListDataBean> goodsList = new ArrayList<>();
    private SearchAdapter goodsAdapter;
    private String weatherImage;
    private String temperature;
    private CommonPopupWindow popupWindow;

    /**
     * Called from initData, refresh, network changes, onResume and activity results; each call
     * installs new adapters over the shared lists and issues both requests again.
     */
    public void getDataList() {
        // 文章列表
        mRvBusinessArticle.setVisibility(View.VISIBLE);
        mRvBusinessArticle.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        articleAdapter = new ArticleListTextAdapter(getActivity(), articleList);
        mRvBusinessArticle.setAdapter(articleAdapter);
        // Fixed arguments to the presenter's article request; the response arrives in
        // callArticleListSuccess.
        mPresenter.getArticleList("61", "1", "3");
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleListTextDetailsActivity.class);
                // Reads article_id and article_title from the map at the tapped position in the
                // shared articleList.
                intent.putExtra("article_id", articleList.get(position).get("article_id"));
                intent.putExtra("article_title", articleList.get(position).get("article_title"));
                startActivity(intent);
            }
        });
        // 商品列表
        mRvBusinessGoods.setVisibility(View.VISIBLE);
        mRvBusinessGoods.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        goodsAdapter = new SearchAdapter(goodsList);
        mRvBusinessGoods.setAdapter(goodsAdapter);
        // Fixed arguments to the presenter's goods request; the response arrives in
        // callGoodsListSuccess.
        mPresenter.getGoodsList("", 0, 1, "", "10");
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                // The tapped row is read from the shared goodsList, whose order matches the
                // adapter because both use the same list.
                Search.ListDataBean listDataBean = goodsList.get(position);
                intent.putExtra("commodity_id", listDataBean.getGoods_id());
                intent.putExtra("commodity_title", listDataBean.getStore_name());
                intent.putExtra("goods_name", listDataBean.getGoods_name());
                startActivity(intent);
            }
        });
    } // func

    private void requestPermissions() {
        // requestEach emits one Permission result per requested permission, and each result
        // reaches onPermissionResult in turn.
        permissionDisposable = new RxPermissions(getActivity()).requestEach(Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE).subscribe(this::onPermissionResult);
    } // func

    /**
     * 定位开关
     */
    private boolean locationStarted;
    /**
     * 权限开关
     */
    private boolean permissionDenied;
    /**
     * 权限请求订阅对象
     */
    private Disposable permissionDisposable;

    /**
     * 权限请求回调
     *
     * @throws Exception 异常
     */
    private void onPermissionResult(Permission permission) throws Exception {
        // Each emission overwrites the flag, so after all three results it reflects the last
        // permission reported.
        if (!permission.granted) {
            permissionDenied = true;
        } else {
            permissionDenied = false;
        } // if
        // Location starts on the first result, whether or not that permission was granted.
        if (!locationStarted) {
            locationStarted = true;
            startLocation();
        } // if
    } // func

    private AMapLocationClient locationClient;

    /**
     * First restores any coordinates saved from an earlier fix, so a failed fix still falls back
     * to the last known position instead of the defaults.
     */
    private void startLocation() {
        // 添加从前任意地址定位成功保存的经纬度使用
        String lng = getString("lng");
        String lat = getString("lat");
        // Both values must be non-empty; if only one was saved, the defaults stay.
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            longitude = lng;
            latitude = lat;
        } // if
        // 定位
        locationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Address lookup is enabled so the fix carries city and province names, which
        // onLocationChanged stores.
        option.setNeedAddress(true);
        locationClient.setLocationListener(this);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is requested; the client then stops reporting, so onLocationChanged runs
        // once per startLocation.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    } // func

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                putString("lng", longitude);
                putString("lat", latitude);
                cityName = location.getCity();
                provinceName = location.getProvince();
            } // if
            // 定位成功或定位失败都保存经纬度
            putString("lng", longitude);
            putString("lat", latitude);
            // 保存城市定位信息
            putString("city", cityName);
            putString("province", provinceName);
        } // if
        // If the latest permission result was a denial, the values are stored but the screen is
        // neither updated nor reloaded.
        if (!permissionDenied) {
            // 定位成功或定位失败都赋值经纬度
            setLat(latitude);
            setLng(longitude);
            setCityName(cityName);
            setProvinceName(provinceName);
            // The home page is requested again with the fix just applied, after the first request
            // that initData already made.
            getHomePage();
        } // if
    } // func

    @Override
    public void success(Business business) {
        e("--- BusinessFragment --- 首页数据获取成功");
        // 下拉刷新背景使用
        if (mSrlBusinessFragment != null && mSrlBusinessFragment.getState().isHeader) {
            toast(R.string.refresh_success);
            mSrlBusinessFragment.finishRefresh();
        } // if
        if (business != null) {
            if (mLlBusinessTop != null) {
                mLlBusinessTop.setVisibility(View.VISIBLE);
            } // if
            if (mLlBusinessContainer != null) {
                mLlBusinessContainer.setVisibility(View.VISIBLE);
            } // if
            // 优惠券
            if (!couponShown) {
                couponShown = true;
                ArrayList<Business.VoucherInfoBean> voucherInfoBeans = business.getVoucher_info();
                if (voucherInfoBeans.size() > 0) {
                    if (couponDialog == null) {
                        couponDialog = HomeCouponDialog.newInstance(mToken, business.getIndex_coupon_title()
                                , business.getIndex_haibao_url(), voucherInfoBeans, business.getIndex_coupon_prompt());
                        // Confirming hands the share choice to showCouponShare, which dismisses
                        // and clears the cached dialog.
                        couponDialog.setOnDialogConfirmListener(shareNow -> {
                            showCouponShare(business, shareNow);
                        });
                    } // if
                    couponDialog.show(getChildFragmentManager(), "HomeCouponDialog");
                } // if
            } // if
            // 搜索文本
            StringBuilder sb = new StringBuilder();
            List<String> hot_seatch = business.getHot_seatch();
            // Each keyword is followed by a slash and the last slash is cut off, e.g. ["a", "b"]
            // gives "a/b/" and then "a/b".
            if (hot_seatch != null && hot_seatch.size() > 0) {
                for (String keyword : hot_seatch) {
                    sb.append(keyword);
                    sb.append("/");
                } // for
                if (sb.length() > 0) {
                    hotSearchText = sb.substring(0, sb.length() - 1);
                    if (mTvBusinessTopSearchHintText != null) {
                        mTvBusinessTopSearchHintText.setHint(hotSearchText);
                    } // if
                } // if
            } // if
            // 天气
            Business.WeatherBean weather = business.getWeather();
            weatherImage = weather.getImages();
            GlideUtils.load(getContext(), weatherImage, mIvBusinessWeather);
            temperature = weather.getTemperature();
            if (mTvBusinessTemperature != null)
                mTvBusinessTemperature.setText(temperature);
            // seo
            Business.SeoListBean seoListBean = business.getSeolist();
            // The title falls back to a string resource when the server sends no seo block.
            if (mTvTitle != null) {
                if (seoListBean != null) {
                    mTvTitle.setText(seoListBean.getSeo_title());
                } else {
                    mTvTitle.setText(R.string.business_title);
                } // if
            } // if
            // banner
            List<Business.BannerAdvBean> banner_adv = business.getBanner_adv();
            // A null or empty banner list leaves the banner as it was; otherwise the URLs are
            // rebuilt and the banner re-initialised.
            if (banner_adv != null && banner_adv.size() > 0) {
                if (mBusinessBanner != null) {
                    mBusinessBanner.setVisibility(View.VISIBLE);
                } // if
                bannerUrls.clear();
                for (Business.BannerAdvBean bannerAdvBean : banner_adv) {
                    bannerUrls.add(bannerAdvBean.getPic_url());
                } // for
                if (bannerUrls.size() > 0) {
                    if (mBusinessBanner != null) {
                        BannerUtils.init(mBusinessBanner, bannerUrls);
                        // The click listener is replaced with one bound to this response's banner
                        // list, so positions match the pictures just loaded.
                        mBusinessBanner.setOnBannerListener(position -> onBannerClick(banner_adv, position));
                    } // if
                } else {
                    if (mBusinessBanner != null) {
                        mBusinessBanner.setVisibility(View.GONE);
                    } // if
                } // if
            } // if
            // 中间的 Tab
            List<Business.StoreClassListBean> store_class_list = business.getStore_class_list();
            // Passed straight through; setupTopTab builds the adapter on the first call and
            // replaces its data afterwards.
            setupTopTab(store_class_list);
            // 头条，需求，供应
            List<Business.HeadlineBean> headline = business.getHeadline();
            // Headlines decide three views together: the headline list and its divider are shown
            // or hidden as a pair, while ll_business_top_line is hidden in both cases.
            if (headline != null && headline.size() > 0) {
                mRvBusinessHeadLine.setVisibility(View.VISIBLE);
                mLlBusinessTopLine.setVisibility(View.GONE);
                mViewBusinessTopLine.setVisibility(View.VISIBLE);
                setupHeadLine(headline);
            } else {
                mRvBusinessHeadLine.setVisibility(View.GONE);
                mLlBusinessTopLine.setVisibility(View.GONE);
                mViewBusinessTopLine.setVisibility(View.GONE);
            } // if
            // 限时作妖，云优选
            List<Business.BannerAdvTwoBean> banner_adv_two = business.getBanner_adv_two();
            // Entries come in pairs per block: index 0 carries the first block's title, text and
            // first picture with index 1 its second picture, and indices 2 and 3 do the same for
            // the second block.
            if (banner_adv_two != null) {
                int size = banner_adv_two.size();
                // Exactly four entries fill both blocks.
                if (size == 4) {
                    // 有两个广告位
                    mLlBusinessTwoContainer.setVisibility(View.VISIBLE);
                    mViewBusinessThreeContainer.setVisibility(View.VISIBLE);
                    // 新品
                    newTitle = banner_adv_two.get(0).getAdv_title();
                    mTvBusinessTitle1.setText(newTitle);
                    mTvBusinessContent1.setText(banner_adv_two.get(0).getMs1());
                    GlideUtils.load(getContext(), banner_adv_two.get(0).getPic_url(), mIvBusinessImg1);
                    GlideUtils.load(getContext(), banner_adv_two.get(1).getPic_url(), mIvBusinessImg2);
                    // 限时作妖
                    timeLimitTitle = banner_adv_two.get(2).getAdv_title();
                    mTvBusinessTitle2.setText(timeLimitTitle);
                    mTvBusinessContent2.setText(banner_adv_two.get(2).getMs1());
                    GlideUtils.load(getContext(), banner_adv_two.get(2).getPic_url(), mIvBusinessImg3);
                    GlideUtils.load(getContext(), banner_adv_two.get(3).getPic_url(), mIvBusinessImg4);
                } else if (size == 2) {
                    // 只有一个广告位(新品或限时作妖)
                    mLlBusinessTwoContainer.setVisibility(View.VISIBLE);
                    mViewBusinessThreeContainer.setVisibility(View.VISIBLE);
                    // 新品
                    newTitle = banner_adv_two.get(0).getAdv_title();
                    mTvBusinessTitle1.setText(newTitle);
                    mTvBusinessContent1.setText(banner_adv_two.get(0).getMs1());
                    GlideUtils.load(getContext(), banner_adv_two.get(0).getPic_url(), mIvBusinessImg1);
                    GlideUtils.load(getContext(), banner_adv_two.get(1).getPic_url(), mIvBusinessImg2);
                } else {
                    mLlBusinessTwoContainer.setVisibility(View.GONE);
                    mViewBusinessThreeContainer.setVisibility(View.GONE);
                } // if
            } else {
                mLlBusinessTwoContainer.setVisibility(View.GONE);
                mViewBusinessThreeContainer.setVisibility(View.GONE);
            } // if
            // 精选，惠生活，热销
            List<Business.BannerAdvThreeBean> banner_adv_three = business.getBanner_adv_three();
            // Up to three slots are filled in order, one entry each; with fewer than three entries
            // the unused slots keep their earlier content.
            if (banner_adv_three != null) {
                int size = banner_adv_three.size();
                mLlBusinessThreeContainer.setVisibility(View.VISIBLE);
                if (size == 3) {
                    // 有三个广告位 精选，惠生活，热销
                    // 精选
                    selectTitle = banner_adv_three.get(0).getAdv_title();
                    mTvBusinessTitle3.setText(selectTitle);
                    mTvBusinessContent3.setText(banner_adv_three.get(0).getMs1());
                    GlideUtils.load(getContext(), banner_adv_three.get(0).getPic_url(), mIvBusinessImg5);
                    // 惠生活
                    lifeTitle = banner_adv_three.get(1).getAdv_title();
                    mTvBusinessTitle4.setText(lifeTitle);
                    mTvBusinessContent4.setText(banner_adv_three.get(1).getMs1());
                    GlideUtils.load(getContext(), banner_adv_three.get(1).getPic_url(), mIvBusinessImg6);
                    // 热销
                    hotTitle = banner_adv_three.get(2).getAdv_title();
                    mTvBusinessTitle5.setText(hotTitle);
                    mTvBusinessContent5.setText(banner_adv_three.get(2).getMs1());
                    GlideUtils.load(getContext(), banner_adv_three.get(2).getPic_url(), mIvBusinessImg7);
                } else if (size == 2) {
                    // 精选
                    selectTitle = banner_adv_three.get(0).getAdv_title();
                    mTvBusinessTitle3.setText(selectTitle);
                    mTvBusinessContent3.setText(banner_adv_three.get(0).getMs1());
                    GlideUtils.load(getContext(), banner_adv_three.get(0).getPic_url(), mIvBusinessImg5);
                    // 惠生活
                    lifeTitle = banner_adv_three.get(1).getAdv_title();
                    mTvBusinessTitle4.setText(lifeTitle);
                    mTvBusinessContent4.setText(banner_adv_three.get(1).getMs1());
                    GlideUtils.load(getContext(), banner_adv_three.get(1).getPic_url(), mIvBusinessImg6);
                } else if (size == 1) {
                    // 精选
                    selectTitle = banner_adv_three.get(0).getAdv_title();
                    mTvBusinessTitle3.setText(selectTitle);
                    mTvBusinessContent3.setText(banner_adv_three.get(0).getMs1());
                    GlideUtils.load(getContext(), banner_adv_three.get(0).getPic_url(), mIvBusinessImg5);
                } else {
                    mLlBusinessThreeContainer.setVisibility(View.GONE);
                    mViewBusinessThreeContainer.setVisibility(View.GONE);
                } // if
            } else {
                mLlBusinessThreeContainer.setVisibility(View.GONE);
                mViewBusinessThreeContainer.setVisibility(View.GONE);
            } // if
            // The top divider is hidden when neither ad container is visible, overriding the
            // earlier headline branch that may have shown it.
            if (mLlBusinessTwoContainer.getVisibility() == View.GONE && mLlBusinessThreeContainer.getVisibility() == View.GONE) {
                mViewBusinessTopLine.setVisibility(View.GONE);
            } // if
            // 推荐的商品
            List<Business.RecommendGoodsBean> recommend_goods = business.getRecommend_goods();
            // The adapter is refreshed when goods exist, but the middle list is set to GONE in
            // both branches.
            if (recommend_goods != null && recommend_goods.size() > 0) {
                mRvBusinessMiddle.setVisibility(View.GONE);
                setupRecommend(recommend_goods);
            } else {
                mRvBusinessMiddle.setVisibility(View.GONE);
            } // if
            // 下面的滑动条
            List<ShopList> three_list = business.getThree_list();
            List<ShopList> list_data = business.getList_data();
            // three_list is inserted in front of list_data in the response object itself, e.g.
            // three_list [A, B] and list_data [C] give [A, B, C].
            list_data.addAll(0, three_list);
            // The combined list goes to setupShopList when non-empty, while the bottom list is set
            // to GONE in both branches.
            if (list_data.size() > 0) {
                mRvBusinessBottom.setVisibility(View.GONE);
                setupShopList(list_data);
            } else {
                mRvBusinessBottom.setVisibility(View.GONE);
            } // if
        } // if
    } // func

    /**
     * The cached coupon dialog is dismissed and cleared first, so a later home page success within
     * the same login does not reuse it.
     */
    private void showCouponShare(Business business, boolean shareNow) {
        if (couponDialog != null) {
            couponDialog.dismiss();
            couponDialog = null;
        } // if
        if (shareNow) {
            // The share image is loaded from the index_haibao_url of the home page response passed
            // in.
            UMImage image = new UMImage(getContext(), business.getIndex_haibao_url());
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    // Runs when the share starts; the dialog was already cleared above, so this is
                    // a second check.
                    if (couponDialog != null) {
                        couponDialog.dismiss();
                        couponDialog = null;
                    } // if
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // A fresh copy of the fragment layout is inflated only to serve as the anchor
                    // view for the popup.
                    @SuppressLint("InflateParams") View rootView = View.inflate(getContext(), R.layout.fragment_business, null);
                    // The popup and its texts are built once and reused on later share results;
                    // onDestroyView dismisses and clears it only when it is showing.
                    if (popupWindow == null) {
                        popupWindow = new CommonPopupWindow(R.layout.coupon_invite_again_layout, getActivity());
                        String title = "分享给不同好友，奖金可能翻倍";
                        SpannableString titleSpannable = new SpannableString(title);
                        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#F95559"));
                        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#F95559"));
                        // Character offsets into the title: 3 to 5 colours the word for different
                        // friends, 12 to 14 the word for doubling.
                        titleSpannable.setSpan(span1, 3, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        titleSpannable.setSpan(span2, 12, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        popupWindow.setText(R.id.tv_title, titleSpannable);

                        // The server prefix comes before the fixed text, and the span offsets
                        // below are counted from the start of the combined string, so which
                        // characters turn red depends on the prefix's length.
                        String content = business.getIndex_coupon_tishi_xing() + "**分享1次获得10元现金红包";
                        SpannableString contentSpannable = new SpannableString(content);
                        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#F95559"));
                        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#F95559"));
                        contentSpannable.setSpan(span3, 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        contentSpannable.setSpan(span4, 9, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        popupWindow.setText(R.id.tv_content, contentSpannable);

                        // The share icon in the popup runs a second share of the same poster
                        // image.
                        popupWindow.setOnViewClickListener(R.id.iv_we_chat, v -> shareHaibao(business, v));
                    } // if
                    // Shown only when not already visible, so repeated share results do not stack
                    // popups.
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    } // if
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }

                // Closes the popup, then shares the same poster image again to the same platform,
                // with callbacks that do nothing.
                private void shareHaibao(Business business, View v) {
                    popupWindow.dismiss();
                    UMImage image = new UMImage(getContext(), business.getIndex_haibao_url());
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                        }
                    }).share();
                }
            }).share();
        } // if
    } // func

    /**
     * Chooses the target by which id is present: a store id opens the shop, else a goods id opens
     * commodity details, else the banner's link opens in WebActivity.
     */
    private void onBannerClick(List<Business.BannerAdvBean> banner_adv, int position) {
        Business.BannerAdvBean bannerAdvBean = banner_adv.get(position);
        String store_id = bannerAdvBean.getStore_id();
        if (!TextUtils.isEmpty(store_id)) {
            // 有店铺ID
            Intent intent = new Intent(getContext(), ShopActivity.class);
            intent.putExtra("shop_id", store_id);
            startActivity(intent);
        } else {
            String goods_id = bannerAdvBean.getGoods_id();
            if (!TextUtils.isEmpty(goods_id)) {
                // 有商品的 ID
                Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
                intent.putExtra("commodity_id", goods_id);
                startActivity(intent);
            } else {
                // 跳转到H5页面
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("rule_flag", "banner_flag");
                // The banner_flag rule tells WebActivity to load banner_url with banner_title as
                // its heading.
                intent.putExtra("banner_url", banner_adv.get(position).getHref_url());
                intent.putExtra("banner_title", banner_adv.get(position).getAdv_title());
                startActivity(intent);
            } // if
        } // if
    } // func

    /**
     * The first call creates the adapter in a five-column grid with 10dp vertical spacing; later
     * calls only replace its data.
     */
    private void setupTopTab(List<Business.StoreClassListBean> store_class_list) {
        mRvBusinessTopTab.setNestedScrollingEnabled(false);
        if (topTabAdapter == null) {
            topTabAdapter = new BusinessTopTabAdapter(store_class_list);
            RecyclerViewUtils.init(mRvBusinessTopTab, topTabAdapter
                    , new GridLayoutManager(getContext(), 5)
                    , new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
            // The listener is attached once, when the adapter is created, and looks up the tapped
            // row in the list passed to that first call.
            topTabAdapter.setOnItemClickListener((adapter, view, position) -> onTopTabClick(store_class_list, adapter, view, position));
        } else {
            topTabAdapter.replaceData(store_class_list);
        } // if
    } // func

    /**
     * Opens the second-level category with request code 19, so returning with RESULT_OK reloads
     * the home page through onActivityResult.
     */
    private void onTopTabClick(List<Business.StoreClassListBean> store_class_list, BaseQuickAdapter adapter, View view, int position) {
        Business.StoreClassListBean storeClassListBean = store_class_list.get(position);
        String id = storeClassListBean.getSc_id();
        Intent intent = new Intent(getContext(), SecondBusinessActivity.class);
        intent.putExtra("first_id", id);
        e("--- BusinessFragment --- 首页传递给二级页面的ID是 ---> " + id);
        intent.putExtra("business_title", storeClassListBean.getSc_name());
        // hotSearchText may still be null if no hot keywords have arrived yet.
        intent.putExtra("search_hint_text", hotSearchText);
        startActivityForResult(intent, 19);
    } // func

    /**
     * Creates the headline adapter with 12dp spacing on first use; later calls swap the data,
     * which rebinds the flippers through convert.
     */
    private void setupHeadLine(List<Business.HeadlineBean> headline) {
        if (headLineAdapter == null) {
            mRvBusinessHeadLine.setNestedScrollingEnabled(false);
            headLineAdapter = new HeadLineAdapter(headline);
            RecyclerViewUtils.init(mRvBusinessHeadLine, headLineAdapter, new LinearLayoutManager(getContext())
                    , new SpaceItemDecoration(DensityUtils.dip2px(12), DensityUtils.dip2px(12)));
        } else {
            headLineAdapter.replaceData(headline);
        } // if
    } // func

    private RecommendGoodsAdapter recommendAdapter;

    /**
     * Builds a horizontal list with 10dp spacing on first use; later calls only replace the data.
     */
    private void setupRecommend(List<Business.RecommendGoodsBean> recommend_goods) {
        if (recommendAdapter == null) {
            recommendAdapter = new RecommendGoodsAdapter(recommend_goods);
            // The listener is bound once, to the list passed at creation.
            recommendAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendClick(recommend_goods, adapter, view, position));
            RecyclerViewUtils.init(mRvBusinessMiddle, recommendAdapter, new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                    , new SpaceItemDecoration(DensityUtils.dip2px(10), 0));
        } else {
            recommendAdapter.replaceData(recommend_goods);
        } // if
    } // func

    /**
     * Opens commodity details for the tapped recommended item, passing its goods id and store
     * name.
     */
    private void onRecommendClick(List<Business.RecommendGoodsBean> recommend_goods, BaseQuickAdapter adapter, View view, int position) {
        Business.RecommendGoodsBean recommendGoodsBean = recommend_goods.get(position);
        String goods_id = recommendGoodsBean.getGoods_id();
        Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
        intent.putExtra("commodity_id", goods_id);
        intent.putExtra("commodity_title", recommendGoodsBean.getStore_name());
        startActivity(intent);
    } // func

    private ShopListAdapter shopListAdapter;

    /**
     * Creates the vertical shop list with a divider line on first use and replaces data
     * afterwards.
     */
    private void setupShopList(List<ShopList> list_data) {
        if (shopListAdapter == null) {
            shopListAdapter = new ShopListAdapter(list_data);
            mRvBusinessBottom.setNestedScrollingEnabled(false);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            RecyclerViewUtils.init(mRvBusinessBottom, shopListAdapter, new LinearLayoutManager(getContext())
                    , dividerItemDecoration);
            // The listener is bound once, to the list passed at creation.
            shopListAdapter.setOnItemClickListener((adapter, view, position) -> onShopClick(list_data, adapter, view, position));
        } else {
            shopListAdapter.replaceData(list_data);
        } // if
    } // func

    /**
     * Opens the shop by its store id and uses the store name as the page title.
     */
    private void onShopClick(List<ShopList> list_data, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), ShopActivity.class);
        intent.putExtra("shop_id", list_data.get(position).getStore_id());
        intent.putExtra("shop_title", list_data.get(position).getStore_name());
        startActivity(intent);
    } // func

    @OnClick({R.id.ll_business_city, R.id.ll_business_hot, R.id.ll_business_life, R.id.ll_business_new
            , R.id.ll_business_select, R.id.ll_business_time_limit, R.id.ll_business_search, R.id.ll_business_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_business_search:
                // 搜索
                startActivity(SearchActivity.class);
                break;
            case R.id.ll_business_city:
                // 城市
                startActivityForResult(new Intent(getContext(), LocationActivity.class), 19);
                break;
            case R.id.ll_business_hot:
                // Each ad block opens CommodityListActivity with its stored title and a slot
                // number: 1 new, 2 time limit, 3 select, 4 life, 5 hot.
                Intent intent5 = new Intent(getContext(), CommodityListActivity.class);
                intent5.putExtra("commodity_title", hotTitle);
                intent5.putExtra("num", 5);
                startActivity(intent5);
                break;
            case R.id.ll_business_life:
                Intent intent4 = new Intent(getContext(), CommodityListActivity.class);
                intent4.putExtra("commodity_title", lifeTitle);
                intent4.putExtra("num", 4);
                startActivity(intent4);
                break;
            case R.id.ll_business_select:
                Intent intent3 = new Intent(getContext(), CommodityListActivity.class);
                intent3.putExtra("commodity_title", selectTitle);
                intent3.putExtra("num", 3);
                startActivity(intent3);
                break;
            case R.id.ll_business_time_limit:
                Intent intent2 = new Intent(getContext(), CommodityListActivity.class);
                intent2.putExtra("commodity_title", timeLimitTitle);
                intent2.putExtra("num", 2);
                startActivity(intent2);
                break;
            case R.id.ll_business_new:
                Intent intent = new Intent(getContext(), CommodityListActivity.class);
                intent.putExtra("commodity_title", newTitle);
                intent.putExtra("num", 1);
                startActivity(intent);
                break;
            case R.id.ll_business_recommend:
                // 全部商品
                Intent intent1 = new Intent(getContext(), ShopAllCommodityListActivity.class);
                intent1.putExtra("business_title", getString(R.string.text_all_courses));
                startActivity(intent1);
                break;
            default:
                break;
        } // switch
    } // func

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(networkReceiver != null) {
            Context context = getContext();
            // Unregistering needs a Context; without one the receiver reference is still dropped.
            if(context != null)
                context.unregisterReceiver((networkReceiver));
            networkReceiver = null;
        } // if
        if(locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        } // if
        if(locationClient != null) {
            // The client is stopped and then destroyed before the reference is cleared.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        } // if
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } // if
        // Removes the LOCATION_ACTION and login receivers added in initData, so they stop writing
        // to this fragment's fields.
        BroadcastManager.getInstance(getContext()).destroy("LOCATION_ACTION");
        BroadcastManager.getInstance(getContext()).destroy("login");
    } // func

    @Override
    public void callArticleListSuccess(ResponseBean<List<Map<String, String>>> responseBean) {
        if (responseBean.getList_data() != null && responseBean.getList_data().size() > 0) {
            articleList.clear();
            articleList.addAll(responseBean.getList_data());
            // articleAdapter is the one created by the latest getDataList, and it shares
            // articleList, so notifying it shows the new rows.
            articleAdapter.notifyDataSetChanged();
        } // if
    } // func

    @Override
    public void callGoodsListSuccess(Search search) {
        if (search.getList_data() != null && search.getList_data().size() > 0) {
            goodsList.clear();
            goodsList.addAll(search.getList_data());
            goodsAdapter.notifyDataSetChanged();
        } // if
    } // func

    /**
     * Binds recommended goods with image, name, price and a purchase button that opens details in
     * purchase mode.
     */
    private class RecommendGoodsAdapter extends BaseQuickAdapter<Business.RecommendGoodsBean, BaseViewHolder> {

        public RecommendGoodsAdapter(@Nullable List<Business.RecommendGoodsBean> data) {
            super(R.layout.business_middle_item_layout, data);
        } // func

        @Override
        protected void convert(BaseViewHolder helper, Business.RecommendGoodsBean item) {
            ImageView imageView = helper.getView(R.id.iv_business_item_img);
            GlideUtils.load(mContext, item.getGoods_image_url(), imageView);
            helper.setText(R.id.tv_business_item_content, item.getGoods_name());
            // The cu_price value is shown when present, otherwise goods_price, e.g. cu_price "9.9"
            // shows "¥9.9".
            if (TextUtils.isEmpty(item.getCu_price())) {
                helper.setText(R.id.tv_business_item_price, "¥" + item.getGoods_price());
            } else {
                helper.setText(R.id.tv_business_item_price, "¥" + item.getCu_price());
            } // if
            // The purchase button has its own handler, separate from the row click set in
            // setupRecommend.
            helper.setOnClickListener(R.id.tv_business_item_purchase, v -> onPurchaseClick(item, v));
        } // func

        private void onPurchaseClick(Business.RecommendGoodsBean item, View v) {
            String goods_id = item.getGoods_id();
            Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
            intent.putExtra("commodity_id", goods_id);
            intent.putExtra("commodity_title", item.getStore_name());
            // The commodity_purchase extra marks this launch as coming from the purchase button,
            // unlike the row click, which omits it.
            intent.putExtra("commodity_purchase", true);
            startActivity(intent);
        } // func

    } // class

} // class
