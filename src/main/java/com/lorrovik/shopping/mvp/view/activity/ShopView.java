package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.inter.activity.Shop;

import java.util.List;
import java.util.Map;

//店铺详情
public interface ShopView extends BaseView<Shop> {
    //收藏
    void shopCollection(boolean iscollcted);

    //全部或新品
    void allCommodityOrNew(Shop shop, String type);

    //回调banner数据
    void callBannerSuccess(List<Map<String, String>> topbanner);
}
