/*
 * View contract for the product detail screen: BaseView carries CommodityDetail, and the extra
 * callbacks report the collected state, string-map results for WeChat, phone and QQ Zone, adding
 * to the cart, launching a collage with its group id, and collage details.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.CommodityDetail;
import com.lorrovik.shopping.mvp.model.activity.CollageDetail;

import java.util.Map;

//商品详情
public interface CommodityDetailView extends BaseView<CommodityDetail> {
    void commodityCollectionCallback(boolean iscollent);

    void callWeiXinSuccess(Map<String, String> result);

    void callTelSuccess(Map<String, String> result);

    void callQQZoneSuccess(Map<String, String> result);

    void addShopCartSuccess();

    void collageLaunchSuccess(String group_id);

    void collageDetailSuccess(CollageDetail result);
}
