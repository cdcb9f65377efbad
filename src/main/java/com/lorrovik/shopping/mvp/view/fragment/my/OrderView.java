/*
 * Order contract: a BaseView typed with Order, plus callbacks for cancel, confirm, orderBack,
 * payment status and payment success, and for payment details given either as an Alipay string map
 * or as a WeChatPayDetail.
 */
package com.lorrovik.shopping.mvp.view.fragment.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;
import com.lorrovik.shopping.mvp.model.fragment.my.Order;

import java.util.Map;

public interface OrderView extends BaseView<Order> {

    void cancelOrder();

    void payStatus();

    void aliPayDetailSuccess(Map<String, String> resultMap);

    void weChatPayDetailSuccess(WeChatPayDetail detail);

    void orderPaySuccess();

    void confirmOrder();

    void orderBackSuccess();
}
