/*
 * Shows one commodity's detail page and runs its purchase, cart, group-buy, favourite, share and
 * call flows. initData reads the commodity id from the launching Intent and asks the presenter for
 * the detail. The presenter answers through the CommodityDetailView callbacks. success fills the
 * views and copies values such as stock, freight, spec values, group price and share data into
 * fields. Later click handlers and the two bottom popups read those fields, so they only work as
 * intended after a detail has arrived. Group buying needs two round trips: one presenter call
 * fetches the group types and specs to build the popup, and a second call launches the group
 * before PayActivity opens. Broadcast receivers registered in initData are removed by action name
 * in onDestroy.
 */
package com.lorrovik.shopping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.adapter.recyclerview.CollageListAdapter;
import com.lorrovik.shopping.adapter.recyclerview.CommentAdapter;
import com.lorrovik.shopping.adapter.recyclerview.CommentListImgAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.commodity.Comment;
import com.lorrovik.shopping.bean.commodity.CommodityLikeAndRecommend;
import com.lorrovik.shopping.bean.commodity.FlipperItem;
import com.lorrovik.shopping.mvp.model.CommodityDetail;
import com.lorrovik.shopping.mvp.model.activity.CollageDetail;
import com.lorrovik.shopping.mvp.model.activity.MoreCollage;
import com.lorrovik.shopping.mvp.presenter.activity.CommodityDetailPresenter;
import com.lorrovik.shopping.mvp.view.activity.CommodityDetailView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.BannerUtils;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.ScreenUtils;
import com.lorrovik.shopping.utils.ShareUtils;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.utils.UIUtils;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.lorrovik.shopping.widget.RoundImageView;
import com.liji.imagezoom.util.ImageZoom;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 课程详情页
 */
public class CommodityDetailActivity extends BaseActivity<CommodityDetailPresenter> implements CommodityDetailView {

    @BindView(R.id.commodity_detail_banner)
    Banner mCommodityDetailBanner;
    /**
     * Flipper pages are built only by fillCollageFlipper; success hides this flipper in both of
     * its group-list branches.
     */
    @BindView(R.id.vf_fling)
    ViewFlipper mVfFling;
    @BindView(R.id.rl_commodity_detail_collage_top)
    RelativeLayout mRlCommodityDetailCollageTop;
    @BindView(R.id.ll_commodity_detail_collage_more)
    LinearLayout mLlCommodityDetailCollageMore;
    /**
     * Holds at most two open groups; success passes either the whole list or its first two
     * entries.
     */
    @BindView(R.id.rv_commodity_detail_collage)
    RecyclerView mRvCommodityDetailCollage;
    @BindView(R.id.tv_commodity_detail_commodity_name)
    TextView mTvCommodityDetailCommodityName;
    @BindView(R.id.tv_commodity_detail_price)
    TextView mTvCommodityDetailPrice;
    @BindView(R.id.tv_commodity_detail_already_sale)
    TextView mTvCommodityDetailAlreadySale;
    @BindView(R.id.view_commodity_detail_collage_line)
    View mViewCollageLine;
    @BindView(R.id.rl_commodity_detail_collage)
    RelativeLayout mRlCommodityDetailCollage;
    @BindView(R.id.rv_commodity_detail_guarantee)
    RecyclerView mRvCommodityGuarantee;
    @BindView(R.id.iv_commodity_detail_shop_logo)
    ImageView mIvCommodityDetailShopLogo;
    @BindView(R.id.tv_commodity_detail_shop_name)
    TextView mTvCommodityDetailShopName;
    @BindView(R.id.tv_commodity_detail_credit)
    TextView mTvCommodityDetailCredit;
    @BindView(R.id.rl_commodity_detail_enter_shop)
    RelativeLayout mRlCommodityDetailEnterShop;
    @BindView(R.id.rv_commodity_detail_pic)
    RecyclerView mRvCommodityDetailPic;
    @BindView(R.id.tv_commodity_detail_hot_recommend)
    TextView mTvCommodityDetailHotRecommend;
    @BindView(R.id.view_commodity_detail_hot_recommend)
    View mViewCommodityDetailHotRecommend;
    @BindView(R.id.tv_commodity_detail_guess_your_like)
    TextView mTvCommodityDetailGuessYourLike;
    @BindView(R.id.view_commodity_detail_guess_your_like)
    View mViewCommodityDetailGuessYourLike;
    @BindView(R.id.rv_commodity_detail)
    RecyclerView mRvCommodityDetail;
    @BindView(R.id.tv_commodity_detail_hot_evaluate)
    TextView mTvCommodityDetailHotEvaluate;
    @BindView(R.id.rl_commodity_detail_comment)
    RelativeLayout mRlCommodityDetailComment;
    @BindView(R.id.rv_commodity_detail_comment)
    RecyclerView mRvCommodityDetailComment;
    @BindView(R.id.view_commodity_detail_comment)
    View mViewCommodityDetailComment;
    @BindView(R.id.rl_commodity_detail_bottom)
    LinearLayout mRlCommodityDetailBottom;
    @BindView(R.id.iv_commodity_detail_collection)
    ImageView mIvCommodityDetailCollection;
    @BindView(R.id.tv_commodity_detail_collage)
    TextView mTvCommodityDetailCollage;
    @BindView(R.id.tv_commodity_detail_single_purchase)
    TextView mTvCommodityDetailSinglePurchase;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_commodity_detail_container)
    RelativeLayout mRlCommodityDetailContainer;
    /**
     * Video purchase row; clicking it opens PayActivity with order_type "1". success hides it when
     * is_allow_video is "yes".
     */
    @BindView(R.id.tv_commodity_button_single_purchase)
    TextView mTvCommodityButtoSinglePurchase;
    @BindView(R.id.rl_commodity_detail_purchase)
    RelativeLayout mLlCommodityDetailPurchase;
    @BindView(R.id.tv_commodity_detail_single_price)
    TextView mTvCommodityDetailSinglePrice;
    @BindView(R.id.tv_commodity_detail_collage_part)
    TextView mTvCommodityDetailCollagePart;
    @BindView(R.id.tv_commodity_detail_pic)
    TextView mTvCommodityDetailPic;
    @BindView(R.id.rl_commodity_detail_pic_and_text)
    RelativeLayout mRlCommodityDetailPicAndText;
    /**
     * File purchase row's price text; success writes goods_file_price into it when the goods has a
     * file path.
     */
    @BindView(R.id.tv_commodity_detail_single_purchase_file)
    TextView mTvCommodityDetailSinglePurchaseFile;
    /**
     * Shown only when is_allow_file is "yes"; clicking it opens the file page in
     * AllWebViewActivity.
     */
    @BindView(R.id.rl_commodity_detail_purchase_file)
    RelativeLayout mLlCommodityDetailPurchaseFile;
    @BindView(R.id.tv_commodity_button_single_purchase_two)
    TextView mTvCommodityButtoSinglePurchaseTwo;
    /**
     * File purchase row; clicking it opens PayActivity with order_type "2". success hides it when
     * is_allow_file is "yes".
     */
    @BindView(R.id.rl_commodity_detail_purchase_two)
    RelativeLayout mLlCommodityDetailPurchaseTwo;
    @BindView(R.id.tv_commodity_button_single_purchase_file)
    TextView mTvCommodityButtoSinglePurchaseFile;
    @BindView(R.id.tv_commodity_detail_single_purchase_two)
    TextView mTvCommodityDetailSinglePurchaseTwo;
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;
    /**
     * Loads the detail body page keyed by goods_commonid, not goods_id.
     */
    @BindView(R.id.item_list_content)
    WebView webView;
    /**
     * Loads the video page keyed by goods_id, and only when is_allow_video is "yes".
     */
    @BindView(R.id.video_webview)
    WebView mVideoWebview;
    @BindView(R.id.rl_video_webview)
    RelativeLayout mRlVideoWebview;

    /**
     * Rebuilt from goods_like_list on every success call. It is also the data the guess-your-like
     * tab shows again.
     */
    private List<CommodityLikeAndRecommend> likeList = new ArrayList<>();
    /**
     * Filled only while it is empty, the first time the hot-recommend tab is clicked, so it keeps
     * the first recommend list built.
     */
    private List<CommodityLikeAndRecommend> recommendItems = new ArrayList<>();

    /**
     * Mirrors the server's favourite state. success and commodityCollectionCallback set it, and
     * toggleCollection reads it to choose between the cancel call and the add call.
     */
    private boolean isCollected = false;
    /**
     * Formats the current time for StringUtils.getTimeDifference. The countdowns also compare its
     * output as a string with each group's end time, so the end times must use this same pattern
     * to ever match.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Appended to both setup keys that initData requests from the presenter.
     */
    private String setupKeySuffix = "3547";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_detail;
    }

    @Override
    protected CommodityDetailPresenter createPresenter() {
        // The presenter gets this activity as its view, so its results arrive through the
        // CommodityDetailView methods overridden here.
        return new CommodityDetailPresenter(this);
    }

    @Override
    protected void initData() {
        // 获取友盟微信配置
        mPresenter.getOneSetupWeiXin("umengWeiXin" + setupKeySuffix);

        // 获取友盟QQ空间配置
        mPresenter.getOneSetupQQZone("umengQQZone" + setupKeySuffix);

        // WeChat pay success and balance pay success close this page. A WeChat pay cancel
        // refetches the detail, which also reopens the purchase popup if the commodity_purchase
        // flag was set.
        BroadcastManager.getInstance(this).addAction("WE_CHAT_PAY_SUCCESS", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        });
        BroadcastManager.getInstance(this).addAction("WE_CHAT_PAY_CANCEL", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadCommodityDetail();
            }
        });

        BroadcastManager.getInstance(this).addAction("YU_E_PAY_SUCCESS", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        });
        // commodityId must be set before loadCommodityDetail, because that call does nothing for
        // an empty id. purchaseCommodityId starts equal to it and is later replaced by the goods
        // id of the spec picked in the purchase popup.
        Intent intent = getIntent();
        if (intent != null) {
            commodityId = intent.getStringExtra("commodity_id");
            purchaseCommodityId = commodityId;
            showPurchasePopup = intent.getBooleanExtra("commodity_purchase", false);

        }
        loadCommodityDetail();
        // With nested scrolling off, these lists do not scroll on their own and move with the
        // enclosing page.
        mRvCommodityDetailCollage.setNestedScrollingEnabled(false);
        mRvCommodityDetail.setNestedScrollingEnabled(false);
        mRvCommodityDetailComment.setNestedScrollingEnabled(false);
    }

    /**
     * A null or empty id skips the request entirely. Otherwise the fetch is handed to the base
     * class's isNetWorkConnected as a callback.
     */
    private void loadCommodityDetail() {
        if (!TextUtils.isEmpty(commodityId)) {
            isNetWorkConnected(() -> fetchCommodityDetail());
        }
    }

    private void fetchCommodityDetail() {
        // The answer arrives in success, which fills the page.
        mPresenter.commodityDetail(mToken, commodityId);
    }

    @Override
    protected void initTitle() {
        // The default title shows first. A non-empty commodity_title extra replaces it, and is
        // kept in title so like-item clicks pass it on to the next detail page.
        mTvTitle.setText(getString(R.string.text_courses_details));
        mIvRightIcon.setImageResource(R.mipmap.ic_share);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("commodity_title");
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
        }
    }

    @Override
    public void success(CommodityDetail commodityDetail) {
        // Only a non-null detail makes the container visible; otherwise the call changes nothing.
        if (commodityDetail != null) {
            mRlCommodityDetailContainer.setVisibility(View.VISIBLE);
            // 商品详情
            CommodityDetail.GoodsBean goods = commodityDetail.getGoods();
            if (goods != null) {
                // The video block applies only when video_path is non-empty. Its price text set
                // here is replaced further down by cu_price or goods_price.
                if (goods.getVideo_path() != null && !goods.getVideo_path().equals("")) {
                    if (goods.getIs_allow_video().equals("yes")) {
                        mLlCommodityDetailPurchase.setVisibility(View.GONE);//单项隐藏得支付按钮
                    } else {
                        mLlCommodityDetailPurchase.setVisibility(View.VISIBLE);//多项和单项都显示支付按钮
                    }
                    mTvCommodityDetailSinglePurchase.setText("¥ " + goods.getGoods_price());
                }
                // Mirrors the video block for the file: a non-empty file_path decides the second
                // purchase row and writes goods_file_price into its price text.
                if (goods.getFile_path() != null && !goods.getFile_path().equals("")) {
                    if (goods.getIs_allow_file().equals("yes")) {
                        mLlCommodityDetailPurchaseTwo.setVisibility(View.GONE);//单项隐藏得支付按钮
                    } else {
                        mLlCommodityDetailPurchaseTwo.setVisibility(View.VISIBLE);//多项和单项都显示支付按钮
                    }
                    mTvCommodityDetailSinglePurchaseTwo.setText("¥ " + goods.getGoods_file_price());
                }

                // When both a video and a file exist, both price texts are made visible.
                if ((goods.getVideo_path() != null && !(goods.getVideo_path().equals(""))) &&
                        (goods.getFile_path() != null && !goods.getFile_path().equals(""))) {//多项显示结果
                    mTvCommodityDetailSinglePurchase.setVisibility(View.VISIBLE);
                    mTvCommodityDetailSinglePurchaseTwo.setVisibility(View.VISIBLE);
                }
                // Sets up the video WebView. JavaScript and DOM storage are on. A wide viewport
                // with overview mode fits the page to the view width. Text zoom is pinned at 100
                // so the system font scale does not resize the page text. The goods id is appended
                // to the address returned by APIRetrofit.url.
                if (goods.getIs_allow_video().equals("yes")) {//视频 单项显示结果
                    mRlVideoWebview.setVisibility(View.VISIBLE);
                    // 启用javascript
                    WebSettings settings = mVideoWebview.getSettings();
                    settings.setJavaScriptEnabled(true);//支持javascript
                    settings.setDomStorageEnabled(true);
                    settings.setUseWideViewPort(true); // 关键点
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    settings.setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面
                    settings.setTextZoom(100);//设置文本的缩放倍数，默认为 100
                    mVideoWebview.setWebChromeClient(new WebChromeClient());//WebChromeClient 为 webview 的方法
                    mVideoWebview.loadUrl(APIRetrofit.url("http://m.shop.example/index.php/Api/ApiShop/goods_detail_video_output?goods_id=") + goods.getGoods_id());
                    mVideoWebview.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            Handler myHandler = new Handler();
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 1000);
                        }
                        /**
                         * 得到webView的真实高度
                         */
                        public void onGetWebContentHeight() {
                            mVideoWebview.post(new Runnable() {
                                @Override
                                public void run() {

                                    // measure(0, 0) passes UNSPECIFIED size specs in both
                                    // directions, so the measured height is the height the content
                                    // asks for. That height is then written into the layout
                                    // params.
                                    mVideoWebview.measure(0, 0);
                                    int measuredHeight = mVideoWebview.getMeasuredHeight();
                                    ViewGroup.LayoutParams params = mVideoWebview.getLayoutParams();
                                    params.height = measuredHeight;
                                    mVideoWebview.setLayoutParams(params);

                                }
                            });

                        }
                    });
                }
                // The file entry row is shown when the file is allowed, whether or not a video
                // also exists.
                if (goods.getIs_allow_file().equals("yes")) {//文件，单项显示，多项都显示
                    mLlCommodityDetailPurchaseFile.setVisibility(View.VISIBLE);
                }
                if ("1".equals("1")) {
                    mRlCommodityDetailBottom.setVisibility(View.VISIBLE);
                }

                // isOwnerStore is read later by the group-buy click; a value of 1 blocks group
                // buying in the user's own store.
                isOwnerStore = goods.getIs_owner_store();
                List<String> imgs = goods.getGoods_image_mobile();
                // Banner autoplay is started in onStart and stopped in onStop.
                BannerUtils.init(mCommodityDetailBanner, imgs);
                goodsName = goods.getGoods_name();
                mTvCommodityDetailCommodityName.setText(goodsName);
                goodsImage = goods.getGoods_image();
                // 运费
                freight = goods.getGoods_freight();
                // 库存描述
                storageDesc = goods.getGoods_storage_desc();
                // 库存
                storage = goods.getGoods_storage();
                // cu_price wins over goods_price for both the main price and the single-purchase
                // text. For example, with cu_price "" the goods_price is shown in both.
                String cu_price = goods.getCu_price();
                if (!TextUtils.isEmpty(cu_price)) {
                    mTvCommodityDetailPrice.setText(cu_price);
                    mTvCommodityDetailSinglePurchase.setText("¥ " + cu_price);
                } else {
                    String goods_price = goods.getGoods_price();
                    mTvCommodityDetailPrice.setText(goods_price);
                    mTvCommodityDetailSinglePurchase.setText("¥ " + goods_price);
                }
                // A goods with an empty goods_price, for example one sold only as a file, shows
                // goods_file_price as its main price instead.
                if (goods.getGoods_price().equals("")) {
                    mTvCommodityDetailPrice.setText(goods.getGoods_file_price());
                }

                // shareUrl is read only by share(), together with goodsName, goodsImage and
                // shareDesc.
                shareUrl = goods.getGoods_share_url();

                String goods_salenum = goods.getGoods_salenum();
                // Renders as "已售 N 件", with the sale count passed through as a string.
                mTvCommodityDetailAlreadySale.setText("已售 " + goods_salenum + " 件");

                List<CommodityDetail.StoreServiceListBean> store_service_list = commodityDetail.getStore_service_list();
                // Service guarantees are laid out in a four-column grid with 5 dp vertical
                // spacing; an empty or null list hides the grid.
                if (store_service_list != null && store_service_list.size() > 0) {
                    mRvCommodityGuarantee.setVisibility(View.VISIBLE);
                    RecyclerViewUtils.init(mRvCommodityGuarantee, new GuaranteeAdapter(store_service_list), new GridLayoutManager(this, 4), new SpaceItemDecoration(0, DensityUtils.dip2px(5)));
                } else {
                    mRvCommodityGuarantee.setVisibility(View.GONE);
                }

                // 拼团组
                List<MoreCollage> collageList = commodityDetail.getGroup_list();

                // The header shows the total number of groups. More than two groups shows the
                // "more" link and only the first two rows, taken with subList, which is a view
                // backed by the original list. For example, 5 groups gives "5 人在拼单, 可直接参与", two
                // rows and the link. An empty list hides the whole group block and its separator.
                if (collageList != null && collageList.size() > 0) {
                    mTvCommodityDetailCollagePart.setText(collageList.size() + " 人在拼单, 可直接参与");
                    mRvCommodityDetailCollage.setVisibility(View.VISIBLE);
                    mRlCommodityDetailCollageTop.setVisibility(View.VISIBLE);
                    mVfFling.setVisibility(View.GONE);
                    if (collageList.size() > 2) {
                        mLlCommodityDetailCollageMore.setVisibility(View.VISIBLE);

                        List<MoreCollage> collages = collageList.subList(0, 2);
                        showCollageList(collages);
                    } else {
                        mLlCommodityDetailCollageMore.setVisibility(View.GONE);
                        showCollageList(collageList);
                    }
                } else {
                    mLlCommodityDetailCollageMore.setVisibility(View.GONE);
                    mRlCommodityDetailCollageTop.setVisibility(View.GONE);
                    mRvCommodityDetailCollage.setVisibility(View.GONE);
                    mVfFling.setVisibility(View.GONE);
                    mViewCollageLine.setVisibility(View.GONE);
                }

                // An empty group price hides the group-buy button and its separator line. A
                // non-empty one labels the button, and it is also the opening price in the
                // group-buy popup.
                groupPrice = goods.getGroup_price();
                if (!TextUtils.isEmpty(groupPrice)) {
                    mTvCommodityDetailCollage.setText("¥ " + groupPrice);
                } else {
                    mViewCollageLine.setVisibility(View.GONE);
                    mRlCommodityDetailCollage.setVisibility(View.GONE);
                }

                // specValues feeds the spec tags of the purchase popup; null or empty hides the
                // spec row.
                specValues = goods.getSpec_value();

                // Runs after price, freight, stock description and spec values are set, because
                // openPurchasePopup reads them. The flag is never reset, so each later successful
                // reload shows the popup again.
                if (showPurchasePopup) {
                    openPurchasePopup();
                }


                // This value is overwritten by goods_share_desc further down, so share() uses the
                // share description.
                shareDesc = goods.getGoods_body();

                //单独的参数解析
                String mobile_body = goods.getMobile_body();

                // 启用javascript
                WebSettings settings = webView.getSettings();
                // Uses the same WebView settings as the video view, but loads the detail page
                // keyed by goods_commonid.
                settings.setJavaScriptEnabled(true);//支持javascript
                settings.setDomStorageEnabled(true);
                settings.setUseWideViewPort(true); // 关键点
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                settings.setLoadWithOverviewMode(true);//设置WebView是否使用预览模式加载界面
                settings.setTextZoom(100);//设置文本的缩放倍数，默认为 100
                webView.setWebChromeClient(new WebChromeClient());//WebChromeClient 为 webview 的方法
                webView.loadUrl(APIRetrofit.url("http://m.shop.example/index.php/Api/ApiShop/goods_list_view_output?goods_id=") + goods.getGoods_commonid());
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        Handler myHandler = new Handler();
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);
                    }
                    /**
                     * 得到webView的真实高度
                     */
                    public void onGetWebContentHeight() {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {

                                webView.measure(0,0);
                                int measuredHeight = webView.getMeasuredHeight();
                                ViewGroup.LayoutParams params = webView.getLayoutParams();
                                params.height = measuredHeight;
                                webView.setLayoutParams(params);

                            }
                        });

                    }
                });
                // Final shareDesc value used by share().
                shareDesc = goods.getGoods_share_desc();
                // Only the value 1 counts as already in favourites; any other value shows the
                // empty icon and clears isCollected.
                int goodsIsCollection = goods.getGoods_collection();
                if (goodsIsCollection == 1) {
                    isCollected = true;
                    mIvCommodityDetailCollection.setImageResource(R.mipmap.commodity_detail_collection);
                } else {
                    isCollected = false;
                    mIvCommodityDetailCollection.setImageResource(R.mipmap.commodity_detail_un_collection);
                }

                // openShop reads storeName and storeId, from both the shop row and the enter-shop
                // button.
                storeName = goods.getStore_name();
                storeId = goods.getStore_id();
            }

            //店铺信息
            CommodityDetail.StoreInfoBean store_info = commodityDetail.getStore_info();
            // Fills the store block with its credit score and name. The logo loads through Glide,
            // center-cropped, with a placeholder while loading and a default logo on error.
            // storePhone is stored alongside.
            if (store_info != null) {
                String grade = store_info.getStore_credit_score();
                storePhone = store_info.getStore_phone();
                mTvCommodityDetailCredit.setText("信用值: " + grade);
                String store_label = store_info.getStore_label();
                if (!TextUtils.isEmpty(store_label)) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .error(R.mipmap.shop_default_logo)//异常时候显示的图片
                            .placeholder(R.mipmap.load_default);//加载成功前显示的图片
                    Glide.with(this)
                            .load(store_label)
                            .apply(options)
                            .into(mIvCommodityDetailShopLogo);
                }
                String store_name = store_info.getStore_name();
                mTvCommodityDetailShopName.setText(store_name);
            }

            // 猜你喜欢
            List<CommodityDetail.GoodsLikeListBean> like_list = commodityDetail.getGoods_like_list();
            // The list is cleared before refilling so a reload after a pay cancel does not
            // duplicate items. An empty or null server list hides the row.
            likeList.clear();
            if (like_list != null && like_list.size() > 0) {
                mRvCommodityDetail.setVisibility(View.VISIBLE);
                for (CommodityDetail.GoodsLikeListBean item : like_list) {
                    String goods_image = item.getGoods_image();
                    likeList.add(new CommodityLikeAndRecommend(goods_image, item.getGoods_id(), item.getGoods_name(), item.getGoods_price()));
                }

                setupLikeList(likeList);
            } else {
                mRvCommodityDetail.setVisibility(View.GONE);
            }

            // 热门推荐
            recommendList = commodityDetail.getGoods_commend_list();
            //热门评价
            List<Comment> goodsevallist = commodityDetail.getGoodsevallist();
            // Reviews are shown when any exist. The "more" link appears only for more than 10
            // returned reviews and shows the server's total count: for example, 12 returned
            // reviews shows "更多评价(count)".
            if (goodsevallist != null && goodsevallist.size() > 0) {
                mRlCommodityDetailComment.setVisibility(View.VISIBLE);
                mRvCommodityDetailComment.setVisibility(View.VISIBLE);
                mViewCommodityDetailComment.setVisibility(View.VISIBLE);
                if (goodsevallist.size() <= 10) {
                    mTvCommodityDetailHotEvaluate.setVisibility(View.GONE);
                } else {
                    mTvCommodityDetailHotEvaluate.setVisibility(View.VISIBLE);
                    mTvCommodityDetailHotEvaluate.setText("更多评价(" + commodityDetail.getGoods_comment_count() + ")");
                }
                setupComments(goodsevallist);
            } else {
                mRlCommodityDetailComment.setVisibility(View.GONE);
                mRvCommodityDetailComment.setVisibility(View.GONE);
                mViewCommodityDetailComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 自动翻页
     *
     * @param moreCollageList
     */
    private void fillCollageFlipper(List<MoreCollage> moreCollageList) {
        // The loop steps two at a time: the header adds one and the body adds another. Each
        // FlipperItem holds one pair of groups, and each pair becomes one flipper page. For
        // example, 4 groups give the pairs (0,1) and (2,3), which make 2 pages.
        mVfFling.setVisibility(View.VISIBLE);
        mRlCommodityDetailCollageTop.setVisibility(View.VISIBLE);
        mLlCommodityDetailCollageMore.setVisibility(View.VISIBLE);
        mRvCommodityDetailCollage.setVisibility(View.GONE);

        List<FlipperItem> flipperItems = new ArrayList<>();
        for (int i = 0; i < moreCollageList.size(); i++) {
            MoreCollage collage = moreCollageList.get(i);
            MoreCollage collage1 = moreCollageList.get(i + 1);
            FlipperItem item = new FlipperItem(collage.getMember_avatar(), collage.getMember_truename(),
                    collage.getSurplus_number(), collage.getEnd_time(), collage.getGroup_id(),
                    collage1.getMember_avatar(), collage1.getMember_truename(), collage1.getSurplus_number(),
                    collage1.getEnd_time(), collage1.getGroup_id());


            flipperItems.add(item);
            i++;
        }
        for (int j = 0; j < flipperItems.size(); j++) {
            FlipperItem item = flipperItems.get(j);
            View collageView = View.inflate(this, R.layout.commodity_detail_collage_item_layout, null);
            RelativeLayout collageBottom = collageView.findViewById(R.id.rl_commodity_detail_collage_bottom);
            collageBottom.setVisibility(View.VISIBLE);
            RoundImageView firstCollagePhoto = collageView.findViewById(R.id.iv_commodity_detail_collage_photo);
            RoundImageView secondCollagePhoto = collageView.findViewById(R.id.iv_commodity_detail_collage_photo1);
            GlideUtils.load(this, item.getPhoto(), firstCollagePhoto);
            GlideUtils.load(this, item.getPhoto1(), secondCollagePhoto);

            TextView firstCollageName = collageView.findViewById(R.id.tv_commodity_detail_collage_name);
            TextView secondCollageName = collageView.findViewById(R.id.tv_commodity_detail_collage_name1);
            firstCollageName.setText(item.getName());
            secondCollageName.setText(item.getName1());

            // The span covers from index 2 up to, but not including, numStr.length() + 3, which is
            // the number plus the following "人". For example, num 3 gives "还差3人拼成" with the span
            // covering "3人". The same span object colours both texts.
            ForegroundColorSpan span = new ForegroundColorSpan(ResUtils.getColorRes(R.color.shop_list_top_tab_text_color));
            int num = item.getNum();
            String numStr = String.valueOf(num);
            String numText = "还差" + numStr + "人拼成";
            SpannableString ss = new SpannableString(numText);
            ss.setSpan(span, 2, numStr.length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView firstCollageNum = collageView.findViewById(R.id.tv_commodity_detail_collage_num);
            firstCollageNum.setText(ss);

            int num1 = item.getNum1();
            String numStr1 = String.valueOf(num1);
            String numText1 = "还差" + numStr1 + "人拼成";
            SpannableString ss1 = new SpannableString(numText1);
            ss1.setSpan(span, 2, numStr1.length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView secondCollageNum = collageView.findViewById(R.id.tv_commodity_detail_collage_num1);
            secondCollageNum.setText(ss1);

            String curDate = dateFormat.format(new Date());

            // The remaining time comes from StringUtils.getTimeDifference on two strings in the
            // dateFormat pattern: now and the group's end time.
            String time = StringUtils.getTimeDifference(curDate, item.getDate());
            TextView remainingTime = collageView.findViewById(R.id.tv_commodity_detail_collage_time);
            remainingTime.setText("还剩" + time);
            // Each page runs its own countdown. The runnable reposts itself every 1000 ms and
            // refreshes the text. It stops once the formatted current time equals the end time
            // string exactly.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String curDate = dateFormat.format(new Date());
                    String collageEndDate = item.getDate();
                    String time = StringUtils.getTimeDifference(curDate, collageEndDate);
                    if (curDate.equalsIgnoreCase(collageEndDate)) {
                        //这里要清空消息，不然计时器就一直不会断
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        remainingTime.setText("还剩" + time);
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);

            String time1 = StringUtils.getTimeDifference(curDate, item.getDate1());
            TextView remainingTime1 = collageView.findViewById(R.id.tv_commodity_detail_collage_time1);
            remainingTime1.setText("还剩" + time1);
            // Same countdown for the second group on the page, driven by its own handler and end
            // time.
            final Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String curDate = dateFormat.format(new Date());
                    String collageEndDate = item.getDate1();
                    String time = StringUtils.getTimeDifference(curDate, collageEndDate);
                    if (curDate.equalsIgnoreCase(collageEndDate)) {
                        //这里要清空消息，不然计时器就一直不会断
                        handler1.removeCallbacksAndMessages(null);
                    } else {
                        remainingTime1.setText("还剩" + time);
                        handler1.postDelayed(this, 1000);
                    }
                }
            }, 1000);

            mVfFling.addView(collageView);
            TextView firstCollageGo = collageView.findViewById(R.id.tv_commodity_detail_collage_go);
            TextView secondCollageGo = collageView.findViewById(R.id.tv_commodity_detail_collage_go1);
            // Each go button pays for its own group: the first uses getCollageId and the second
            // uses getCollageId1.
            firstCollageGo.setOnClickListener(view -> onFirstCollageClick(item, view));
            secondCollageGo.setOnClickListener(view -> onSecondCollageClick(item, view));

        }
    }

    private void onFirstCollageClick(FlipperItem item, View view) {
        // The payment screen opens only through the isNetWorkConnected callback.
        isNetWorkConnected(() -> payFirstCollage(item));
    }

    private void payFirstCollage(FlipperItem item) {
        Intent intent = new Intent(this, PayActivity.class);
        // PayActivity gets the group id and this page's commodity id; no flag extra is set on this
        // path.
        intent.putExtra("collage_id", item.getCollageId());
        intent.putExtra("commodity_id", commodityId);
        startActivity(intent);
    }

    private void onSecondCollageClick(FlipperItem item, View view) {
        isNetWorkConnected(() -> paySecondCollage(item));
    }

    private void paySecondCollage(FlipperItem item) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("collage_id", item.getCollageId1());
        intent.putExtra("commodity_id", commodityId);
        startActivity(intent);
    }

    /**
     * 展示拼团列表
     *
     * @param collageItems
     */
    private void showCollageList(List<MoreCollage> collageItems) {
        // Clicking launch on a row opens PayActivity for that row's group, with flag true.
        CollageListAdapter adapter = new CollageListAdapter(collageItems);
        RecyclerViewUtils.init(mRvCommodityDetailCollage, adapter, new LinearLayoutManager(CommodityDetailActivity.this));
        adapter.setOnCollageLaunchClickListener(position -> openCollagePay(collageItems, position));
    }

    private void openCollagePay(List collageItems, int position) {
        Intent intent = new Intent(this, PayActivity.class);

        intent.putExtra("collage_id", ((MoreCollage) collageItems.get(position)).getGroup_id());
        intent.putExtra("flag", true);
        // Uses the group's own goods_id rather than this page's commodityId.
        intent.putExtra("commodity_id", ((MoreCollage) collageItems.get(position)).getGoods_id());
        startActivity(intent);
    }

    /**
     * 展示商品详情图片
     *
     * @param topImgs
     */
    private void showBottomImages(List<String> topImgs) {
        // Builds an adapter for the image list without attaching it to any view.
        PicTextAdapter adapter = new PicTextAdapter(topImgs);
    }

    /**
     * 课程收藏回调
     *
     * @param isCollection
     */
    @Override
    public void commodityCollectionCallback(boolean isCollection) {

        // Called with the presenter's result after toggleCollection. It updates the icon, shows a
        // toast and syncs isCollected so the next tap sends the opposite request.
        if (isCollection) {
            mIvCommodityDetailCollection.setImageResource(R.mipmap.commodity_detail_collection);
            toast(R.string.toast_commodity_collection_success);
            isCollected = true;
        } else {
            mIvCommodityDetailCollection.setImageResource(R.mipmap.commodity_detail_un_collection);
            toast(R.string.toast_commodity_cancel_collection_success);
            isCollected = false;
        }
    }


    /**
     * 激活Banner开始自动播放
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only while the activity is visible; onStop stops it.
        mCommodityDetailBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCommodityDetailBanner.stopAutoPlay();
    }

    private void setupLikeList(List<CommodityLikeAndRecommend> items) {
        // Computed before the field is replaced. The spacing decoration is added only on the first
        // call, because decorations accumulate on a RecyclerView and each extra one would widen
        // the gaps. The adapter and the horizontal layout manager are replaced on every call.
        boolean firstSetup = commodityLikeAdapter == null;
        commodityLikeAdapter = new CommodityLikeAdapter(items);
        mRvCommodityDetail.setAdapter(commodityLikeAdapter);
        commodityLikeAdapter.setOnItemClickListener((adapter, view, position) -> onLikeItemClick(items, adapter, view, position));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvCommodityDetail.setLayoutManager(layoutManager);
        if (firstSetup) {
            mRvCommodityDetail.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(6), DensityUtils.dip2px(10)));
        }
    }

    private void onLikeItemClick(List items, BaseQuickAdapter adapter, View view, int position) {
        // Opens another instance of this activity for the tapped commodity and passes the current
        // page title as its title.
        String commodityId = ((CommodityLikeAndRecommend) items.get(position)).getCommodityId();
        Intent intent = new Intent(this, CommodityDetailActivity.class);
        intent.putExtra("commodity_id", commodityId);
        intent.putExtra("commodity_title", title);
        startActivity(intent);
    }

    /**
     * 评论
     *
     * @param comments
     */
    private void setupComments(List<Comment> comments) {
        // Each review's images sit in a six-column grid with 10 dp spacing. Tapping one opens
        // ImageZoom at that index over the same list. Reviews are separated by vertical dividers.
        CommentAdapter adapter = new CommentAdapter(comments) {
            @Override
            protected void initItemRecyclerView(RecyclerView rvImgs, List<String> imgs) {
                CommentListImgAdapter adapter = new CommentListImgAdapter(imgs);
                adapter.setOnItemClickListener((adapter1, view, position) -> showImages(imgs, adapter1, view, position));
                RecyclerViewUtils.init(rvImgs, adapter, new GridLayoutManager(CommodityDetailActivity.this, 6),
                        new SpaceItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10)));

            }

            private void showImages(List imgs, BaseQuickAdapter adapter, View view, int position) {
                ImageZoom.show(mContext, position, imgs);

            }
        };
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        RecyclerViewUtils.init(mRvCommodityDetailComment, adapter, new LinearLayoutManager(this), decoration);

    }

    @OnClick({R.id.iv_back, R.id.ll_commodity_detail_shop, R.id.ll_commodity_detail_collection, R.id.rl_commodity_detail_collage, R.id.rl_commodity_detail_enter_shop, R.id.rl_commodity_detail_hot_recommend, R.id.rl_commodity_detail_guess_your_like, R.id.tv_commodity_detail_hot_evaluate, R.id.ll_commodity_detail_collage_more, R.id.iv_right_icon, R.id.rl_commodity_detail_purchase, R.id.rl_commodity_detail_purchase_two, R.id.rl_commodity_detail_purchase_file, R.id.ll_commodity_detail_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_commodity_detail_customer_service:
                // Asks the presenter for the "telNum" setup; callTelSuccess then opens the dialer
                // with it.
                mPresenter.getOneSetup("telNum");
                break;
            case R.id.rl_commodity_detail_purchase_file:
                // The title comes from the launching Intent's goods_name extra, not from the
                // goodsName field. The link uses purchaseCommodityId, which a chosen spec can
                // change.
                Intent webIntent = new Intent(this, AllWebViewActivity.class);
                webIntent.putExtra("title", getIntent().getStringExtra("goods_name"));
                webIntent.putExtra("link",APIRetrofit.url("http://m.shop.example/index.php/Api/ApiShop/goods_detail_file_output?goods_id=")+purchaseCommodityId);
                startActivity(webIntent);
               break;
            case R.id.rl_commodity_detail_purchase_two:
                // File purchase: PayActivity gets order_type "2" and a fixed count of "1".
                Intent intent1 = new Intent(this, PayActivity.class);
                intent1.putExtra("commodity_count", "1");
                intent1.putExtra("order_type", "2");
                intent1.putExtra("commodity_id", purchaseCommodityId);
                startActivity(intent1);

                break;

            case R.id.rl_commodity_detail_purchase:
                // Video purchase: order_type "1" and a count of "1", with the spec-aware
                // purchaseCommodityId.
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("commodity_count", "1");
                intent.putExtra("order_type", "1");
                intent.putExtra("commodity_id", purchaseCommodityId);
                startActivity(intent);

                break;
            case R.id.iv_right_icon:
                // Sharing runs 100 ms after the tap through UIUtils.postDelayed.
                UIUtils.postDelayed(() -> share(), 100);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_commodity_detail_collection:
                // The add or cancel request runs only through the isNetWorkConnected callback.
                isNetWorkConnected(() -> toggleCollection());
                break;
            case R.id.ll_commodity_detail_collage_more:
                Intent moreCollageIntent = new Intent(this, MoreCollageListActivity.class);
                moreCollageIntent.putExtra("commodity_id", commodityId);
                startActivity(moreCollageIntent);
                break;
            case R.id.tv_commodity_detail_hot_evaluate:
                Intent comment = new Intent(this, CommentActivity.class);
                comment.putExtra("comment_id",commodityId);
                startActivity(comment);
                break;
            case R.id.rl_commodity_detail_guess_your_like:
                // 猜你喜欢
                switchTab(mTvCommodityDetailGuessYourLike, mViewCommodityDetailGuessYourLike,
                        mTvCommodityDetailHotRecommend, mViewCommodityDetailHotRecommend);
                // Swaps the tab styles, then shows likeList again. When likeList is non-empty,
                // success has already created commodityLikeAdapter through setupLikeList.
                if (likeList.size() == 0) {
                    mRvCommodityDetail.setVisibility(View.GONE);
                } else {
                    mRvCommodityDetail.setVisibility(View.VISIBLE);
                    commodityLikeAdapter.setNewData(likeList);
                    commodityLikeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.rl_commodity_detail_hot_recommend:
                // 热门推荐
                switchTab(mTvCommodityDetailHotRecommend, mViewCommodityDetailHotRecommend,
                        mTvCommodityDetailGuessYourLike, mViewCommodityDetailGuessYourLike);
                // If the like list was empty, no adapter exists yet, so one is created first
                // around recommendItems. recommendItems is built from recommendList only while it
                // is empty, so later clicks reuse it. A null or empty recommendList hides the row.
                if (recommendList != null && recommendList.size() > 0) {
                    mRvCommodityDetail.setVisibility(View.VISIBLE);
                    if (commodityLikeAdapter == null) {
                        setupLikeList(recommendItems);
                    }
                    if (recommendItems.size() == 0) {
                        for (CommodityDetail.GoodsCommendListBean item : recommendList) {
                            recommendItems.add(new CommodityLikeAndRecommend(item.getGoods_image(), item.getGoods_id(), item.getGoods_name(), item.getGoods_price()));
                        }
                        commodityLikeAdapter.setNewData(recommendItems);
                    } else {
                        commodityLikeAdapter.setNewData(recommendItems);
                    }
                    commodityLikeAdapter.notifyDataSetChanged();
                } else {
                    mRvCommodityDetail.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_commodity_detail_enter_shop:
                openShop();
                break;
            case R.id.rl_commodity_detail_collage:
                // Blocks group buying in the user's own store (isOwnerStore 1) and at zero stock;
                // storage must parse as an int here. The first tap fetches group details, which
                // build the popup in collageDetailSuccess. Later taps reshow the popup already
                // built.
                if (isOwnerStore == 1) {
                    toast("无法拼团自己店铺课程");
                    return;
                }
                if (Integer.parseInt(storage) == 0) {
                    toast(R.string.toast_commodity_detail_stock_empty);
                    return;
                }
                if (collagePopup == null) {
                    isNetWorkConnected(() -> requestCollageDetail());
                } else {
                    collagePopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_commodity_detail_shop:
                openShop();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Passes the page layout id together with the share fields that success stored.
        ShareUtils.share(this, R.layout.activity_commodity_detail, shareUrl, goodsName, goodsImage, shareDesc);
    }

    private void toggleCollection() {
        // isCollected picks the request; the result comes back in commodityCollectionCallback.
        if (isCollected) {
            mPresenter.commodityCancelCollection(commodityId, mToken);
        } else {
            mPresenter.commodityCollection(commodityId, mToken);
        }
    }

    private void requestCollageDetail() {
        mPresenter.collageDetailNew(commodityId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; this page handles no results itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openPurchasePopup() {
        // The anchor is a fresh, detached inflation of the page layout. Only the first call builds
        // the popup, so price, stock, freight and specs keep the values from that first build, and
        // later calls just show it again.
        View parent = View.inflate(this, R.layout.activity_commodity_detail, null);
        if (purchasePopup == null) {
            purchasePopup = new CommonPopupWindow(R.layout.commodity_detail_direct_purchase_bottom_popop_layout, this);

            purchasePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            // The opening price is copied from the single-purchase text, so success must have set
            // that text first.
            String price = mTvCommodityDetailSinglePurchase.getText().toString().trim();
            purchasePopup.setText(R.id.tv_commodity_detail_popup_price, price);
            purchasePopup.setText(R.id.tv_commodity_detail_popup_stock, "(" + storageDesc + ")");
            purchasePopup.setText(R.id.tv_commodity_detail_popup_postage, "¥" + freight);

            TagFlowLayout specLayout = purchasePopup.getView(R.id.fl_commodity_detail_popup_spec);
            LinearLayout llCommodityDetailPopupSpec = purchasePopup.getView(R.id.ll_commodity_detail_popup_spec);
            // No specs hides the spec row. Otherwise each spec becomes a tag, the first one is
            // marked selected, and storage is taken from it so the count limit matches that spec.
            if (specValues == null || specValues.size() == 0) {
                llCommodityDetailPopupSpec.setVisibility(View.GONE);
            } else {
                llCommodityDetailPopupSpec.setVisibility(View.VISIBLE);
                TagAdapter<CommodityDetail.GoodsBean.SpecValueBean> adapter = new TagAdapter<CommodityDetail.GoodsBean.SpecValueBean>(specValues) {
                    @Override
                    public View getView(FlowLayout parent, int position, CommodityDetail.GoodsBean.SpecValueBean item) {
                        TextView item1 = (TextView) View.inflate(CommodityDetailActivity.this, R.layout.commodity_detail_flow_item_layout, null);
                        item1.setText(item.getGoods_spec());
                        return item1;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        TextView item = (TextView) view;
                        item.setBackgroundResource(R.drawable.commodity_spec_orange_round);
                        item.setTextColor(Color.WHITE);
                        purchasePopup.setText(R.id.tv_commodity_detail_popup_price, specValues.get(position).getGoods_price());
                        storage = specValues.get(position).getGoods_storage();
                        purchasePopup.setText(R.id.tv_commodity_detail_popup_stock, "(" + specValues.get(position).getGoods_storage_desc() + ")");
                        purchaseCommodityId = specValues.get(position).getGoods_id();
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        TextView item = (TextView) view;
                        item.setBackgroundResource(R.drawable.commodity_spec_gray_round);
                        item.setTextColor(Color.BLACK);
                    }
                };
                specLayout.setAdapter(adapter);
                adapter.setSelectedList(0);
                storage = specValues.get(0).getGoods_storage();
            }

            // 数量
            TextView countView = purchasePopup.getView(R.id.tv_commodity_detail_popup_count);


            // Wires close, minus, plus, buy-now and add-to-cart. The three count actions read and
            // write the popup's count TextView.
            purchasePopup.setOnViewClickListener(R.id.iv_commodity_detail_popup_close, view -> dismissPurchasePopup(view));
            purchasePopup.setOnViewClickListener(R.id.iv_commodity_detail_popup_cut, view -> decreaseCount(countView, view));
            purchasePopup.setOnViewClickListener(R.id.iv_commodity_detail_popup_add, view -> increaseCount(countView, view));
            purchasePopup.setOnViewClickListener(R.id.tv_commodity_detail_popup_confirm_purchase, view -> confirmPurchase(countView, view));
            purchasePopup.setOnViewClickListener(R.id.tv_commodity_detail_popup_confirm_add_cart, view -> onAddToCartClick(countView, view));
        } else {
            purchasePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private void dismissPurchasePopup(View view) {
        purchasePopup.dismiss();
    }

    private void decreaseCount(TextView countView, View view) {
        // The count never goes below 1: at 1 a toast is shown instead of decrementing.
        int count = Integer.parseInt(countView.getText().toString().trim());
        if (count > 1) {
            --count;
            purchasePopup.setText(R.id.tv_commodity_detail_popup_count, "" + count);
        } else {
            toast(R.string.toast_commodity_detail_select_only_one);
        }
    }

    private void increaseCount(TextView countView, View view) {
        int count = Integer.parseInt(countView.getText().toString().trim());
        // The count is capped by storage. For example, with storage "3" and a count of 3, the tap
        // shows a toast and the count stays at 3.
        int realStock = Integer.parseInt(storage);
        if (count >= realStock) {
            toast(R.string.toast_commodity_detail_select_more_than);
        } else {
            count++;
            purchasePopup.setText(R.id.tv_commodity_detail_popup_count, "" + count);
        }

    }

    private void confirmPurchase(TextView countView, View view) {
        purchasePopup.dismiss();
        Intent intent = new Intent(this, PayActivity.class);
        // Dismisses the popup first, then passes the chosen count and the spec-aware goods id.
        // This path sets no order_type extra.
        intent.putExtra("commodity_count", countView.getText().toString().trim());
        intent.putExtra("commodity_id", purchaseCommodityId);
        startActivity(intent);
    }

    private void onAddToCartClick(TextView countView, View view) {
        purchasePopup.dismiss();
        // The popup closes before the network check; a successful add arrives in
        // addShopCartSuccess.
        isNetWorkConnected(() -> addToCart(countView));
    }

    private void addToCart(TextView countView) {
        mPresenter.addShopCart(mToken, purchaseCommodityId, countView.getText().toString().trim());
    }

    @Override
    public void collageDetailSuccess(CollageDetail collageDetail) {
        // Opens with the first group type's specs. A null detail, or a null or empty spec list,
        // only shows the empty toast and builds no popup. Otherwise the popup is built and stored
        // in collagePopup, so later taps on the group-buy button reuse it.
        if (collageDetail != null) {
            List<CollageDetail.GroupInfoBean> groupInfoBeanList = collageDetail.getGroup_info();
            collageSpecList = groupInfoBeanList.get(0).getSpec_list();
            if (collageSpecList != null && collageSpecList.size() > 0) {
                toast(R.string.toast_commodity_collage_detail_success);
                popupAnchorView = View.inflate(this, R.layout.activity_commodity_detail, null);
                collagePopup = new CommonPopupWindow(R.layout.commodity_detail_collage_purchase_bottom_popup_layout, this);
                TagFlowLayout tagFlowLayout = collagePopup.getView(R.id.fl_commodity_detail_popup_collage);
                setupCollageSpecAdapter(tagFlowLayout);
                TagFlowLayout collageTypesTags = collagePopup.getView(R.id.fl_commodity_detail_popup_collage_spec);


                // The first group type starts selected. getView styles each tag from its isSelect
                // flag, so selection lives in the beans, and notifyDataChanged rebuilds the tags
                // after each change.
                groupInfoBeanList.get(0).setSelect(true);
                collageTypesTags.setAdapter(new TagAdapter<CollageDetail.GroupInfoBean>(groupInfoBeanList) {
                    @Override
                    public View getView(FlowLayout parent, int position, CollageDetail.GroupInfoBean groupInfoBean) {
                        TextView item = (TextView) View.inflate(CommodityDetailActivity.this, R.layout.commodity_detail_collage_popup_item_layout, null);
                        item.setText(groupInfoBean.getGroup_title());
                        if (groupInfoBean.isSelect()) {
                            item.setBackgroundResource(R.drawable.light_orange_circle_three_shape);
                            item.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                        } else {
                            item.setBackgroundResource(R.drawable.shop_home_d_four_three_circle_bg_shape);
                            item.setTextColor(getResColor(R.color.three_color));
                        }
                        return item;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        for (CollageDetail.GroupInfoBean item : groupInfoBeanList) {
                            item.setSelect(false);
                        }
                        groupInfoBeanList.get(position).setSelect(true);
                        notifyDataChanged();
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        groupInfoBeanList.get(position).setSelect(false);
                        notifyDataChanged();
                    }
                });
                // Tapping a group type switches collageSpecList to that type's specs and rebuilds
                // the spec tags, which resets the selection to the first spec.
                collageTypesTags.setOnTagClickListener((view, position, parent) -> onCollageTagSelected(collageDetail, tagFlowLayout, view, position, parent));

                collagePopup.showAtLocation(popupAnchorView, Gravity.BOTTOM, 0, 0);
                // The opening price is groupPrice from the detail. collagePriceView is captured
                // only after the first setupCollageSpecAdapter call, so that first call skips its
                // price update, and spec prices replace this text only on later selections.
                collagePopup.setText(R.id.tv_commodity_detail_popup_collage_price, "¥" + groupPrice);
                collagePopup.setOnViewClickListener(R.id.iv_commodity_detail_popup_collage_close, view -> dismissCollagePopup(view));
                collagePriceView = collagePopup.getView(R.id.tv_commodity_detail_popup_collage_price);
                collagePopup.setOnViewClickListener(R.id.tv_commodity_detail_popup_collage_pay_right_now, view -> payCollageNow(view));
            } else {
                toast(R.string.toast_commodity_collage_detail_empty);
            }
        } else {
            toast(R.string.toast_commodity_collage_detail_empty);
        }
    }

    private boolean onCollageTagSelected(CollageDetail collageDetail, TagFlowLayout tagFlowLayout, View view, int position, FlowLayout parent) {
        List<CollageDetail.GroupInfoBean> groupInfoBeanList = collageDetail.getGroup_info();
        // Replaces the shared spec list that payCollageNow later scans for the selected spec.
        collageSpecList = groupInfoBeanList.get(position).getSpec_list();
        setupCollageSpecAdapter(tagFlowLayout);
        return true;
    }

    private void dismissCollagePopup(View view) {
        collagePopup.dismiss();
    }

    private void payCollageNow(View view) {
        // Launches the group for each spec marked selected and stores its goods id first. If the
        // user has deselected every spec, nothing is launched.
        collagePopup.dismiss();
        for (CollageDetail.GroupInfoBean.SpecListBean specListBean : collageSpecList) {
            if (specListBean.isSelect()) {
                selectedGoodsId = specListBean.getGoods_id();
                isNetWorkConnected(() -> launchCollage(specListBean));
            }
        }
    }

    private void launchCollage(CollageDetail.GroupInfoBean.SpecListBean specListBean) {
        // Reads selectedGoodsId when the callback runs; collageLaunchSuccess reads it again to
        // choose the commodity id for PayActivity.
        mPresenter.launchCollage(mToken, selectedGoodsId, specListBean.getStore_group_id());
    }

    private void setupCollageSpecAdapter(TagFlowLayout tagFlowLayout) {
        // Resets the selection to the first spec; the list must hold at least one spec because
        // get(0) is called. Selecting a tag clears every spec's flag, marks the tapped one and
        // shows its group price.
        for (CollageDetail.GroupInfoBean.SpecListBean item : collageSpecList) {
            item.setSelect(false);
        }
        collageSpecList.get(0).setSelect(true);
        if (collagePriceView != null) {
            collagePriceView.setText("¥" + collageSpecList.get(0).getGroup_price());
        }
        tagFlowLayout.setAdapter(new TagAdapter<CollageDetail.GroupInfoBean.SpecListBean>(collageSpecList) {
            @Override
            public View getView(FlowLayout parent, int position, CollageDetail.GroupInfoBean.SpecListBean collageTypes) {
                TextView item = (TextView) View.inflate(CommodityDetailActivity.this, R.layout.commodity_detail_collage_popup_item_layout, null);
                item.setText(collageTypes.getGroup_title());
                if (collageTypes.isSelect()) {
                    item.setBackgroundResource(R.drawable.light_orange_circle_three_shape);
                    item.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                } else {
                    item.setBackgroundResource(R.drawable.shop_home_d_four_three_circle_bg_shape);
                    item.setTextColor(getResColor(R.color.three_color));
                }
                return item;
            }

            @Override
            public void onSelected(int position, View view) {
                if (collagePriceView != null) {
                    collagePriceView.setText("¥" + collageSpecList.get(position).getGroup_price());
                }
                for (CollageDetail.GroupInfoBean.SpecListBean item : collageSpecList) {
                    item.setSelect(false);
                }
                collageSpecList.get(position).setSelect(true);
                notifyDataChanged();
            }

            @Override
            public void unSelected(int position, View view) {
                collageSpecList.get(position).setSelect(false);
                notifyDataChanged();
            }
        });
    }


    @Override
    public void collageLaunchSuccess(String collageId) {
        // Closes the group popup if it is still showing, then opens PayActivity with the new group
        // id. The commodity id is the spec's goods id when one was chosen, otherwise this page's
        // id.
        if (collagePopup != null && collagePopup.isShowing()) {
            collagePopup.dismiss();
        }
        toast(R.string.toast_commodity_collage_launch_success);
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("collage_id", collageId);
        if (TextUtils.isEmpty(selectedGoodsId)) {
            intent.putExtra("commodity_id", commodityId);
        } else {
            intent.putExtra("commodity_id", selectedGoodsId);
        }
        startActivity(intent);
    }

    @Override
    public void addShopCartSuccess() {
        toast(R.string.toast_commodity_collage_add_shop_cart_success);
    }

    @Override
    public void callTelSuccess(Map<String, String> res) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. A null result does nothing.
        if (res != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + res.get("telNum"));
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void openShop() {
        // Opens the store page with the id and name that success stored; both are null before the
        // detail arrives.
        Intent intent = new Intent(this, ShopActivity.class);
        intent.putExtra("shop_id", storeId);
        intent.putExtra("shop_title", storeName);
        startActivity(intent);
    }

    private void switchTab(TextView selectedTab, View selectedView,
                           TextView otherTab, View otherView) {
        // The chosen tab gets the highlight colour and its underline; the other tab is greyed and
        // its underline hidden.
        selectedTab.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        selectedView.setVisibility(View.VISIBLE);
        otherTab.setTextColor(getResColor(R.color.three_two_color));
        otherView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareUtils.destroy();
        // Popups still showing are dismissed so their windows do not outlive the activity. The
        // receivers are then removed by the same action names used in initData.
        if (collagePopup != null && collagePopup.isShowing()) {
            collagePopup.dismiss();
            collagePopup = null;
        }
        if (purchasePopup != null && purchasePopup.isShowing()) {
            purchasePopup.dismiss();
            purchasePopup = null;
        }
        //在activity销毁的时候,移除所有从这个activity注册的广播接收者
        BroadcastManager.getInstance(this).destroy("WE_CHAT_PAY_SUCCESS");
        BroadcastManager.getInstance(this).destroy("WE_CHAT_PAY_CANCEL");
        BroadcastManager.getInstance(this).destroy("YU_E_PAY_SUCCESS");
    }

    @Override
    public void callWeiXinSuccess(Map<String, String> res) {
        if (res != null) {
            // 微信分享
            mWxApi = WXAPIFactory.createWXAPI(this, res.get("WeChanAppId"), false);
            mWxApi.registerApp(res.get("WeChanAppId"));
            PlatformConfig.setWeixin(res.get("WeChanAppId"), res.get("WeChanAppSecret"));
        }
    }

    @Override
    public void callQQZoneSuccess(Map<String, String> res) {
        if (res != null) {
            // QQ空间分享
            PlatformConfig.setQQZone(res.get("QqAppId"), res.get("QqAppKey"));
        }
    }


    /**
     * Set by payCollageNow, and read by launchCollage and collageLaunchSuccess.
     */
    private String selectedGoodsId;
    private CommonPopupWindow purchasePopup;
    /**
     * Null until the first group popup has finished its first spec-adapter setup.
     */
    private TextView collagePriceView;
    private CommonPopupWindow collagePopup;
    /**
     * Detached inflation of the page layout, used as the location anchor each time the group popup
     * is shown.
     */
    private View popupAnchorView;
    private List<CollageDetail.GroupInfoBean.SpecListBean> collageSpecList;
    private CommodityLikeAdapter commodityLikeAdapter;
    private List<CommodityDetail.GoodsCommendListBean> recommendList;
    public static IWXAPI mWxApi;
    private String commodityId;
    /**
     * The goods id sent for purchases, cart adds and the file page: initially commodityId, and
     * then the last spec selected in the purchase popup.
     */
    private String purchaseCommodityId;
    private String goodsImage;
    private String storageDesc;
    /**
     * Stock as a string. success sets it and spec selection replaces it; the count cap and the
     * group-buy check parse it as an int.
     */
    private String storage;
    private String goodsName;
    private String shareDesc;
    private String shareUrl;
    private String storePhone;
    private String groupPrice;
    private String storeName;
    private String storeId;
    private String freight;
    private String title;
    private boolean showPurchasePopup;
    private List<CommodityDetail.GoodsBean.SpecValueBean> specValues;
    private int isOwnerStore;
    /**
     * One adapter type serves both the guess-your-like and hot-recommend tabs; each card shows
     * image, name and price.
     */
    private class CommodityLikeAdapter extends BaseQuickAdapter<CommodityLikeAndRecommend, BaseViewHolder> {

        public CommodityLikeAdapter(@Nullable List<CommodityLikeAndRecommend> data) {
            super(R.layout.commodity_detail_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityLikeAndRecommend item) {
            GlideUtils.load(mContext, item.getImgUrl(), helper.getView(R.id.iv_commodity_detail_item_img));
            helper.setText(R.id.tv_commodity_detail_item_content, item.getCommodityName());
            helper.setText(R.id.tv_commodity_detail_item_price, item.getCommodityPrice());
        }
    }

    /**
     * Each service cell shows the service's image and its text.
     */
    private class GuaranteeAdapter extends BaseQuickAdapter<CommodityDetail.StoreServiceListBean, BaseViewHolder> {

        public GuaranteeAdapter(@Nullable List<CommodityDetail.StoreServiceListBean> data) {
            super(R.layout.commodity_detail_guarantee_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityDetail.StoreServiceListBean item) {
            GlideUtils.load(mContext, item.getImages(), helper.getView(R.id.iv_commodity_detail_guarantee_item_img));
            helper.setText(R.id.tv_commodity_detail_guarantee_item_text, item.getText());
        }
    }

    /**
     * Loads each image as a bitmap at its original size and scales the row height by screen width
     * over bitmap width, rounded up. For example, a 1080 px screen and a 720×1000 bitmap give a
     * factor of 1.5 and a 1500 px high row. The width is set to match_parent, then Glide loads the
     * image again into the view.
     */
    private class PicTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public PicTextAdapter(@Nullable List<String> data) {
            super(R.layout.commodity_detai_bottom_pic_text_img_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String url) {

            Glide.with(this.mContext).asBitmap().load(url)


                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int height = resource.getHeight();
                            ImageView imageView = helper.getView(R.id.iv_commodity_detail_pic_text_item_img);
                            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) imageView.getLayoutParams();
                            // 根据屏幕宽度与bitmap宽度比例压缩高度
                            float multiple = ScreenUtils.getScreenWidth() * 1.0f / resource.getWidth();
                            // 向上取整填满宽度
                            int imageViewHeight = (int) Math.ceil(height * multiple);
                            lp.height = imageViewHeight;
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            imageView.setLayoutParams(lp);
                            Glide.with(PicTextAdapter.this.mContext).load(url).into(imageView);
                        }
                    });
        }
    }
}
