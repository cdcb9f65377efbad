/*
 * Contract for account editing that joins a BaseView typed with Object to VerityCodeView, plus one
 * callback that carries a third-party binding result as a string map.
 */
package com.lorrovik.shopping.mvp.view.activity.user;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.inter.VerityCodeView;

import java.util.Map;

public interface ModifyAccountInfoView extends BaseView<Object>,VerityCodeView {

    /**
     * 直接绑定QQ，微信
     * @param resultMap     1：qq  2:微信
     */
    void callOtherLoginSameTimeSuccess(Map<String, String> resultMap);

}
