/*
 * Drives the checkout screen: payInfo loads the settlement data for the chosen cart items, and
 * pay, weChatPay and aliPay each submit the same multipart form to a different mApi endpoint. The
 * three submit methods differ only in the pay_type value, the endpoint and the handler that
 * receives the result. Balance payment reports bare success, WeChat returns a WeChatPayDetail, and
 * Alipay returns a raw Map for the view. orderPay pays an existing order by id and tells the view
 * nothing. Every request passes a loading text taken from string resources through getStr.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import android.text.TextUtils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.PayInfo;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;
import com.lorrovik.shopping.mvp.view.activity.PayView;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PayPresenter extends BasePresenter<PayView> {
    public PayPresenter(PayView view) {
        super(view);
    }

    /**
     * PayActivity中获取购物车结算信息
     */
    public void payInfo(String token, String cartId, String groupId, Integer ifCart, String orderType){
        e("--- PayActivity --- 购物车结算信息开始获取");
        // cartId, groupId, ifCart and orderType are forwarded unchanged, and the view receives the
        // PayInfo only when it arrives in next.
        mApi.shopCartPayInfo(token, cartId, groupId, ifCart, orderType)
                .compose(RxHelper.<PayInfo>handleResult())
                .subscribe(new RxHelper.MyObserver<PayInfo>(getStr(R.string.load_shop_card_pay_info)) {
                    @Override
                    public void next(PayInfo payInfo) {
                        e("--- PayActivity ---  购物车结算信息获取成功");
                        mView.success(payInfo);
                    }
                });
    }
    public void orderPay(String token, String orderId, String payType) {
        e("--- 付款发起 ---");
        mApi.orderPay(token, orderId, payType)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_order_pay)) {
                    // The response body is ignored; only onComplete marks the payment as done, and
                    // it reports nothing to mView.
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- 付款成功 ---");
                    }
                });
    }

    /**
     * 处理余额支付
     */
    public void pay(String token, String addressId, String cartId, Integer ifCart, String groupId,
                    String voucher, String payMessage,
                    String idCardOnePath, String idCardTwoPath, String orderType){
        e("--- PayActivity --- 购物车开始结算");
        // Builds a FORM multipart body so the two optional identity card images can travel in the
        // same request as the text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each image part is added only when its path is non-empty. The file is not checked here;
        // OkHttp reads it when the body is written, so a missing file fails the request rather
        // than this method.
        if (!TextUtils.isEmpty(idCardOnePath)){

            File file = new File(idCardOnePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("idcard_one", file.getName(), requestBody);
        }
        if (!TextUtils.isEmpty(idCardTwoPath)){

            File file = new File(idCardTwoPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("idcard_two", file.getName(), requestBody);
        }
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("address_id", addressId);
        builder.addFormDataPart("cart_id", cartId);
        // pay_type is fixed per method: predeposit here, wxpay and alipay in the other two.
        builder.addFormDataPart("pay_type", "predeposit");
        // ifCart + "" turns the Integer into text, so 1 becomes "1" and a null ifCart becomes
        // "null"; orderType goes through the same concatenation.
        builder.addFormDataPart("ifcart", ifCart + "");
        builder.addFormDataPart("order_type", orderType + "");
        // pay_message, voucher and group_id are optional: a null or empty value leaves the part
        // out instead of sending an empty field.
        if (!TextUtils.isEmpty(payMessage)){
            builder.addFormDataPart("pay_message", payMessage);
        }
        if (!TextUtils.isEmpty(voucher)){
            builder.addFormDataPart("voucher", voucher);
        }
        if (!TextUtils.isEmpty(groupId)){
            builder.addFormDataPart("group_id", groupId);
        }

        // handleObservable gets the built body, a method reference for the result and the loading
        // text. handlePaySuccess ignores the value and only tells the view that payment succeeded.
        RxHelper.handleObservable(mApi.shopCartPay(builder.build()),
                this::handlePaySuccess,
                getStr(R.string.loading_text));
    }

    /**
     * 处理余额支付成功
     */
    private void handlePaySuccess(Object o) {
        mView.paySuccess();
    }

    /**
     * 微信支付
     */
    public void weChatPay(String token, String addressId, String cartId, Integer ifCart, String groupId,
                          String voucher, String payMessage,
                          String idCardOnePath, String idCardTwoPath, String orderType){
        e("--- PayActivity --- 购物车开始微信结算");
        // Same form as pay except for pay_type wxpay and the WeChat endpoint. Any change to the
        // fields must be made in all three builders to keep them in step.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(idCardOnePath)){

            File file = new File(idCardOnePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("idcard_one", file.getName(), requestBody);
        }
        if (!TextUtils.isEmpty(idCardTwoPath)){

            File file = new File(idCardTwoPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("idcard_two", file.getName(), requestBody);
        }
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("address_id", addressId);
        builder.addFormDataPart("cart_id", cartId);
        builder.addFormDataPart("pay_type", "wxpay");
        builder.addFormDataPart("ifcart", ifCart + "");
        builder.addFormDataPart("order_type", orderType + "");
        if (!TextUtils.isEmpty(payMessage)){
            builder.addFormDataPart("pay_message", payMessage);
        }
        if (!TextUtils.isEmpty(voucher)){
            builder.addFormDataPart("voucher", voucher);
        }
        if (!TextUtils.isEmpty(groupId)){
            builder.addFormDataPart("group_id", groupId);
        }

        // The result is a WeChatPayDetail, passed unchanged to mView.weChatPayDetail.
        RxHelper.handleObservable(mApi.shopCartWeChatPay(builder.build()),
                this::handleWeChatPayDetail,
                getStr(R.string.loading_text));
    }

    /**
     * 处理微信支付成功
     */
    private void handleWeChatPayDetail(WeChatPayDetail weChatPayDetail) {
        mView.weChatPayDetail(weChatPayDetail);
    }

    /**
     * 支付宝支付
     */
    public void aliPay(String token, String addressId, String cartId, Integer ifCart, String groupId,
                       String voucher, String payMessage,
                       String idCardOnePath, String idCardTwoPath, String orderType){
        e("--- PayActivity --- 购物车开始支付宝结算");
        // Same form again, with pay_type alipay and the Alipay endpoint.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(idCardOnePath)){

            File file = new File(idCardOnePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("idcard_one", file.getName(), requestBody);
        }
        if (!TextUtils.isEmpty(idCardTwoPath)){

            File file = new File(idCardTwoPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("idcard_two", file.getName(), requestBody);
        }
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("address_id", addressId);
        builder.addFormDataPart("cart_id", cartId);
        builder.addFormDataPart("pay_type", "alipay");
        builder.addFormDataPart("ifcart", ifCart + "");
        builder.addFormDataPart("order_type", orderType + "");
        if (!TextUtils.isEmpty(payMessage)){
            builder.addFormDataPart("pay_message", payMessage);
        }
        if (!TextUtils.isEmpty(voucher)){
            builder.addFormDataPart("voucher", voucher);
        }
        if (!TextUtils.isEmpty(groupId)){
            builder.addFormDataPart("group_id", groupId);
        }

        // The response arrives as a raw Map with no typed model and is handed to
        // mView.aliPayDetail as is.
        RxHelper.handleObservable(mApi.shopCartAliPay(builder.build()),
                this::handleAliPayDetail,
                getStr(R.string.loading_text));
    }

    /**
     * 处理支付宝支付
     */
    private void handleAliPayDetail(Map map) {
        mView.aliPayDetail(map);
    }
}
