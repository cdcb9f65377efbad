/*
 * Article list contract on a raw BaseView: list data arrives wrapped in a ResponseBean of string
 * maps, and banners arrive as a bare list of maps.
 */
package com.lorrovik.shopping.mvp.view.fragment;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.ResponseBean;

import java.util.List;
import java.util.Map;

public interface ArticleListView extends BaseView {

    void callDataListSuccess(ResponseBean<List<Map<String, String>>> resultMap);

    void callBannerSuccess(List<Map<String, String>> resultMap);

}
