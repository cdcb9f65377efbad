/*
 * Drives the account screen's server calls: loading the profile, changing the avatar and sex,
 * signIn, logging out, cancelling the account, and reading one setup value. Most methods send a
 * request through mApi, unwrap it with RxHelper.handleResult, and call one view method from next
 * or onComplete. accountInfo differs: it uses a raw Retrofit callback and folds every outcome
 * except ret_code -1 into success, passing null when no data came back.
 */
package com.lorrovik.shopping.mvp.presenter.activity.user;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.AccountInfo;
import com.lorrovik.shopping.mvp.view.activity.user.AccountInfoView;
import com.lorrovik.shopping.utils.AppUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账户信息
 */

public class AccountInfoPresenter extends BasePresenter<AccountInfoView> {
    public AccountInfoPresenter(AccountInfoView mView) {
        super(mView);
    }

    /**
     * 账户信息获取
     *
     * @param token
     */
    public void accountInfo(String token) {
        e("--- AccountInfoActivity --- 账户信息获取中,用户token是 ---> ***");
        // enqueue runs the request asynchronously, and Retrofit then delivers either onResponse or
        // onFailure. The only path that reaches the view with real data is a 200 whose HttpResult
        // reports success.
        mApi.accountInfo(token)
                .enqueue(new Callback<HttpResult<AccountInfo>>() {
                    @Override
                    public void onResponse(Call<HttpResult<AccountInfo>> call, Response<HttpResult<AccountInfo>> response) {
                        // The check is for exactly 200, so another 2xx code such as 204 also ends
                        // in success(null) below.
                        if (response.code() == 200) {
                            HttpResult<AccountInfo> httpResult = response.body();
                            // A 200 with an empty body reports success(null). So does a failed
                            // result whose ret_code is not -1.
                            if (httpResult != null) {
                                if (httpResult.isSuccess()) {
                                    e("--- AccountInfoActivity --- 账户信息获取成功");
                                    mView.success(httpResult.getData());
                                } else {
                                    // ret_code -1 is handled separately: it shows the
                                    // toast_login_out_of_date string and runs AppUtils.clear, and
                                    // the view gets no callback on this path.
                                    if (httpResult.getRet_code() == -1) {
                                        ToastUtils.showShortToast(ResUtils.getStringRes(R.string.toast_login_out_of_date));
                                        AppUtils.clear();
                                    } else {
                                        mView.success(null);
                                    }
                                }
                            } else {
                                mView.success(null);
                            }
                        } else {
                            mView.success(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<AccountInfo>> call, Throwable t) {
                        // A transport failure is reported the same way as an empty reply, so the
                        // view cannot tell the two apart.
                        mView.success(null);
                    }
                });
    }

    /**
     * 修改头像
     */
    public void modifyPhoto(RequestBody body) {
        e("--- AccountInfoActivity --- 修改用户头像开始");
        // handleObservable takes the request, a handler and the loading text. The reply object is
        // passed to onPhotoModified but never read, so the view receives no data from this call.
        RxHelper.handleObservable(mApi.modifyPhoto(body),
                o -> onPhotoModified(o), getStr(R.string.load_modify_photo));
    }

    private void onPhotoModified(Object o) {
        mView.modifyPhoto();
    }

    /**
     * 退出登录
     *
     * @param token
     */
    public void logout(String token) {
        e("--- AccountInfoActivity --- 退出登录中... 用户token是 ---> ***");
        // The returned list is ignored; mView.logout runs from onComplete, after super.onComplete.
        mApi.logout(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_logout_ing)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- AccountInfoActivity --- 退出登录成功");
                        mView.logout();
                    }

                    @Override
                    public void next(List<Object> list) {
                    }
                });
    }

    /**
     * 修改性别
     *
     * @param token
     * @param sex
     */
    public void modifySex(String token, Integer sex) {
        mApi.modifySex(token, Constants.MODIFY_SEX, sex)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_modify_sex)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // sex is unboxed for these comparisons, so it must not be null here. 1
                        // shows the male label and 2 the female label; any other value, such as 0,
                        // completes without updating the view.
                        if (sex == 1) {
                            mView.modifySex(ResUtils.getStringRes(R.string.account_info_sex_male));
                        } else if (sex == 2) {
                            mView.modifySex(ResUtils.getStringRes(R.string.account_info_sex_female));
                        }
                    }

                    @Override
                    public void next(Object o) {
                    }
                });
    }

    /**
     * 签到
     *
     * @param token
     */
    public void signIn(String token) {
        e("--- MyFragment --- 开始签到");
        // signIn carries no data back. The view is told only through signInSuccess once the stream
        // completes.
        mApi.signIn(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_sign)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- MyFragment --- 签到成功");
                        mView.signInSuccess();
                    }

                    @Override
                    public void next(Object o) {
                    }
                });
    }

    public void accountCancellation(String token) {
        e("--- AccountInfoActivity --- 退出登录中... 用户token是 ---> ***");
        // Cancellation reuses the logout loading text and reports only through
        // accountCancellationSuccess from onComplete; the list payload is ignored.
        mApi.accountCancellation(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_logout_ing)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.accountCancellationSuccess();
                    }

                    @Override
                    public void next(List<Object> list) {
                    }
                });
    }

    /**
     * 获取设置,回调给同时登录处理
     */
    public void getOneSetup(String key) {
        // The map from next goes to callOtherLoginSameTimeSuccess unchanged, and which setting is
        // read depends entirely on key.
        mApi.getOneSetup(key)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {
                    @Override
                    public void next(Map<String, String> stringStringMap) {
                        mView.callOtherLoginSameTimeSuccess(stringStringMap);
                    }
                });
    }
}
