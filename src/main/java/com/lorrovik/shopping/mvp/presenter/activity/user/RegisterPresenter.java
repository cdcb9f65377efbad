/*
 * Drives the phone registration screen: it asks for an SMS code, runs a resend countdown, and
 * submits either a phone registration or a third-party registration. Each request goes through
 * mApi, is unwrapped by RxHelper.handleResult and reports to its own RegisterView callback. The
 * countdown's Disposable is added to mDisposableList from BasePresenter.
 */
package com.lorrovik.shopping.mvp.presenter.activity.user;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.inter.VerityCodePresenter;
import com.lorrovik.shopping.mvp.model.activity.Register;
import com.lorrovik.shopping.mvp.view.activity.user.RegisterView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 注册页面业务逻辑
 * </pre>
 */
public class RegisterPresenter extends BasePresenter<RegisterView> implements VerityCodePresenter {

    public RegisterPresenter(RegisterView view) {
        super(view);
        attachView();
    }

    @Override
    public void countTime() {
        // interval emits 0, 1, 2 and so on, one each second and starting at once. take(61) keeps
        // 61 of them and map turns them into 60, 59, … 0, so the view shows 60 right away and 0
        // after 60 seconds, then countTimeFinish. countTimeStart runs on subscribe, before the
        // first tick, and ticks are delivered on the Android main thread.
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(61)
                .map(aLong -> 60 - aLong)
                .doOnSubscribe(disposable1 -> onCountStart(disposable1))
                .subscribe(aLong1 -> onCountTick(aLong1),
                        throwable -> onCountError(throwable),
                        () -> onCountFinish());
        // Storing the Disposable keeps a handle on the 61-second stream, since nothing in this
        // method stops it.
        mDisposableList.add(disposable);
    }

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
     * A timer error only triggers countTimeError. The throwable itself is not passed on.
     */
    private void onCountError(Throwable throwable) throws Exception {
        mView.countTimeError();
    }

    @Override
    public void getVerifyCode(String phone) {
        e("--- RegisterActivity --- 注册页面开始获取验证码,手机号是 ---> " + phone);
        // The same endpoint is used with other type constants elsewhere. Here the second argument
        // is Constants.TYPE_REGISTER.
        mApi.getVerifyCode(phone, Constants.TYPE_REGISTER)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.toast_register_get_verity_code_ing)) {


                    @Override
                    public void next(List<Object> o) {

                    }

                    // The reply list is unused. Success fires after super.onComplete, once the
                    // request has finished normally.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- RegisterActivity --- 注册页面获取验证码成功");
                        mView.sendVerityCodeSuccess();
                    }
                });
    }

    /**
     * 注册页面注册
     *
     * @param phone                 手机号
     * @param verity_code           验证码
     * @param recommendMobileNumber 推荐人手机号
     */
    public void register(String phone, String verity_code, String recommendMobileNumber) {
        e("--- RegisterActivity --- 注册页面开始注册,注册手机号是 ---> " + phone + ",推荐人手机号是 ---> " + recommendMobileNumber);
        // Unlike the code request, success comes from next, which hands the parsed Register to the
        // view. recommendMobileNumber is passed through as given.
        mApi.register(phone, verity_code, recommendMobileNumber)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Register>(getStr(R.string.load_register_ing)) {
                    @Override
                    public void next(Register register) {
                        e("--- RegisterActivity --- 注册页面注册成功");
                        mView.success(register);
                    }
                });
    }

    /**
     * 第三方注册
     */
    public void otherRegister(String openid, Integer unionid, String nickname, String avatar, String sex,
                              String provinces, Integer platform, String mobileNumber, String code) {
        e("--- RegisterActivity --- 第三方注册开始");
        // All nine values go to mApi in the order received. The result is a Register, as with
        // phone registration, but it goes to otherRegisterSuccess so the view can tell the two
        // flows apart.
        mApi.otherRegister(openid, unionid, nickname, avatar, sex, provinces, platform, mobileNumber, code)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Register>(getStr(R.string.load_register_ing)) {
                    @Override
                    public void next(Register register) {
                        e("--- RegisterActivity --- 第三方注册成功");
                        mView.otherRegisterSuccess(register);
                    }
                });
    }
}
