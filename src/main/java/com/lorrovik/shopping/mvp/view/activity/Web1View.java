/*
 * View contract with Web as BaseView data, plus a callback for About results.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.Web;
import com.lorrovik.shopping.mvp.model.activity.my.About;

public interface Web1View extends BaseView<Web> {
    void aboutSuccess(About result);
}
