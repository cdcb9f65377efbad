/*
 * Recharge callbacks: aliRecharge receives a String map, weChatRecharge a WeChatPayDetail, and
 * payStatus takes no arguments, with BaseView data typed Object.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;

import java.util.Map;

public interface RechargeView extends BaseView<Object> {


    void aliRecharge(Map<String, String> data);

    void weChatRecharge(WeChatPayDetail data);

    void payStatus();
}
