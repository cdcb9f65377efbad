/*
 * Starts a wallet recharge through one of two payment channels and hands the server's response to
 * the view. Both methods send the same token, amount and recharge type. They differ only in the
 * channel string and the result type: a WeChatPayDetail object or a string map.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;
import com.lorrovik.shopping.mvp.view.activity.my.RechargeView;

import java.util.Map;

public class RechargePresenter extends BasePresenter<RechargeView> {

    public RechargePresenter(RechargeView view) {
        super(view);
    }

    /**
     * Sends the request with the fixed channel value wxpay. The view's weChatRecharge receives the
     * parsed detail only when next fires, and this class overrides no error callback.
     */
    public void weChatRecharge(String token,String money,int rechargeType){
        e("--- RechargeActivity --- 开始微信充值,充值金额是"+" ---> "+money);
        mApi.weChatRecharge(token,money,"wxpay",rechargeType)
                .compose(RxHelper.<WeChatPayDetail>handleResult())
                .subscribe(new RxHelper.MyObserver<WeChatPayDetail>(getStr(R.string.loading_text)) {
                    @Override
                    public void next(WeChatPayDetail weChatPayDetail) {
                        RechargePresenter.this.e("--- RechargeActivity --- 微信充值成功");
                        mView.weChatRecharge(weChatPayDetail);
                    }
                });
    }

    /**
     * Same flow as the WeChat path, but with the channel value alipay, and the result passed on is
     * a string map rather than a typed object.
     */
    public void aliRecharge(String token,String money,int rechargeType){
        e("--- RechargeActivity --- 开始支付宝充值,充值金额是"+" ---> "+money);
        mApi.aliRecharge(token,money,"alipay",rechargeType)
                .compose(RxHelper.<Map<String, String>>handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>(getStr(R.string.loading_text)) {
                    @Override
                    public void next(Map<String, String> stringStringMap) {
                        RechargePresenter.this.e("--- RechargeActivity --- 支付宝充值成功");
                        mView.aliRecharge(stringStringMap);
                    }
                });
    }
}
