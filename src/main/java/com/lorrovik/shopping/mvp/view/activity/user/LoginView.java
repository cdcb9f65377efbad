package com.lorrovik.shopping.mvp.view.activity.user;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.inter.VerityCodeView;
import com.lorrovik.shopping.mvp.model.IMLogin;
import com.lorrovik.shopping.mvp.model.activity.Login;

import java.util.Map;

/**
 * Login screen; verification-code callbacks come through VerityCodeView, third-party results as
 * string maps.
 */
public interface LoginView extends BaseView<Login>,VerityCodeView {


    /**
     * 微信登陆直接返回成功 不跳转注册页面 null为登录，非null为注册页，然后登录注册页进入绑定手机号界面，上传
     *
     * @param resultMap null 执行登录操作  非null 执行注册操作
     */
    void callWeiXinSuccess(Map<String, String> resultMap);

    /**
     * QQ登陆用
     *
     * @param resultMap null 执行登录操作  非null 执行注册操作  QQ登录直接回调登录
     */
    void callQQZoneSuccess(Map<String, String> resultMap);

    /**
     * 登录成功
     */
    void loginSuccess(IMLogin imLogin);

    /**
     * @param isOther     执行QQ登录或者微信登录
     */
    void otherLogin(boolean isOther);


}
