/*
 * Business tab contract: a BaseView typed with Business, plus callbacks for an article list
 * wrapped in ResponseBean, goods results delivered as a Search, and AMap location updates passed
 * straight through.
 */
package com.lorrovik.shopping.mvp.view.fragment;

import com.amap.api.location.AMapLocation;
import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.bean.inter.fragment.Business;
import com.lorrovik.shopping.mvp.model.Search;

import java.util.List;
import java.util.Map;

public interface BusinessView extends BaseView<Business> {

    void callArticleListSuccess(ResponseBean<List<Map<String, String>>> resultMap);

    void callGoodsListSuccess(Search search);
    //搜索商品

    void onLocationChanged(AMapLocation aMapLocation);
}
