package com.lorrovik.shopping.mvp.presenter.activity.my;

import android.text.TextUtils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.CodeSettingView;

import java.util.List;

/**
 * @ClassName CodeSettingPresenter
 * @Description 登录，支付密码修改 - P层
 */

public class CodeSettingPresenter extends BasePresenter<CodeSettingView> {

    public CodeSettingPresenter(CodeSettingView view) {
        super(view);
    }

    /**
     * Both passwords go through modifyAccountInfo. The other account fields are sent as empty
     * strings, and loginPassword goes in the last position.
     */
    public void codeSetting(String token, Integer type, String loginPassword, String payPassword) {
        e("--- LoginPasswordSettingActivity --- 密码设置开始");
        mApi.modifyAccountInfo(token, type, "", "", "", payPassword, "", loginPassword)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<Object>>(getStr(R.string.load_code_setting)) {
                    @Override
                    public void next(List<Object> result) {
                    }

                    // The callbacks depend on which inputs were non-empty, not on the response.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        CodeSettingPresenter.this.e("--- LoginPasswordSettingActivity --- 密码设置成功");
                        // TextUtils.isEmpty treats null as empty. If both loginPassword and payPassword are
                        // set, both callbacks run; if both are empty, neither runs.
                        if (!TextUtils.isEmpty(loginPassword)) mView.loginCodeSettingSuccess();
                        if (!TextUtils.isEmpty(payPassword)) mView.payCodeSettingSuccess();
                    }
                });

    }
}
