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
     * strings, and info goes in the last position.
     */
    public void codeSetting(String token, Integer type, String info, String new_pass) {
        e("--- LoginPasswordSettingActivity --- 密码设置开始");
        mApi.modifyAccountInfo(token, type, "", "", "", new_pass, "", info)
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
                        // TextUtils.isEmpty treats null as empty. If both info and new_pass are
                        // set, both callbacks run; if both are empty, neither runs.
                        if (!TextUtils.isEmpty(info)) mView.loginCodeSettingSuccess();
                        if (!TextUtils.isEmpty(new_pass)) mView.payCodeSettingSuccess();
                    }
                });

    }
}
