/*
 * Sends the password step of registration. registerNext posts the token and password through mApi,
 * unwraps the reply with RxHelper.handleResult and shows a loading text while the request runs.
 * The reply list is ignored, and success reaches the CommonView only when the stream completes.
 */
package com.lorrovik.shopping.mvp.presenter.activity.user;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.CommonView;

import java.util.List;

/**
 * <pre>
 *     desc   : 注册下一步设置密码
 * </pre>
 */
public class RegisterNextPresenter extends BasePresenter<CommonView> {

    public RegisterNextPresenter(CommonView view) {
        super(view);
    }

    /**
     * 注册下一步设置密码
     *
     * @param token    令牌
     * @param password 密码
     */
    public void registerNext(String token, String password) {
        e("--- RegisterNextActivity --- 注册下一步开始设置密码");
        mApi.registerNext(token, password)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_register_next_ing)) {
                    @Override
                    public void next(List<Object> o) {
                    }

                    // Success is reported from onComplete, after super.onComplete, so the view
                    // hears of it only once the request has ended without error, whatever the list
                    // holds.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- RegisterNextActivity --- 注册下一步设置密码成功");
                        mView.success(null);
                    }
                });
    }
}
