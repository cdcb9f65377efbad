/*
 * Shows a second-level business page for a category id handed over by the previous screen:
 * weather, a banner, a grid of store-type tabs and a list of shops. readIntentAndLoad stores the
 * intent values and the saved location strings in fields, and loadData sends them to
 * SecondBusinessPresenter. The initial load, each pull-to-refresh and a city change all take that
 * path. The response arrives in success, which fills or hides each section and then decides
 * whether to show the no-data text. Tabs, shops and banner items open further screens, and a
 * changed city is reported to the caller through finish.
 */
package com.lorrovik.shopping.activity.business;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.LocationActivity;
import com.lorrovik.shopping.activity.SearchActivity;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.ShopListActivity;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.adapter.recyclerview.SecondBusinessTopTabAdapter;
import com.lorrovik.shopping.adapter.recyclerview.ShopListAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.ShopList;
import com.lorrovik.shopping.bean.inter.fragment.SecondShopList;
import com.lorrovik.shopping.mvp.presenter.activity.SecondBusinessPresenter;
import com.lorrovik.shopping.mvp.view.activity.SecondBusinessView;
import com.lorrovik.shopping.utils.BannerUtils;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class SecondBusinessActivity extends BaseActivity<SecondBusinessPresenter> implements SecondBusinessView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.second_business_banner)
    Banner mSecondBusinessBanner;

    @BindView(R.id.rv_second_business)
    RecyclerView mRvSecondBusiness;

    @BindView(R.id.tv_second_business_top_search_hint_text)
    TextView mTvSecondBusinessTopSearchHintText;

    @BindView(R.id.tv_second_business_address)
    TextView mTvSecondBusinessAddress;

    @BindView(R.id.srl_second_business)
    SmartRefreshLayout mSrlSecondBusiness;

    @BindView(R.id.iv_second_business_weather)
    ImageView mIvSecondBusinessWeather;

    @BindView(R.id.tv_second_business_temperature)
    TextView mTvSecondBusinessTemperature;

    @BindView(R.id.ll_second_business_container)
    LinearLayout mLlSecondBusinessContainer;

    @BindView(R.id.ll_second_business_top)
    LinearLayout mLlSecondBusinessTop;

    @BindView(R.id.rv_second_business_top_tab)
    RecyclerView mRvSecondBusinessTopTab;

    @BindView(R.id.rl_second_business_guess_your_like)
    RelativeLayout mRlSecondBusinessGuessYourLike;

    @BindView(R.id.view_second_business_line)
    View mViewSecondBusinessLine;

    @BindView(R.id.view_second_business_guess_your_like_line)
    View mViewSecondBusinessGuessYourLikeLine;

    @BindView(R.id.tv_second_business_no_data)
    TextView mTvSecondBusinessNoData;

    //获取一级页面传递的参数
    private String title;
    private String searchHintText;

    //轮播图集合
    private List<String> bannerUrls = new ArrayList<>();

    //顶部tab适配器
    private SecondBusinessTopTabAdapter topTabAdapter;

    //店铺列表适配器
    private ShopListAdapter shopListAdapter;

    //获取位置信息
    private String lng;
    private String lat;
    private String city;
    private String province;
    /**
     * First-level category id from the "first_id" extra; it is the category key of every request
     * made by fetchSecondBusiness.
     */
    private String firstId;

    //定位中切换了位置
    private boolean cityChanged;

    @Override
    protected SecondBusinessPresenter createPresenter() {
        return new SecondBusinessPresenter(this);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_business;
    }

    @Override
    protected void initData() {
        // Reads the intent and the stored location into fields and starts the first request before
        // the refresh listener is attached.
        readIntentAndLoad();
        initRefreshLayout();
        // Keeps the two lists out of nested scrolling, so their scroll gestures are not dispatched
        // as nested scrolls to a parent.
        mRvSecondBusinessTopTab.setNestedScrollingEnabled(false);
        mRvSecondBusiness.setNestedScrollingEnabled(false);
        if(mRvSecondBusiness != null){
            mRvSecondBusiness.setFocusableInTouchMode(false);
        }

        // The address label shows the stored city read through getString, which is the same value
        // sent as city in the request.
        String location = getString("city");
        mTvSecondBusinessAddress.setText(location);
    }

    private void initRefreshLayout() {
        mSrlSecondBusiness.setOnRefreshListener(this::onRefresh);
        //不支持加载更多
        mSrlSecondBusiness.setEnableLoadMore(false);
    }

    /**
     * A pull-to-refresh repeats the request with the current fields, and success closes the
     * refresh animation.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Banner auto-play runs only between onStart and onStop, so it is stopped while the page is
     * not visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        mSecondBusinessBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mSecondBusinessBanner.stopAutoPlay();
    }

    private void readIntentAndLoad() {
        //获取intent，取出值，显示到页面上
        Intent intent = getIntent();
        if (null != intent) {
            //取出中间搜索框的搜索提示文字
            searchHintText = intent.getStringExtra("search_hint_text");
            // The hint is applied only when non-empty; otherwise the hint view is left as it is.
            // Without an intent, nothing is read and no request is sent.
            if (!TextUtils.isEmpty(searchHintText)) {
                mTvSecondBusinessTopSearchHintText.setHint(searchHintText);
            }
            //取出标题文字
            title = intent.getStringExtra("business_title");
            //取出一级页面传递的id，用于请求二级页数据
            firstId = intent.getStringExtra("first_id");
            e("--- SecondBusinessActivity--- 一级页面传递给二级页面的ID是 ---> " + firstId);
            //获取存储的经纬度信息
            lng = getString("lng");
            lat = getString("lat");
            city = getString("city");
            province = getString("province");

            loadData();
        }
    }

    private void loadData() {
        // fetchSecondBusiness is handed to isNetWorkConnected as the action to run instead of
        // being called directly.
        isNetWorkConnected(this::fetchSecondBusiness);
    }

    private void fetchSecondBusiness() {
        // Sends the fields as they stand at call time, so a city chosen later is used by the next
        // load.
        mPresenter.getSecondBusiness(lng, lat, firstId, city, province);
    }

    @Override
    public void success(SecondShopList bean) {
        // The toast and finishRefresh run only when this response answers a pull-to-refresh,
        // detected by the header state.
        if (mSrlSecondBusiness != null && mSrlSecondBusiness.getState().isHeader) {
            toast(R.string.refresh_success);
            mSrlSecondBusiness.finishRefresh();
        }
        // With a null bean no section changes, but the no-data check below still runs.
        if (bean != null) {
            mLlSecondBusinessTop.setVisibility(View.VISIBLE);
            mLlSecondBusinessContainer.setVisibility(View.VISIBLE);
            //展示天气图标和气温
            SecondShopList.WeatherBean weather = bean.getWeather();
            if (weather != null) {
                String images = weather.getImages();
                GlideUtils.load(this, images, mIvSecondBusinessWeather);
                String temperature = weather.getTemperature();
                mTvSecondBusinessTemperature.setText(temperature);
            }
            //轮播图展示
            List<SecondShopList.BannerAdvBean> bannerAdv = bean.getBanner_adv();
            // The URL list is cleared before refilling so a refresh replaces the banner instead of
            // extending it. The click listener indexes the same bannerAdv list, so position i
            // matches the URL at i.
            if (bannerAdv != null && bannerAdv.size() > 0) {
                mSecondBusinessBanner.setVisibility(View.VISIBLE);
                bannerUrls.clear();
                for (SecondShopList.BannerAdvBean b : bannerAdv) {
                    String picUrl = b.getPic_url();
                    bannerUrls.add(picUrl);
                }

                BannerUtils.init(mSecondBusinessBanner, bannerUrls);

                mSecondBusinessBanner.setOnBannerListener(position -> openBanner(bannerAdv, position));
            } else {
                mSecondBusinessBanner.setVisibility(View.GONE);
            }
            //顶部tab
            List<SecondShopList.StoreClassListBean> storeClassList = bean.getStore_class_list();
            // An empty or missing tab list leaves the tab grid as an earlier response left it.
            if (storeClassList != null && storeClassList.size() > 0) {
                //展示顶部的店铺类型
                showTopTabs(storeClassList);
            }

            //商铺列表
            List<ShopList> listData = bean.getList_data();
            // The shop list, its header row and both divider lines are always shown or hidden
            // together.
            if (listData != null && listData.size() > 0) {
                mViewSecondBusinessGuessYourLikeLine.setVisibility(View.VISIBLE);
                mViewSecondBusinessLine.setVisibility(View.VISIBLE);
                mRlSecondBusinessGuessYourLike.setVisibility(View.VISIBLE);
                mRvSecondBusiness.setVisibility(View.VISIBLE);
                showShopList(listData);
            } else {
                mViewSecondBusinessGuessYourLikeLine.setVisibility(View.GONE);
                mViewSecondBusinessLine.setVisibility(View.GONE);
                mRlSecondBusinessGuessYourLike.setVisibility(View.GONE);
                mRvSecondBusiness.setVisibility(View.GONE);
            }
        }


//判断二级页面的顶部tab、店铺列表是否存在
        if (topTabAdapter == null && mRvSecondBusiness.getVisibility() == View.GONE
                && mViewSecondBusinessGuessYourLikeLine.getVisibility() == View.GONE
                && mViewSecondBusinessLine.getVisibility() == View.GONE
                && mRlSecondBusinessGuessYourLike.getVisibility() == View.GONE) {
            mTvSecondBusinessNoData.setVisibility(View.VISIBLE);
        } else {
            mTvSecondBusinessNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Opens WebActivity with the clicked banner's link and title, with rule_flag set to
     * banner_flag.
     */
    private void openBanner(List<SecondShopList.BannerAdvBean> banner_adv, int position) {
        //跳转到一个网页
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("rule_flag", "banner_flag");
        String hrefUrl = banner_adv.get(position).getHref_url();
        intent.putExtra("banner_url", hrefUrl);
        String bannerTitle = banner_adv.get(position).getAdv_title();
        intent.putExtra("banner_title", bannerTitle);
        startActivity(intent);
    }

    private void showTopTabs(List<SecondShopList.StoreClassListBean> storeClassList) {
        // The first call builds a five-column grid with 10dp spacing; later calls only swap the
        // data.
        if (topTabAdapter == null) {
            topTabAdapter = new SecondBusinessTopTabAdapter(storeClassList);
            RecyclerViewUtils.init(mRvSecondBusinessTopTab, topTabAdapter, new GridLayoutManager(this, 5),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(10)));
            topTabAdapter.setOnItemClickListener((adapter, view, position) -> onTopTabClick(storeClassList, adapter, view, position));
        } else {
            topTabAdapter.replaceData(storeClassList);
        }
    }

    private void onTopTabClick(List<SecondShopList.StoreClassListBean> storeClassList, BaseQuickAdapter adapter, View view, int position) {
        //获取id值
        String scId = storeClassList.get(position).getSc_id();
        //跳转，传值
        Intent intent = new Intent(this, ShopListActivity.class);
        // The tapped tab's sc_id is passed to ShopListActivity as second_id.
        intent.putExtra("second_id", scId);
        e("---- SecondBusinessActivity --- 二级页面传递给店铺列表的ID是 ---> " + scId);
        startActivity(intent);
    }

    private void showShopList(List<ShopList> listData) {
        // The divider decoration is added only when the adapter is first created, so repeated
        // refreshes do not stack extra dividers.
        if (shopListAdapter == null) {
            shopListAdapter = new ShopListAdapter(listData);
            //layout
            RecyclerViewUtils.init(mRvSecondBusiness, shopListAdapter, new LinearLayoutManager(this));
            //添加各item间的分水线
            mRvSecondBusiness.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            shopListAdapter.setOnItemClickListener((adapter, view, position) -> onShopClick(listData, adapter, view, position));
        } else {
            shopListAdapter.replaceData(listData);
        }
    }

    private void onShopClick(List<ShopList> listData, BaseQuickAdapter adapter, View view, int position) {
        //跳转至店铺详情页，取出相应的id和店铺名称传递过去
        Intent intent = new Intent(this, ShopActivity.class);
        ShopList shopBean = listData.get(position);
        intent.putExtra("shop_id", shopBean.getStore_id());
        intent.putExtra("shop_title", shopBean.getStore_name());
        startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.ll_second_business_search, R.id.ll_second_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_second_business_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.ll_second_city:
                // Request code 19 is matched in onActivityResult to pick up the chosen city.
                startActivityForResult(new Intent(this, LocationActivity.class), 19);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful pick, only city and province are reread; lng and lat keep the values
        // read in readIntentAndLoad. The reload then uses the new city and province.
        if (requestCode == 19 && resultCode == RESULT_OK) {
            city = getString("city");
            province = getString("province");
            mTvSecondBusinessAddress.setText(city);
            cityChanged = true;
            loadData();
        }
    }

    @Override
    public void finish() {
        // When the city was changed on this page, RESULT_OK goes to the launching screen;
        // otherwise no result is set. The back button reaches here through finish as well.
        if (cityChanged){
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
