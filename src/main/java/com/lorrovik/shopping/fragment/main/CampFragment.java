/*
 * Shows a camp screen with a banner carousel and two two-column course grids, all filled through a
 * CampPresenter that is built with this fragment as its view. initData runs once the views are
 * bound: it sets up each grid with its adapter and list, then sends the banner request and both
 * list requests. The CampView callbacks copy each reply into the list object the matching
 * CampAdapter already holds and refresh that adapter. Taps go to other screens: live-course items
 * and to-VIP replies open AllWebViewActivity, training items first ask the presenter for a link by
 * item id, and banner taps choose a screen by the keys the banner entry carries. Banner auto-play
 * follows onStart and onStop.
 */
package com.lorrovik.shopping.fragment.main;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.AllWebViewActivity;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.adapter.recyclerview.CampAdapter;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.mvp.presenter.fragment.CampPresenter;
import com.lorrovik.shopping.mvp.view.fragment.CampView;
import com.lorrovik.shopping.utils.BannerUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CampFragment extends BaseFragment<CampPresenter> implements CampView {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.camp_banner)
    Banner mCampBanner;
    @BindView(R.id.rv_live_online)
    RecyclerView mRvLiveOnline;
    @BindView(R.id.rv_training_platform)
    RecyclerView mRvTrainingPlatform;
    @BindView(R.id.ll_to_vip_main)
    LinearLayout mLlToVipMain;
    @BindView(R.id.ll_training_platform)
    LinearLayout mLlTrainingPlatform;

    /**
     * Holds one image URL per banner entry, in the same order as the reply, so a banner position
     * also indexes the matching entry of the data list in onBannerClicked.
     */
    private List<String> bannerImages = new ArrayList<>();
    private String longitude = "114.056435";//经度
    private String latitude = "22.56373";//纬度
    private CampAdapter liveOnlineAdapter;
    /**
     * This list object goes to liveOnlineAdapter when the adapter is built and is afterwards only
     * cleared and refilled, never reassigned, so the adapter and the click handler always read the
     * same contents.
     */
    private List<Map<String, String>> liveOnlineList = new ArrayList<>();
    private CampAdapter trainingPlatformAdapter;
    private List<Map<String, String>> trainingPlatformList = new ArrayList<>();

    /**
     * Passed unchanged as the last argument of both campList requests.
     */
    private String campId = "3547";

    //初始化视图
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // With a null parent, the root layout parameters declared in the XML are not applied, and
        // container is ignored.
        return inflater.inflate(R.layout.fragment_camp, null);
    }

    //初始化数据
    @Override
    protected void initData() {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText(R.string.main_bottom_tab6);
        lazyLoad();
        // The banner reply is handled in callBannerSuccess, which replaces the images each time it
        // gets a non-empty list.
        mPresenter.getBanner("");
        // Both grids have nested scrolling turned off, so their scroll events are not dispatched
        // as nested scrolling to a parent.
        mRvLiveOnline.setNestedScrollingEnabled(false);
        mRvTrainingPlatform.setNestedScrollingEnabled(false);

        //直播课程列表
        mRvLiveOnline.setVisibility(View.VISIBLE);
        mRvLiveOnline.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        liveOnlineAdapter = new CampAdapter(getActivity(), liveOnlineList);
        mRvLiveOnline.setAdapter(liveOnlineAdapter);
        // The adapter is already attached before this request goes out, because
        // callLiveOnlineSuccess calls notifyDataSetChanged on it.
        mPresenter.campList("2", "1", "100", campId);
        liveOnlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AllWebViewActivity.class);
                // position indexes liveOnlineList directly, which matches the rows because the
                // adapter was built on this list; a missing key just puts a null extra.
                intent.putExtra("title", liveOnlineList.get(position).get("camp_title"));
                intent.putExtra("link", liveOnlineList.get(position).get("camp_url"));
                startActivity(intent);
            }
        });

        //培训平台课程列表
        mRvTrainingPlatform.setVisibility(View.VISIBLE);
        mRvTrainingPlatform.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        trainingPlatformAdapter = new CampAdapter(getActivity(), trainingPlatformList);
        mRvTrainingPlatform.setAdapter(trainingPlatformAdapter);
        mPresenter.campList("1", "1", "100", campId);
        trainingPlatformAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Concatenating with an empty string turns a missing id into the text "null"
                // instead of passing null; the reply arrives in calltoVipUrlSuccess.
                mPresenter.toVipUrl("" + trainingPlatformList.get(position).get("id"));
            }
        });
    }

    @Override
    protected CampPresenter createPresenter() {
        return new CampPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //轮播图滚动开启
    public void onStart() {
        super.onStart();
        // mCampBanner is null once the binding has been unbound, so the check stops these
        // lifecycle calls from failing after that.
        if (mCampBanner != null) mCampBanner.startAutoPlay();
    }

    //轮播图滚动停止
    public void onStop() {
        super.onStop();
        if (mCampBanner != null) mCampBanner.stopAutoPlay();
    }

    @Override
    public void success(Object data) {

    }

    /**
     * 返回轮播图
     */
    @Override
    public void callBannerSuccess(List<Map<String, String>> data) {
        // A null or empty reply changes nothing, so the banner keeps whatever visibility and
        // images it already had.
        if (data != null && data.size() > 0) {
            if (mCampBanner != null) {
                mCampBanner.setVisibility(View.VISIBLE);
            }
            bannerImages.clear();
            for (Map<String, String> maps : data) {
                // A missing pic_url still adds a null entry, which keeps image positions aligned
                // with data positions for click handling.
                bannerImages.add(maps.get("pic_url"));
            }
            if (bannerImages.size() > 0) {
                if (mCampBanner != null) {
                    BannerUtils.init(mCampBanner, bannerImages);
                    // The listener captures this reply's data list, so clicks resolve against the
                    // same entries that produced the current images.
                    mCampBanner.setOnBannerListener(position -> {
                        onBannerClicked(data, position);
                    });
                }
            } else {
                if (mCampBanner != null) mCampBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routing precedence is store_id, then goods_id, then the web link. For example, an entry with
     * store_id "12" and goods_id "7" opens ShopActivity with shop_id "12", and the goods id is
     * ignored.
     */
    private void onBannerClicked(List<Map<String, String>> data, int position) {
        Map<String, String> map = data.get(position);
        if (!TextUtils.isEmpty(map.get("store_id"))) {//跳转到商家的详情
            Intent intent = new Intent(getContext(), ShopActivity.class);
            intent.putExtra("shop_id", map.get("store_id"));//传入商家的id
            startActivity(intent);
        } else if (!TextUtils.isEmpty(map.get("goods_id"))) {//跳转到商品的详情
            Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
            intent.putExtra("commodity_id", map.get("goods_id"));//传入商品的id
            startActivity(intent);
        } else {//跳转到网址
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("rule_flag", "banner_flag");
            intent.putExtra("banner_url", data.get(position).get("href_url"));
            intent.putExtra("banner_title", data.get(position).get("adv_title"));
            startActivity(intent);
        }
    }

    @OnClick({R.id.ll_to_vip})
    public void onViewClicked(View view) {
        // Only the to-VIP row is wired to this handler; the fixed "tovip" key goes to the same
        // presenter call as the training items, and its reply also arrives in calltoVipUrlSuccess.
        switch (view.getId()) {
            case R.id.ll_to_vip://to会员
                mPresenter.toVipUrl("tovip");
                break;
        }
    }

    /**
     * 返回直播课程
     */
    @Override
    public void callLiveOnlineSuccess(ResponseBean<List<Map<String, String>>> data) {
        // A null or empty list_data keeps the previous items on screen instead of clearing them.
        if (data.getList_data() != null && data.getList_data().size() > 0) {
            liveOnlineList.clear();
            liveOnlineList.addAll(data.getList_data());
            liveOnlineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 返回培训平台
     */
    @Override
    public void callTrainingPlatformSuccess(ResponseBean<List<Map<String, String>>> data) {
        if (data.getList_data() != null && data.getList_data().size() > 0) {
            trainingPlatformList.clear();
            trainingPlatformList.addAll(data.getList_data());
            trainingPlatformAdapter.notifyDataSetChanged();
            // Both training sections become visible only after a non-empty training list arrives;
            // an empty reply leaves them as they were.
            mLlToVipMain.setVisibility(View.VISIBLE);
            mLlTrainingPlatform.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回to会员数据
     */
    @Override
    public void calltoVipUrlSuccess(Map<String, String> data) {
        // A null reply opens nothing.
        if (data != null) {
            Intent intent = new Intent(getActivity(), AllWebViewActivity.class);
            intent.putExtra("title", data.get("to_vip_title"));
            intent.putExtra("link", data.get("to_vip_url"));
            //打开网页Activity
            startActivity(intent);
        }
    }

    private void lazyLoad() {

    }

}
