/*
 * View contract with Article as BaseView data, adding a string-map callback and an Article-typed
 * success.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.Article;

import java.util.Map;

public interface SplashView extends BaseView<Article> {
    //请求成功的回调
    void callSuccess(Map<String, String> result);

    /**
     * Redeclares success with Article as its parameter type.
     */
    void success(Article result);
}
