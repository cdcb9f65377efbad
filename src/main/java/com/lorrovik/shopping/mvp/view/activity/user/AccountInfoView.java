/*
 * Contract for the account screen: a BaseView typed with AccountInfo, plus callbacks for photo and
 * sex changes, sign-in, account cancellation, logout, and a string map returned by a third-party
 * login call.
 */
package com.lorrovik.shopping.mvp.view.activity.user;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.AccountInfo;

import java.util.Map;

public interface AccountInfoView extends BaseView<AccountInfo> {

    void modifyPhoto();
    /**
     * 修改性别
     *
     * @param data 返回的数据
     */
    void modifySex(String data);

    /**
     * 签到成功后
     */
    void signInSuccess();

    void accountCancellationSuccess();

    void logout();

    void callOtherLoginSameTimeSuccess(Map<String, String> resultMap);
}
