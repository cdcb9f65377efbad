/*
 * View contract for payment: BaseView carries PayInfo, and the extra callbacks report the pay
 * status step, a confirmed payment, and WeChat or Alipay payment details.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.PayInfo;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;

import java.util.Map;

//支付的两种方式
public interface PayView extends BaseView<PayInfo> {
    //得到订单支付方式时调用
    void payStatus();

    //从支付方式的界面点击确定支付后的回调
    void paySuccess();

    void weChatPayDetail(WeChatPayDetail result);

    //阿里支付详情
    void aliPayDetail(Map<String, String> result);
}
