/*
 * Registration contract that joins a BaseView typed with Register to VerityCodeView, plus a
 * separate callback that hands over the Register result of a third-party sign-up.
 */
package com.lorrovik.shopping.mvp.view.activity.user;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.inter.VerityCodeView;
import com.lorrovik.shopping.mvp.model.activity.Register;

public interface RegisterView extends BaseView<Register>,VerityCodeView {

    /**
     * 其他方式注册成功后使用的
     */
    void otherRegisterSuccess(Register data);
}
