package com.lorrovik.shopping.mvp.presenter.activity.user;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.inter.VerityCodePresenter;
import com.lorrovik.shopping.mvp.view.activity.user.ModifyAccountInfoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : 修改账户信息
 * </pre>
 */
public class ModifyAccountInfoPresenter extends BasePresenter<ModifyAccountInfoView> implements VerityCodePresenter {

    public ModifyAccountInfoPresenter(ModifyAccountInfoView view) {
        super(view);
    }


    @Override
    public void countTime() {
        // Counts down from 60 to 0. interval starts at 0 and emits 0..60 because take(61) keeps 61
        // values, and 60 - n maps them to 60, 59 … 0. The first tick comes at once and the last
        // about 60 seconds later.
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(61)
                .map(aLong -> 60 - aLong)
                .doOnSubscribe(disposable1 -> onCountStart(disposable1))
                .subscribe(aLong1 -> onCountTick(aLong1),
                        throwable -> onCountError(throwable),
                        () -> onCountFinish());
        // Each call adds a new, independent countdown to mDisposableList. Calling it twice runs
        // two timers side by side.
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

    private void onCountError(Throwable throwable) throws Exception {
        mView.countTimeError();
    }

    @Override
    public void getVerifyCode(String phone) {
        e("--- RegisterActivity --- 注册页面开始获取验证码,手机号是 ---> " + phone);
        // The value passed as phone goes first. The change-mobile purpose constant goes second.
        mApi.getVerifyCode(phone, Constants.TYPE_CHANGE_MOBILE)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.toast_register_get_verity_code_ing)) {


                    // This response carries no useful payload, so success is reported from
                    // onComplete instead of here.
                    @Override
                    public void next(List<Object> o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- RegisterActivity --- 注册页面获取验证码成功");
                        mView.sendVerityCodeSuccess();
                    }
                });
    }

    /**
     * 编辑用户账户信息
     * @param token  令牌
     * @param type   信息类型
     * @param value  修改的值
     * @param param  附加参数,类型3时第一个为验证码
     */
    public void modify(String token, int type, String value, String... param) {
        // All six fields are always sent. Fields the chosen type does not use stay as empty
        // strings, and payPassword and loginPassword are never filled here.
        String nickname = "";
        String mobile = "";
        String verityCodeStr = "";
        String payPassword = "";
        String email = "";
        String loginPassword = "";
        // Type 2 sets the nickname and type 5 the email. Type 3 sets the mobile and needs
        // at least one param, since param[0] is read as the code. Any other type sends value in
        // none of the fields.
        if (type == Constants.MODIFY_NICK_NAME_ID) {
            nickname = value;
        } else if (type == Constants.MODIFY_MOBILE_ID) {
            verityCodeStr = param[0];
            mobile = value;
        } else if (type == Constants.MODIFY_EMAIL_ID) {
            email = value;
        }
        e("--- ModifyAccountInfoActivity --- 开始修改账户信息,修改的是 ---> " + value);
        mApi.modifyAccountInfo(token, type, nickname, mobile, verityCodeStr, payPassword, email, loginPassword)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_modify_info)) {
                    @Override
                    public void next(List<Object> o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- ModifyAccountInfoActivity --- 修改账户信息成功");
                        // The view gets null because the response carries nothing to hand on.
                        mView.success(null);
                    }
                });
    }

    /**
     * 网站设置单项信息
     */
    public void getOneSetup(String key) {
        // This call uses an empty loading text, and its result always goes to
        // callOtherLoginSameTimeSuccess, whatever key was asked for.
        mApi.getOneSetup(key).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {
                    @Override
                    public void next(Map<String, String> stringStringMap) {
                        mView.callOtherLoginSameTimeSuccess(stringStringMap);
                    }
                });
    }
}
