/*
 * Backs the login screen: password or code login, requesting a code with its countdown, IM login,
 * third-party login, and reading the setup values for the WeiXin and QQZone callbacks. Most calls
 * go through RxHelper.handleResult and report to the view from next or onComplete. otherLogin
 * instead uses a Retrofit callback. On success it stores the returned token and ids in SPUtils,
 * and in every case that reaches the server reply it reports true or false to the view.
 */
package com.lorrovik.shopping.mvp.presenter.activity.user;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.inter.VerityCodePresenter;
import com.lorrovik.shopping.mvp.model.IMLogin;
import com.lorrovik.shopping.mvp.model.activity.Login;
import com.lorrovik.shopping.mvp.model.activity.Register;
import com.lorrovik.shopping.mvp.view.activity.user.LoginView;
import com.lorrovik.shopping.utils.SPUtils;
import com.lorrovik.shopping.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录
 */

public class LoginPresenter extends BasePresenter<LoginView> implements VerityCodePresenter {

    public LoginPresenter(LoginView mView) {
        super(mView);
    }

    /**
     * This is the same 61-tick countdown as on the password-recovery screen: values from 60 down
     * to 0, one per second, the first at once, delivered on the main thread.
     */
    @Override
    public void countTime() {
        // 60 秒倒计时
        Disposable disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(61L)
                .map(aLong -> 60L - aLong)
                .doOnSubscribe(d -> onCountStart(d))
                .subscribe(aLong -> onCountTick(aLong),
                        throwable -> onCountError(throwable),
                        () -> onCountFinish());
        mDisposableList.add(disposable);
    }

    /**
     * countTimeStart fires on subscription, before the value 60 arrives; the Disposable is
     * ignored.
     */
    private void onCountStart(Disposable disposable) throws Exception {
        mView.countTimeStart();
    }

    private void onCountTick(Long aLong) throws Exception {
        mView.countTimeIng(aLong);
    }

    private void onCountFinish() throws Exception {
        mView.countTimeFinish();
    }

    /**
     * On error the sequence stops, so countTimeFinish is not called after countTimeError.
     */
    private void onCountError(Throwable throwable) throws Exception {
        mView.countTimeError();
    }

    @Override
    public void getVerifyCode(String phone) {
        e("--- LoginActivity --- 登录页面开始获取验证码,手机号是 ---> " + phone);
        // TYPE_LOGIN selects the login variant of the code request. The list reply is ignored, and
        // sendVerityCodeSuccess comes from onComplete.
        mApi.getVerifyCode(phone, Constants.TYPE_LOGIN)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.toast_register_get_verity_code_ing)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- LoginActivity --- 登录页面获取验证码成功");
                        mView.sendVerityCodeSuccess();
                    }

                    @Override
                    public void next(List<Object> list) {
                    }
                });
    }

    /**
     * 登录
     *
     * @param phone
     * @param password
     * @param captcha_code
     */
    public void login(String phone, String password, String captcha_code, String longitude, String latitude) {
        e("--- LoginActivity --- 登录页面开始登录,手机号是 ---> " + phone + ",密码是 ---> ***" + ",验证码是 ---> ***");
        // password and captcha_code are both sent as given, along with longitude and then
        // latitude. The view gets the parsed Login from next.
        mApi.login(phone, password, captcha_code, longitude, latitude)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Login>(getStr(R.string.load_login_ing)) {
                    @Override
                    public void next(Login login) {
                        // The log prints the user id but writes *** in place of the token.
                        e("--- LoginActivity --- 登录页面登录成功,服务器返回的token是 ---> ***" + ",用户ID是 ---> " + login.getUser_id());
                        mView.success(login);
                    }
                });
    }

    /**
     * IM登录
     *
     * @param token
     */
    public void imLogin(String token) {
        //setIsShowLoading判断是否全局显示loading加载动画，赋值为true，显示;false，不显示
        RxHelper.setIsShowLoading(true);
        // The loading flag is set before the request, so this call shows the global loading
        // animation.
        mApi.iMLogin(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<IMLogin>(getStr(R.string.load_login_ing)) {
                    @Override
                    public void next(IMLogin imLogin) {
                        mView.loginSuccess(imLogin);
                    }
                });
    }

    /**
     * 其他登录
     *
     * @param type
     * @param openId
     * @param openIdNew
     * @param longitude
     * @param latitude
     */
    public void otherLogin(int type, String openId, String openIdNew, String longitude, String latitude) {
        // This uses a plain Retrofit callback. A non-2xx response or a network failure ends with
        // an error toast; the view is not called, since otherLogin(false) opens phone binding.
        mApi.otherLogin(type, openId, openIdNew, latitude, longitude).enqueue(new Callback<HttpResult<Register>>() {
            @Override
            public void onResponse(Call<HttpResult<Register>> call, Response<HttpResult<Register>> response) {
                // isSuccessful accepts any 2xx code, unlike accountInfo's exact 200 check.
                if (response.isSuccessful()) {
                    HttpResult<Register> result = response.body();
                    if (result.isSuccess()) {
                        // The token, im_user_id and other_login_same_time values are written
                        // before otherLogin(true) is called, so the view can read them from
                        // SPUtils at once.
                        SPUtils.putString("token", result.getData().getToken());
                        SPUtils.putString("im_user_id", result.getData().getUser_id());
                        SPUtils.putString("other_login_same_time", result.getData().getOther_login_same_time());
                        mView.otherLogin(true);
                    } else {
                        // A server-side refusal tells the view false first, then shows the
                        // server's msg as a toast.
                        mView.otherLogin(false);
                        ToastUtils.showShortToast(result.getMsg());
                    }
                } else {
                    ToastUtils.showUnKnowErrorToast();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Register>> call, Throwable t) {
                ToastUtils.showNetWorkErrorToast();
            }
        });
    }

    /**
     * 获取设置,回调给微信处理
     */
    public void getOneSetupWeiXin(String key) {
        // The getOneSetup request is shared with the QQZone variant below; the two differ only in
        // which view callback receives the returned map.
        mApi.getOneSetup(key)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {
                    @Override
                    public void next(Map<String, String> stringStringMap) {
                        mView.callWeiXinSuccess(stringStringMap);
                    }
                });
    }

    /**
     * 获取设置,回调给QQ处理
     */
    public void getOneSetupQQZone(String key) {
        // This is the same request as getOneSetupWeiXin, but the map goes to callQQZoneSuccess;
        // the key decides which setting is read.
        mApi.getOneSetup(key)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {
                    @Override
                    public void next(Map<String, String> stringStringMap) {
                        mView.callQQZoneSuccess(stringStringMap);
                    }
                });
    }
}
