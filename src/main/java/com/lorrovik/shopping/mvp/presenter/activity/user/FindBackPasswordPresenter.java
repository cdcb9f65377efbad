/*
 * Runs the forgot-password flow. A verification code is requested for the phone, a countdown runs
 * for the view, and findBackPassword submits the phone, code and new password. The countdown is
 * independent of the requests: the caller starts it, and its ticks reach the view on the main
 * thread. Both requests report success from onComplete and ignore the payload.
 */
package com.lorrovik.shopping.mvp.presenter.activity.user;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.inter.VerityCodePresenter;
import com.lorrovik.shopping.mvp.view.activity.user.FindBackPasswordView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 找回密码
 */

public class FindBackPasswordPresenter extends BasePresenter<FindBackPasswordView> implements VerityCodePresenter {

    public FindBackPasswordPresenter(FindBackPasswordView mView) {
        super(mView);
    }

    /**
     * interval emits 0, 1, 2 and so on a second apart, the first at once. take(61) keeps 0 to 60,
     * and map turns them into 60, 59, down to 0, so the view gets 61 ticks and countTimeFinish
     * about 60 seconds after the start.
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
        // The subscription is added to mDisposableList, inherited from BasePresenter, rather than
        // discarded, which keeps a handle that can stop the countdown early.
        mDisposableList.add(disposable);
    }

    /**
     * Called from doOnSubscribe, before the first tick; the Disposable argument is not used.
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
     * Any error ends the countdown early with no finish call, and the view hears countTimeError
     * instead.
     */
    private void onCountError(Throwable throwable) throws Exception {
        mView.countTimeError();
    }

    @Override
    public void getVerifyCode(String phone) {
        e("--- FindBackPasswordActivity --- 找回密码开始获取验证码,手机号是 ---> " + phone);
        // This is the same getVerifyCode endpoint that login uses; only the type constant differs.
        mApi.getVerifyCode(phone, Constants.TYPE_FORGET_PASSWORD)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.toast_register_get_verity_code_ing)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- FindBackPasswordActivity --- 找回密码成功");
                        mView.sendVerityCodeSuccess();
                    }

                    @Override
                    public void next(List<Object> list) {
                    }
                });
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param verifyCode
     * @param password
     */
    public void findBackPassword(String phone, String verifyCode, String password) {
        e("--- FindBackPasswordActivity --- 找回密码开始,手机号是 ---> " + phone + ",验证码是 ---> ***" + ",密码是 ---> ***");
        // The observer has no loading text. Success arrives as success(null) from onComplete, so
        // the view gets no data from the reply.
        mApi.findBackPassword(phone, verifyCode, password)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- FindBackPasswordActivity --- 找回密码成功");
                        mView.success(null);
                    }

                    @Override
                    public void next(Object o) {
                    }
                });
    }
}
