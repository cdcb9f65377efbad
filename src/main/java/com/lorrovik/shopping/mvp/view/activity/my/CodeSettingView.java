/*
 * Code setting callbacks with Object data, plus separate no-argument pay-code and login-code
 * success notices.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;

public interface CodeSettingView extends BaseView<Object> {
    void payCodeSettingSuccess();

    void loginCodeSettingSuccess();
}
