/*
 * Runs the checkout screen: it asks the presenter for order details, shows the address, goods,
 * freight, vouchers and amount due, then sends the order with the chosen payment method. The order
 * comes from one of three sources chosen in initData: a group-buy (collage_id), a shop cart
 * (shop_cart_id) or a single item. Presenter results come back through the PayView callbacks
 * (success, paySuccess, weChatPayDetail, aliPayDetail, payStatus), and the broadcasts registered
 * in initData close the screen after an outside payment ends. The amount due is kept as the text
 * of mTvPayActualPay, which the voucher, pay-way popup and balance code all parse back. The
 * overridden finish() asks for confirmation until isPaid is set, so each success path sets isPaid
 * before it calls finish().
 */
package com.lorrovik.shopping.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.MyAddressActivity;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.dialog.HongKongAboutDialog;
import com.lorrovik.shopping.fragment.dialog.ShopDecorationDeleteDialogFragment;
import com.lorrovik.shopping.fragment.dialog.payStatusSelectDialogFragment;
import com.lorrovik.shopping.mvp.model.activity.PayInfo;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;
import com.lorrovik.shopping.mvp.model.activity.my.MyAddress;
import com.lorrovik.shopping.mvp.presenter.activity.PayPresenter;
import com.lorrovik.shopping.mvp.view.activity.PayView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.FileUtils;
import com.lorrovik.shopping.utils.GlideRoundTransform;
import com.lorrovik.shopping.utils.PayUtils;
import com.lorrovik.shopping.utils.PopupUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.UIUtils;
import com.lorrovik.shopping.widget.CommonPopupWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * Activity with a presenter; ButterKnife binds the views below in onCreate, and PayView is the
 * interface the presenter calls back on.
 */
public class PayActivity extends BaseActivity<PayPresenter> implements PayView {
    @BindView(R.id.iv_pay_address)           ImageView        mIvPayAddress;
    @BindView(R.id.tv_title)                 TextView         mTvTitle;
    @BindView(R.id.et_pay_select_coupon)     EditText         mEtPaySelectCoupon;
    @BindView(R.id.tv_pay_actual_pay)        TextView         mTvPayActualPay;
    @BindView(R.id.rv_pay)                   RecyclerView     mRvPay;
    @BindView(R.id.tv_pay_no_address)        TextView         mTvPayNoAddress;
    @BindView(R.id.ll_pay_has_address)       LinearLayout     mLlPayHasAddress;
    @BindView(R.id.tv_pay_receiver_name)     TextView         mTvPayReceiverName;
    @BindView(R.id.tv_pay_receiver_mobile)   TextView         mTvPayReceiverMobile;
    @BindView(R.id.tv_pay_address)           TextView         mTvPayAddress;
    @BindView(R.id.tv_pay_freight)           TextView         mTvPayFreight;
    @BindView(R.id.tv_pay_total_price)       TextView         mTvPayTotalPrice;
    @BindView(R.id.et_pay_remark)            EditText         mEtPayRemark;
    @BindView(R.id.ll_hong_kong)             LinearLayout     mLlHongKong;
    @BindView(R.id.ll_card)                  LinearLayout     mLlCard;
    @BindView(R.id.rl_pay_container)         RelativeLayout   mRlPayContainer;
    @BindView(R.id.rl_pay_coupon)            RelativeLayout   mRlPayCoupon;
    @BindView(R.id.tv_just_pay)              TextView         mTvJustPay;
    @BindView(R.id.card_front)               ImageView        mIvCardFront;
    @BindView(R.id.card_back)                ImageView        mIvCardBack;

    /**
     * Balance string from the server, compared with the amount due when paying by predeposit.
     */
    private String               availableDeposit;
    /**
     * Group-buy id from the intent; when it is non-empty, the success paths open
     * LaunchCollageActivity instead of the order list.
     */
    private String               collageId;
    private StoreCartAdapter     cartAdapter;
    /**
     * Address id sent with every pay request; the confirm click refuses to go on while it is
     * empty.
     */
    private String               addressId;
    private CommonPopupWindow    payWayPopup;
    /**
     * One of "alipay", "wxpay" or "predeposit"; submitPayRequest picks the presenter call from it,
     * and any value other than the first two means balance payment.
     */
    private String               payMethod      = "alipay";
    private CommonPopupWindow    couponPopup;
    private DecimalFormat        priceFormat;
    /**
     * Goods argument for the server, as "id|count" pairs; for a shop cart, submitOrder rebuilds it
     * from the cart list.
     */
    private String               goodsParam;
    /**
     * Sent with every pay request; it stays 0 unless submitOrder runs for a shop cart and sets it
     * to 1.
     */
    Integer payType = Constants.NUM_0;
    private float             shippingFee;
    /**
     * Vouchers from the last success() call; the coupon popup's list is built from this list the
     * first time the popup opens.
     */
    private List<PayInfo.StoreVoucherList> voucherList;
    /**
     * The chosen voucher's template id, store id and price; all three are set together and cleared
     * to "" together, and submitOrder sends a voucher only when none of them is empty.
     */
    private String            voucherTemplateId;
    private String            voucherStoreId;
    private String            voucherPrice;
    /**
     * Set before every deliberate close so that finish() skips the exit-confirmation dialog.
     */
    private boolean           isPaid;
    private HongKongAboutDialog hongKongDialog;
    /**
     * Camera output paths before compression; they are saved in the instance state because
     * onActivityResult needs them after the camera returns.
     */
    private String              frontCapturePath;
    private String              backCapturePath;
    /**
     * 1 for the front of the ID card and 2 for the back; it picks the request code for the album
     * or camera and which path field a capture fills.
     */
    private int cardSide;
    /**
     * Final ID image paths sent with the order; they must both be non-empty before paying while
     * the card section is shown.
     */
    private String              idFrontPath;
    private String              idBackPath;
    /**
     * Set from the intent's shop_cart_flag; it makes submitOrder rebuild goodsParam from the cart
     * adapter.
     */
    private boolean isShopCart;
    private ShopDecorationDeleteDialogFragment exitDialog;
    private payStatusSelectDialogFragment      payStatusDialog;
    /**
     * Price of the voucher currently taken off the shown total, so that switching vouchers can add
     * it back first.
     */
    private double                             appliedVoucherPrice;
    /**
     * total_money from the server, rounded to two decimals through priceFormat.
     */
    private double             totalPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here, after super.onCreate, gives the @BindView fields their views and wires the
        // @OnClick handler.
        ButterKnife.bind(this);
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected void initData() {
        // One formatter is shared by every amount shown, so each is printed with two decimals, for
        // example 12.5 as "12.50".
        priceFormat = new DecimalFormat("0.00");

        // The address block is filled and shown before the server replies, and addressId is set
        // non-empty, so confirming is allowed even if the reply carries no address.
        mLlPayHasAddress.setVisibility(View.VISIBLE);
        mTvPayNoAddress.setVisibility(View.GONE);
        mTvPayReceiverName.setText("课程");
        mTvPayReceiverMobile.setText("13812345678");
        mTvPayAddress.setText("自提");
        addressId = "-1";

        // order_type is passed through unchanged to payInfo and again to each pay request.
        String orderType = getIntent().getStringExtra("order_type");
        // Payment flows that run outside this screen report back by this broadcast; the receiver
        // opens either the group-buy page or the order list, then closes. onDestroy unregisters
        // it.
        BroadcastManager.getInstance(this).addAction("WE_CHAT_PAY_SUCCESS", new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                toast(R.string.toast_order_pay);

                if(!TextUtils.isEmpty(collageId)){
                    Intent launchCollageIntent = new Intent(PayActivity.this,LaunchCollageActivity.class);
                    launchCollageIntent.putExtra("collage_id",collageId);
                    launchCollageIntent.putExtra("state","进行中");
                    startActivity(launchCollageIntent);
                }else{
                    Intent orderManageIntent = new Intent(PayActivity.this, PublishActivity.class);
                    orderManageIntent.putExtra("order_flag", "order_flag_total");
                    orderManageIntent.putExtra("shop_cart_flag",true);
                    startActivity(orderManageIntent);
                }

                // Set before finish() so that the overridden finish() closes at once instead of
                // showing the exit dialog.
                isPaid = true;
                finish();
            }
        });

        // A cancelled payment closes the screen without asking; isPaid is set only to get past
        // finish()'s confirmation.
        BroadcastManager.getInstance(this).addAction("PAY_CANCEL", new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                isPaid = true;
                finish();
            }
        });

        Intent intent = getIntent();
        if(intent != null){
            collageId = intent.getStringExtra("collage_id");
            // The "flag" extra hides the direct-join button; the button shows only for a group-buy
            // opened without that flag.
            boolean justPay = intent.getBooleanExtra("flag",false);
            if(!TextUtils.isEmpty(collageId) && !justPay){
                mTvJustPay.setVisibility(View.VISIBLE);
            }

            String commodityId = intent.getStringExtra("commodity_id");
            String commodityCount = intent.getStringExtra("commodity_count");
            // A group-buy always orders a single unit, for example commodity 42 gives goodsParam
            // "42|1", and it passes 0 as the cart flag.
            if(!TextUtils.isEmpty(collageId)){
                //来源于拼团详情
                goodsParam = commodityId + "|" + "1";
                mPresenter.payInfo(mToken, goodsParam, collageId, Constants.NUM_0, orderType);
            }else{
                //来源于商品详情直接购买
                //或源于购物车直接购买
                goodsParam = intent.getStringExtra("shop_cart_id");
                isShopCart = intent.getBooleanExtra("shop_cart_flag", false);
                int ifCart = Constants.NUM_1;
                if(TextUtils.isEmpty(goodsParam)){
                    //来源于商品详情
                    goodsParam = commodityId + "|" + commodityCount;
                    ifCart = Constants.NUM_0;
                }
                mPresenter.payInfo(mToken, goodsParam, "", ifCart, orderType);
            }

        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.pay_title);
    }
    @Override
    public void success(PayInfo payInfo) {
        // A null reply leaves the page container hidden.
        if(payInfo != null){
            mRlPayContainer.setVisibility(View.VISIBLE);
            // hongKong == 1 shows the ID-card section; that visibility is what later makes the
            // confirm click demand both card photos.
            if(payInfo.getHongKong() == 1){
                mLlHongKong.setVisibility(View.VISIBLE);
                mLlCard.setVisibility(View.VISIBLE);
            }
            availableDeposit = payInfo.getAvailable_predeposit();
            PayInfo.AddressInfoBean addressInfo = payInfo.getAddress_info();
            if(addressInfo != null){
                mTvPayNoAddress.setVisibility(View.GONE);
                mLlPayHasAddress.setVisibility(View.VISIBLE);
                mTvPayReceiverName.setText(addressInfo.getTrue_name());
                mTvPayReceiverMobile.setText(addressInfo.getMob_phone());
                String areaInfo = addressInfo.getArea_info();
                // All spaces are taken out of the area text before it is joined with the street
                // address.
                areaInfo = areaInfo.replaceAll(" ", "");
                mTvPayAddress.setText(getString(R.string.pay_add_receiver_address) + areaInfo + addressInfo.getAddress());
                addressId = addressInfo.getAddress_id();
            }else{
                // With no address in the reply, the block stays visible and keeps the text and
                // addressId set in initData.
                mTvPayNoAddress.setVisibility(View.GONE);
                mLlPayHasAddress.setVisibility(View.VISIBLE);
            }
            shippingFee = payInfo.getShipping_fee();
            if(shippingFee == 0){
                mTvPayFreight.setText(R.string.pay_bottom_freight_free);
            }else{
                mTvPayFreight.setText("+" + shippingFee);
            }
            // The goods subtotal shown is the total less freight; for example total 110.00 with
            // freight 10 shows "¥100.00".
            mTvPayTotalPrice.setText("¥" + priceFormat.format(payInfo.getTotal_money() - payInfo.getShipping_fee()));
            totalPay = Double.parseDouble(priceFormat.format(payInfo.getTotal_money()));
            // The actual-pay text is the pay_bottom_actual_pay string plus "¥" and the amount;
            // other methods drop the first five characters to read the amount, so that prefix must
            // stay five characters long.
            mTvPayActualPay.setText(getString(R.string.pay_bottom_actual_pay) + "¥" + totalPay);

            List<PayInfo.StoreCartListBean> storeCartList = payInfo.getStore_cart_list();
            if(storeCartList != null && storeCartList.size() > 0){
                // Nested scrolling is turned off so the list scrolls with the page instead of
                // inside it.
                mRvPay.setNestedScrollingEnabled(false);
                initCartList(storeCartList);
            }

            voucherList = payInfo.getStore_voucher_list();
            // The coupon row is hidden when there are no vouchers to pick from.
            if(voucherList == null || voucherList.size() == 0){
                mRlPayCoupon.setVisibility(View.GONE);
            }
        }
    }

    private void initCartList(List<PayInfo.StoreCartListBean> list) {
        // Every store starts selected, so submitOrder includes every store's goods unless
        // something clears the flag.
        for (PayInfo.StoreCartListBean storeCartListBean : list) {
            storeCartListBean.setSelect(true);
        }
        cartAdapter = new StoreCartAdapter(list);
        RecyclerViewUtils.init(mRvPay, cartAdapter, new LinearLayoutManager(this));
    }

    @Override
    public void paySuccess() {
        // Balance payment finished inside the app; the YU_E_PAY_SUCCESS broadcast tells other
        // listeners before this screen navigates and closes.
        isPaid = true;
        BroadcastManager.getInstance(this).sendBroadcast("YU_E_PAY_SUCCESS");
        toast(R.string.toast_collage_pay_address);

        if(!TextUtils.isEmpty(collageId)){
            Intent intent = new Intent(this, LaunchCollageActivity.class);
            intent.putExtra("collage_id",collageId);
            intent.putExtra("state","进行中");
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, PublishActivity.class);
            intent.putExtra("order_flag","order_flag_total");
            intent.putExtra("shop_cart_flag",true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void weChatPayDetail(WeChatPayDetail weChatPayDetail) {
        if(weChatPayDetail != null){
            WeChatPayDetail.WxpayBean wxpay = weChatPayDetail.getWxpay();
            if(wxpay != null){
                // "wechatApplet" means paying through a mini program: the request opens it, and
                // since no result comes back here, a dialog lets the user confirm the outcome,
                // which leads to payStatus().
                if(weChatPayDetail.getApi_type().equals("wechatApplet")){//小程序支付
                    IWXAPI api = WXAPIFactory.createWXAPI(this,wxpay.getAppid());
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wxpay.getUsername(); // 填小程序原始id
                    req.path = wxpay.getPath();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    payStatusDialog = payStatusSelectDialogFragment.newInstance(getString(R.string.pay_status_select), getString(R.string.pay_status_select_content));
                    payStatusDialog.show(getSupportFragmentManager(), "payStatusSelectDialog");
                    payStatusDialog.setOnDialogConfirmListener(this::onWeChatPayStatusConfirm);
                }else{
                    // Any other api_type goes to the native WeChat payment with the signed fields
                    // from the reply.
                    PayUtils.weChatPay(wxpay.getAppid(), wxpay.getPartnerid(), wxpay.getPrepayid(), wxpay.getPackageX(), wxpay.getNoncestr(),
                            String.valueOf(wxpay.getTimestamp()), wxpay.getSign());
                }

            }
        }
    }

    private void onWeChatPayStatusConfirm() {
        payStatus();
    }

    @Override
    public void aliPayDetail(Map<String, String> aliPayDetail) {
        // The reply's "wxpay" key holds either a web page address (api_type "H5") or the order
        // string for the Alipay SDK.
        String apiType = aliPayDetail.get("api_type");
        // H5 payment opens the page in a browser the user picks, then shows the same
        // status-confirmation dialog as the mini-program path.
        if(apiType.equals("H5")){
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(aliPayDetail.get("wxpay"));
            action.setData(uri);
            startActivity(Intent.createChooser(action, "请选择浏览器"));
            payStatusDialog = payStatusSelectDialogFragment.newInstance(getString(R.string.pay_status_select), getString(R.string.pay_status_select_content));
            payStatusDialog.show(getSupportFragmentManager(), "payStatusSelectDialog");
            payStatusDialog.setOnDialogConfirmListener(this::onAliPayStatusConfirm);
        }else{
            PayUtils.aliPay(this, aliPayDetail.get("wxpay"), new PayUtils.PayCallback() {
                @Override
                public void paySuccess() {
                    // On SDK success the WE_CHAT_PAY_SUCCESS broadcast is sent, and this screen
                    // opens the group-buy page or the order list.
                    BroadcastManager.getInstance(PayActivity.this).sendBroadcast("WE_CHAT_PAY_SUCCESS");
                    if(!TextUtils.isEmpty(collageId)){
                        Intent intent = new Intent(PayActivity.this, LaunchCollageActivity.class);
                        intent.putExtra("collage_id",collageId);
                        intent.putExtra("state","进行中");
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(PayActivity.this, PublishActivity.class);
                        intent.putExtra("order_flag","order_flag_total");
                        intent.putExtra("shop_cart_flag",true);
                        startActivity(intent);
                        isPaid = true;
                        finish();
                    }

                }

                @Override
                public void payFailure() {
                    toast(R.string.toast_pay_fail);
                    BroadcastManager.getInstance(PayActivity.this).sendBroadcast("PAY_CANCEL");
                    isPaid = true;
                    finish();
                }
            });
        }
    }

    private void onAliPayStatusConfirm() {
        payStatus();
    }

    private void initGoodsList(RecyclerView rv, List<PayInfo.StoreCartListBean.CartGoodsBean> list) {
        // Each store row gets its own goods list with a vertical divider; it is called from
        // StoreCartAdapter for every row it binds.
        RecyclerViewUtils.init(rv, new GoodsAdapter(list), new LinearLayoutManager(this),
                                                                new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

    @OnClick({R.id.iv_back, R.id.iv_card_about, R.id.rl_pay_add_address, R.id.et_pay_select_coupon,
            R.id.tv_pay_confirm, R.id.rl_pay_coupon, R.id.tv_just_pay, R.id.card_front, R.id.card_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.card_back:
                // cardSide has to be set before the picker opens, because both the album and
                // camera callbacks read it to pick the request code and target field.
                cardSide = 2;
                showPicSelectPopup();
                break;
            case R.id.card_front:
                cardSide = 1;
                showPicSelectPopup();
                break;
            case R.id.iv_card_about:
                // The dialog is created once and reused on later taps.
                if(hongKongDialog == null){
                    hongKongDialog = new HongKongAboutDialog();
                }
                hongKongDialog.show(getSupportFragmentManager(), "HongKongDialog");
                break;
            case R.id.rl_pay_coupon:
            case R.id.et_pay_select_coupon:
                // The coupon popup and its list are built on first open only, from voucherList as
                // it is at that time; later taps show the same popup.
                if(couponPopup == null){
                    couponPopup = new CommonPopupWindow(R.layout.pay_coupon_list_layout, this);
                    couponPopup.setOnViewClickListener(R.id.tv_pay_coupon_close, this::dismissCouponPopup);
                    initCouponList((RecyclerView) couponPopup.getView(R.id.rv_pay_coupon));
                }
                couponPopup.showAtLocation(R.layout.activity_pay, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_pay_add_address:
                Intent addressIntent = new Intent(PayActivity.this,MyAddressActivity.class);
                addressIntent.putExtra("shop_cart_flag",true);
                // request code 17: address picked for this order
                startActivityForResult(addressIntent, 17);
                break;
            case R.id.tv_pay_confirm:
                // Confirmation checks run in order: an address id, then, only while the ID-card
                // section is visible, both the front and the back image paths; the first that
                // fails shows a toast and stops.
                if(TextUtils.isEmpty(addressId)){
                    toast(R.string.toast_collage_no_select_address);
                    return;
                }
                if(mLlCard.getVisibility() == View.VISIBLE){
                    if(TextUtils.isEmpty(idFrontPath)){
                        toast("请先上传身份证正面照");
                        return;
                    }

                    if(TextUtils.isEmpty(idBackPath)){
                        toast("请先上传身份证反面照");
                        return;
                    }
                }

                showPayWayPopup();
                break;
            case R.id.tv_just_pay:
                // Joining a group-buy straight away needs no payment; the call runs only when
                // isNetWorkConnected finds a connection.
                isNetWorkConnected(this::joinCollage);
                break;
        }
    }

    private void dismissCouponPopup(View view) {
        couponPopup.dismiss();
    }

    private void joinCollage() {
        // Calls the join endpoint; on success openCollageProgress opens the group-buy page, and
        // the string is the loading text shown meanwhile.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().justCollage(mToken,collageId), this::openCollageProgress,getString(R.string.load_commodity_collage_launch));
    }

    private void openCollageProgress(Object o) {
        Intent launchCollageIntent = new Intent(this,LaunchCollageActivity.class);
        launchCollageIntent.putExtra("collage_id",collageId);
        launchCollageIntent.putExtra("state","拼团进行中");
        startActivity(launchCollageIntent);
        // The user is leaving after joining, so isPaid is set to skip the exit dialog.
        isPaid = true;
        finish();
    }

    private void showPicSelectPopup() {
        // The soft keyboard is hidden first so it does not cover the bottom popup.
        hideSoftDisk();
        PopupUtils.initPicSelectPopupWindow(this, R.layout.activity_pay, new PopupUtils.PicSelectCallback() {
            @Override
            public void album() {
                // request code 3: front side from album, 4: back side from album
                int requestCode;
                if(cardSide == 1){
                    requestCode = 3;
                }else{
                    requestCode = 4;
                }
                // Single-image gallery pick with compression and without the in-gallery camera;
                // onActivityResult reads the result under request code 3 or 4.
                PictureSelector.create(PayActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(false)
                        .compress(true)
                        .openClickSound(false)
                        .minimumCompressSize(100)
                        .synOrAsy(true)
                        .forResult(requestCode);
            }

            @Override
            public void capture() {
                // Camera permission is requested on every capture; capture runs only once it is
                // granted.
                new RxPermissions(PayActivity.this)
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe(this::onCameraPermission);
            }

            private void onCameraPermission(Permission permission) throws Exception {
                if(permission.granted){
                    // cardSide is passed to capturePic and the returned file path is kept by side,
                    // so onActivityResult (codes 1 and 2) can show and compress that file.
                    String capturePath = PopupUtils.capturePic(PayActivity.this,cardSide);
                    if(cardSide == 1){
                        frontCapturePath = capturePath;
                    }else{
                        backCapturePath = capturePath;
                    }
                }else{
                    toast("授权相机权限才能拍照");
                }
            }
        });
    }

    private void initCouponList(RecyclerView rvPayCoupon) {
        // Built from voucherList as it was when the popup first opened.
        RecyclerViewUtils.init(rvPayCoupon, new CouponAdapter(voucherList), new LinearLayoutManager(this));
    }

    private class CouponAdapter extends BaseQuickAdapter<PayInfo.StoreVoucherList, BaseViewHolder> {
        /**
         * Scratch value: the amount due read from the screen at the start of each applyCoupon
         * call.
         */
        double couponTotal;

        public CouponAdapter(@Nullable List<PayInfo.StoreVoucherList> data) {
            super(R.layout.pay_coupon_list_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayInfo.StoreVoucherList item) {
            bindCouponItem(helper, item);
        }

        protected void bindCouponItem(BaseViewHolder helper, final PayInfo.StoreVoucherList voucher) {
            helper.setText(R.id.tv_pay_coupon_desc, voucher.getVoucher_desc());
            // The checkbox mirrors the voucher's select flag, which applyCoupon sets and then
            // redraws through notifyDataSetChanged.
            helper.setChecked(R.id.cb_pay_coupon_desc, voucher.isSelect());
            CheckBox cb = helper.getView(R.id.cb_pay_coupon_desc);
            helper.setOnClickListener(R.id.rl_pay_coupon, view -> onCouponRowClick(voucher, cb, view));
            helper.setOnClickListener(R.id.cb_pay_coupon_desc, view -> onCouponCheckClick(voucher, cb, view));
        }

        private void onCouponRowClick(PayInfo.StoreVoucherList voucher, CheckBox cb, View view) {
            // A tap on the row does not toggle the checkbox, so its current checked state is the
            // state before the click.
            applyCoupon(voucher,cb.isChecked());
        }

        private void onCouponCheckClick(PayInfo.StoreVoucherList voucher, CheckBox cb, View view) {
            // A tap on the checkbox has already toggled it when the listener runs, so the state
            // before the click is the inverse.
            applyCoupon(voucher,!cb.isChecked());
        }

        /**
         * wasSelected is the voucher's selected state before this click. True means the user is clearing the
         * current voucher, false means a voucher is being chosen in place of any earlier one.
         */
        private void applyCoupon(PayInfo.StoreVoucherList voucher, boolean wasSelected) {
            // The amount due is read back from the screen text past its five-character prefix, so
            // it already reflects any voucher applied earlier.
            couponTotal = Double.parseDouble(mTvPayActualPay.getText().toString().trim().substring(5));
            voucherPrice = voucher.getVoucher_price();
            // Choosing a voucher first clears every flag in the list, so at most one voucher is
            // selected.
            if(!wasSelected){
                List<PayInfo.StoreVoucherList> voucherList = getData();
                for (PayInfo.StoreVoucherList storeVoucherList : voucherList) {
                    storeVoucherList.setSelect(false);
                }
                mEtPaySelectCoupon.setText(voucher.getVoucher_desc());
                voucherTemplateId = voucher.getVoucher_t_id();
                voucherStoreId = voucher.getVoucher_store_id();
                // The new price is taken off and the earlier voucher's price added back; for
                // example 100.00 shown with 10 applied, choosing 20 gives 100 − 20 + 10 = 90.00.
                // When the amount read is zero, the shown total is left as it is.
                if(couponTotal != 0){
                    couponTotal = couponTotal - Double.parseDouble(voucherPrice) + appliedVoucherPrice;
                    appliedVoucherPrice = Double.parseDouble(voucher.getVoucher_price());
                    mTvPayActualPay.setText(getString(R.string.pay_bottom_actual_pay) + "¥" + priceFormat.format(couponTotal));
                }
            }else{
                // Clearing adds this voucher's price back, for example 90.00 + 20 = 110.00, then
                // resets the applied price and every voucher field to empty so submitOrder sends
                // no voucher.
                if(couponTotal != 0){
                    couponTotal += Double.parseDouble(voucherPrice);
                    mTvPayActualPay.setText(getString(R.string.pay_bottom_actual_pay) + "¥" + priceFormat.format(couponTotal));
                }
                appliedVoucherPrice = 0;
                mEtPaySelectCoupon.setText("");
                voucherTemplateId = "";
                voucherStoreId = "";
                voucherPrice = "";
            }

            // The flag is stored as the inverse of the earlier state; the redraw is posted to run
            // later rather than inside this click handler.
            voucher.setSelect(!wasSelected);
            UIUtils.post(CouponAdapter.this::notifyDataSetChanged);
            // The popup closes after each choice or clear.
            if(couponPopup != null && couponPopup.isShowing()){
                couponPopup.dismiss();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera paths survive recreation of the activity while the camera app is in front;
        // the paths from the album are not saved.
        outState.putString("front_capture_path", frontCapturePath);
        outState.putString("back_capture_path", backCapturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        frontCapturePath = savedInstanceState.getString("front_capture_path");
        backCapturePath = savedInstanceState.getString("back_capture_path");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results of any request code are ignored.
        if(resultCode != RESULT_OK){
            return;
        }

        // 3/4: id card front/back from album, 1/2: id card front/back from camera, 17: address picked
        if(requestCode == 3 && data != null){
            // Only the first selection is read, since the picker allows exactly one image; the
            // cropped path wins, then the compressed one, then the original.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            if (localMedia.isCut()) {
                idFrontPath = localMedia.getCutPath();
            } else if (localMedia.isCompressed()) {
                idFrontPath = localMedia.getCompressPath();
            }
            else {
                idFrontPath = localMedia.getPath();
            }
            Glide.with(PayActivity.this).load(idFrontPath).into(mIvCardFront);
        }else if(requestCode == 4 && data != null){
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = selectList.get(0);
            if (localMedia.isCut()) {
                idBackPath = localMedia.getCutPath();
            } else if (localMedia.isCompressed()) {
                idBackPath = localMedia.getCompressPath();
            }
            else {
                idBackPath = localMedia.getPath();
            }
            Glide.with(PayActivity.this).load(idBackPath).into(mIvCardBack);
        }else if(requestCode == 1){
            // The raw photo is shown at once, while idFrontPath is set only when compression
            // reports back: the compressed path on success, the raw capture on error. Until then
            // idFrontPath keeps its earlier value.
            Glide.with(PayActivity.this).load(frontCapturePath).into(mIvCardFront);
            FileUtils.LuBanHandle(this, frontCapturePath, new FileUtils.LuBanCallback() {

                @Override
                public void success(String path) {
                    idFrontPath = path;
                }

                @Override
                public void error() {
                    idFrontPath = frontCapturePath;
                }
            });
        }else if(requestCode == 2){
            // Same as the front side, for the back photo and idBackPath.
            Glide.with(PayActivity.this).load(backCapturePath).into(mIvCardBack);
            FileUtils.LuBanHandle(this, backCapturePath, new FileUtils.LuBanCallback() {

                @Override
                public void success(String path) {
                    idBackPath = path;
                }

                @Override
                public void error() {
                    idBackPath = backCapturePath;
                }
            });
        }else if(requestCode == 17 && data != null){
            mLlPayHasAddress.setVisibility(View.VISIBLE);
            mTvPayNoAddress.setVisibility(View.GONE);

            // The picked address comes back as the parcelable "address_edit"; its fields replace
            // the shown address and addressId, with spaces taken out of the area text as in
            // success().
            MyAddress.AddressListBean address = data.getParcelableExtra("address_edit");

            String receiverName = address.getTrue_name();
            mTvPayReceiverName.setText(receiverName);

            String receiverPhone = address.getMob_phone();
            mTvPayReceiverMobile.setText(receiverPhone);


            String areaInfo = address.getArea_info();
            areaInfo = areaInfo.replaceAll(" ", "");
            String receiverAddress = address.getAddress();
            mTvPayAddress.setText(getString(R.string.pay_add_receiver_address) + areaInfo + receiverAddress);
            addressId = address.getAddress_id();
        }
    }

    private void showPayWayPopup() {
        // The popup and its listeners are created only once; the shown amount is set on each
        // show, as a voucher picked since changes it.
        if(payWayPopup == null){
            // The icon views are looked up once and captured by the three selection listeners, so
            // each listener can reset the other two icons.
            payWayPopup = new CommonPopupWindow(R.layout.commodity_detail_pay_way_select_bottom_popop_layout, this);
            payWayPopup.setText(R.id.tv_commodity_detail_popup_pay_content, "应付总额是: ");
            ImageView wxPay = (ImageView) payWayPopup.getView(R.id.iv_commodity_detail_popup_pay_we_chat);
            ImageView yuePay = (ImageView) payWayPopup.getView(R.id.iv_commodity_detail_popup_pay_yin_lian);
            ImageView aliPay = (ImageView) payWayPopup.getView(R.id.iv_commodity_detail_popup_pay_zhi_fu_bao);
            payWayPopup.setOnViewClickListener(R.id.iv_commodity_detail_popup_pay_close, this::dismissPayWayPopup);
            payWayPopup.setOnViewClickListener(R.id.rl_commodity_detail_pay_zhi_fu_bao, view -> selectAliPay(wxPay, yuePay, aliPay, view));
            payWayPopup.setOnViewClickListener(R.id.rl_commodity_detail_pay_we_chat, view -> selectWeChatPay(aliPay, yuePay, wxPay, view));
            payWayPopup.setOnViewClickListener(R.id.rl_commodity_detail_pay_yin_lian, view -> selectPredepositPay(aliPay, wxPay, yuePay, view));
            payWayPopup.setOnViewClickListener(R.id.tv_commodity_detail_popup_pay_confirm, this::submitOrder);

        }
        // The amount shown is refreshed on every open, using the same five-character prefix rule
        // as the actual-pay text.
        payWayPopup.setText(R.id.tv_commodity_detail_popup_pay_price,
                "¥" + mTvPayActualPay.getText().toString().trim().substring(5));
        if(!payWayPopup.isShowing()){
            payWayPopup.showAtLocation(R.layout.activity_pay, Gravity.BOTTOM, 0, 0);
        }
    }

    private void dismissPayWayPopup(View view) {
        payWayPopup.dismiss();
    }

    private void selectAliPay(ImageView wePay, ImageView yuePay, ImageView aliPay, View view) {
        // Every selector sets its own icon to selected, the other two to unselected, and records
        // payMethod; payment goes ahead only through the confirm button.
        resetPayWayIcon(wePay);
        resetPayWayIcon(yuePay);
        aliPay.setImageResource(R.mipmap.shopping_cart_select_all);
        payMethod = "alipay";
    }

    private void selectWeChatPay(ImageView aliPay, ImageView yuePay, ImageView wxPay, View view) {
        resetPayWayIcon(aliPay);
        resetPayWayIcon(yuePay);
        wxPay.setImageResource(R.mipmap.shopping_cart_select_all);
        payMethod = "wxpay";
    }

    private void selectPredepositPay(ImageView aliPay, ImageView wxPay, ImageView yuePay, View view) {
        resetPayWayIcon(aliPay);
        resetPayWayIcon(wxPay);
        yuePay.setImageResource(R.mipmap.shopping_cart_select_all);
        payMethod = "predeposit";
    }

    private void submitOrder(View view) {
        // The popup closes before the order parameters are built.
        payWayPopup.dismiss();
        // A cart order rebuilds goodsParam from the goods of every selected store, for example
        // cart ids 7 (x2) and 9 (x1) give "7|2,9|1", and sets payType to 1.
        if(isShopCart){
            goodsParam = "";
            payType = Constants.NUM_1;
            List<PayInfo.StoreCartListBean> data = cartAdapter.getData();
            StringBuilder builder = new StringBuilder();
            for (PayInfo.StoreCartListBean storeCart : data) {
                List<PayInfo.StoreCartListBean.CartGoodsBean> cartGoods = storeCart.getCart_goods();
                if(storeCart.isSelect()){
                    for (PayInfo.StoreCartListBean.CartGoodsBean bean : cartGoods) {
                        String cartId = bean.getCart_id();
                        String goodsCount = String.valueOf(bean.getGoods_num());
                        builder.append(cartId + "|" + goodsCount + ",");
                    }
                }
            }
            // The trailing comma is cut off; with no selected goods, goodsParam stays "".
            if(builder.length() > 0){
                goodsParam = builder.substring(0,builder.length() - 1);
            }
        }

        StringBuilder couponParam = new StringBuilder();
        // The voucher is sent as "templateId|storeId|price" only when all three parts are set,
        // otherwise as an empty string.
        if(!TextUtils.isEmpty(voucherTemplateId) && !TextUtils.isEmpty(voucherStoreId) && !TextUtils.isEmpty(voucherPrice)){
            couponParam.append(voucherTemplateId);
            couponParam.append("|");
            couponParam.append(voucherStoreId);
            couponParam.append("|");
            couponParam.append(voucherPrice);
        }
        isNetWorkConnected(() -> submitPayRequest(couponParam));
    }

    private void submitPayRequest(StringBuilder couponParam) {
        // The regex takes every whitespace character out of the remark, inner spaces included.
        String remark = mEtPayRemark.getText().toString().replaceAll("\\s*", "");
        // order_type is read from the launching intent again, so it matches the value sent to
        // payInfo.
        String orderType = getIntent().getStringExtra("order_type");
        if(TextUtils.equals(payMethod, "wxpay")){
            mPresenter.weChatPay(mToken, addressId, goodsParam, payType, collageId, couponParam.toString(), remark, idFrontPath, idBackPath, orderType);
        }else if(TextUtils.equals(payMethod, "alipay")){
            mPresenter.aliPay(mToken, addressId, goodsParam, payType, collageId, couponParam.toString(), remark, idFrontPath, idBackPath, orderType);
        }else{
            // A balance payment goes ahead only if the balance covers the amount due; for example
            // balance 50.00 against 60.00 shows a toast and sends nothing.
            String totalPayStr = mTvPayActualPay.getText().toString().trim().substring(5);
            if(Double.parseDouble(availableDeposit) < Double.parseDouble(totalPayStr)){
                toast(R.string.toast_pay_balance_no_enough);
            }else{
                mPresenter.pay(mToken, addressId, goodsParam, payType, collageId, couponParam.toString(), remark, idFrontPath, idBackPath, orderType);
            }
        }
    }

    private void resetPayWayIcon(ImageView iv) {
        // Puts the unselected image on a pay-way icon; the three selectors use it to clear the two
        // methods not picked.
        iv.setImageResource(R.mipmap.shopping_cart_un_select);
    }

    @Override
    public void finish() {
        // Until a payment or another deliberate close sets isPaid, a logged-in user gets a
        // confirmation dialog instead of the screen closing.
        if(!isPaid && getBoolean("login_flag",false)){
            // The dialog and its listener are created once; later back presses show the same
            // instance again.
            if(exitDialog == null){
                exitDialog = ShopDecorationDeleteDialogFragment.newInstance(getString(R.string.pay_exit_dialog_title), getString(R.string.pay_exit_dialog_content));
                exitDialog.show(getSupportFragmentManager(),"PayExitDialog");
                exitDialog.setOnDialogConfirmListener(this::finishWithoutConfirm);
            }else{
                exitDialog.show(getSupportFragmentManager(),"PayExitDialog");
            }
        }else{
            super.finish();
        }
    }

    /**
     * Confirming the exit calls super.finish() directly, skipping the isPaid check that would show
     * the dialog again.
     */
    private void finishWithoutConfirm() {
        super.finish();
    }

    /**
     * Top-level list with one row per store; each row holds a nested list of that store's goods.
     */
    private class StoreCartAdapter extends BaseQuickAdapter<PayInfo.StoreCartListBean, BaseViewHolder> {

        public StoreCartAdapter(@Nullable List<PayInfo.StoreCartListBean> data) {
            super(R.layout.pay_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayInfo.StoreCartListBean item) {
            bindStoreItem(helper, item);
        }

        protected void bindStoreItem(BaseViewHolder helper, PayInfo.StoreCartListBean item) {
            helper.setText(R.id.tv_pay_item_name,item.getStore_name());
            List<PayInfo.StoreCartListBean.CartGoodsBean> cartGoods = item.getCart_goods();
            RecyclerView rv = helper.getView(R.id.rv_pay_item);
            // A new GoodsAdapter and layout manager are set on the nested list each time a row is
            // bound.
            initGoodsList(rv,cartGoods);
        }
    }

    private class GoodsAdapter extends BaseQuickAdapter<PayInfo.StoreCartListBean.CartGoodsBean, BaseViewHolder> {

        public GoodsAdapter(@Nullable List<PayInfo.StoreCartListBean.CartGoodsBean> data) {
            super(R.layout.pay_sub_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayInfo.StoreCartListBean.CartGoodsBean item) {
            bindGoodsItem(helper, item);
        }

        /**
         * Fills one goods row with name, "¥" price and "x" count, and loads the image with rounded
         * corners.
         */
        protected void bindGoodsItem(BaseViewHolder helper, PayInfo.StoreCartListBean.CartGoodsBean item) {
            helper.setText(R.id.tv_pay_sub_item_name,item.getGoods_name());
            helper.setText(R.id.tv_pay_sub_item_price,"¥" + item.getGoods_price());
            helper.setText(R.id.tv_pay_sub_item_count,"x" + item.getGoods_num());

            ImageView iv = helper.getView(R.id.iv_pay_sub_item_img);
            // The transform rounds the corners with a radius of 20; setExceptCorner is called with
            // false for all four corners.
            GlideRoundTransform transform = new GlideRoundTransform(mContext,20.0F);
            RequestOptions options = new RequestOptions();
            options.transform(transform);
            transform.setExceptCorner(false,false,false,false);
            Glide.with(mContext).load(item.getGoods_image_url()).apply(options).into(iv);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The coupon popup is dismissed and dropped only while it is showing.
        if(couponPopup != null && couponPopup.isShowing()){
            couponPopup.dismiss();
            couponPopup = null;
        }
        if(hongKongDialog != null){
            hongKongDialog.dismiss();
            hongKongDialog = null;
        }

        if(exitDialog != null){
            exitDialog.dismiss();
            exitDialog = null;
        }

        // Closes the photo-source popup that PopupUtils opened for the ID card.
        PopupUtils.dismissPopupWindow();

        // Unregisters the two actions added in initData, so their receivers stop holding this
        // activity.
        BroadcastManager.getInstance(this).destroy("WE_CHAT_PAY_SUCCESS");
        BroadcastManager.getInstance(this).destroy("PAY_CANCEL");

    }

    @Override
    public void payStatus() {
        Intent orderManageIntent = new Intent(PayActivity.this, PublishActivity.class);
        orderManageIntent.putExtra("order_flag", "order_flag_total");
        orderManageIntent.putExtra("shop_cart_flag",true);
        startActivity(orderManageIntent);

        isPaid = true;
        finish();
    }
}
