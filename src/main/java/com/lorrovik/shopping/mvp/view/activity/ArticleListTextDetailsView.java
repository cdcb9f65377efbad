/*
 * Extends the raw BaseView and adds one callback that receives a string-to-string map.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;

import java.util.Map;

public interface ArticleListTextDetailsView extends BaseView {
    //请求成功的回调
    void callSuccess(Map<String, String> result);
}
