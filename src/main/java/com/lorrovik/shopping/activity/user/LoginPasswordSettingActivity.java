/*
 * Lets the user set either the login password or the payment password; the title string passed in
 * the intent picks the mode. In login mode the user types a password and a confirmation, which are
 * checked locally and sent through CodeSettingPresenter.codeSetting. In payment mode a
 * VerificationCodeView reports the finished code, which goes out through the same call with the
 * password argument left empty. The presenter replies through loginCodeSettingSuccess or
 * payCodeSettingSuccess; each shows its own message and closes the screen.
 */
package com.lorrovik.shopping.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.presenter.activity.my.CodeSettingPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.CodeSettingView;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.widget.VerificationCodeView;

/**
 * 登录密码与支付密码设置
 */
public class LoginPasswordSettingActivity extends BaseActivity<CodeSettingPresenter> implements CodeSettingView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_login_password_setting_account)
    TextView mTvLoginPasswordSettingAccount;
    @BindView(R.id.et_login_password_setting_password)
    EditText mEtLoginPasswordSettingPassword;
    @BindView(R.id.et_login_password_setting_confirm)
    EditText mEtLoginPasswordSettingConfirm;
    @BindView(R.id.ll_login_code)
    LinearLayout mLlLoginCode;
    @BindView(R.id.vcv_login_password_setting_code)
    VerificationCodeView mVcvLoginPasswordSettingCode;
    @BindView(R.id.ll_transaction_code)
    LinearLayout mLlTransactionCode;

    @Override
    protected CodeSettingPresenter createPresenter() {
        return new CodeSettingPresenter(this);
    }

    @Override
    protected void initData() {
        showSoftDisk(mEtLoginPasswordSettingPassword);
        // Whenever the code view reports a finished code, that code is submitted as the payment
        // password.
        mVcvLoginPasswordSettingCode.setOnCodeFinishListener(this::submitPayCode);
    }

    private void submitPayCode(String code) {
        // The network send is not called directly; it is passed to isNetWorkConnected as a
        // callback.
        isNetWorkConnected(() -> sendPayCodeSetting(code));
    }

    private void sendPayCodeSetting(String code) {
        // The login-password slot is sent as an empty string, so the payment id and the code alone
        // tell the presenter what to change.
        mPresenter.codeSetting(mToken, Constants.MODIFY_PAY_CODE_ID, "", code);
    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra("code_setting_title");
        // Only an exact match with the login title string selects login mode; any other title,
        // including a missing extra, falls through to the payment layout.
        if (TextUtils.equals(title, getString(R.string.login_password_setting_login_title))) {
            // The account text comes from a separate extra and is shown only in login mode.
            String account = getIntent().getStringExtra("login_password_setting_account");
            mTvLoginPasswordSettingAccount.setText(account);
            mLlTransactionCode.setVisibility(View.GONE);
            mLlLoginCode.setVisibility(View.VISIBLE);
        } else {
            mLlTransactionCode.setVisibility(View.VISIBLE);
            mLlLoginCode.setVisibility(View.GONE);
            showSoftDisk(mEtLoginPasswordSettingPassword);
        }
        mTvTitle.setText(title);
    }

    @Override
    public void success(Object obj) {
    }

    @Override
    public void loginCodeSettingSuccess() {
        toast(R.string.toast_modify_info_login_code_success);
        finish();
    }

    @Override
    public void payCodeSettingSuccess() {
        toast(R.string.toast_modify_info_pay_code_success);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.btn_login_password_setting_account_commit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 提交
            case R.id.btn_login_password_setting_account_commit:
                // The checks run in order and stop at the first failure, each with its own
                // message: empty, shorter than 8 characters, failing StringUtils.isPassword, empty
                // confirmation, mismatch. For example, "  abc123  " trims to "abc123", which has
                // six characters, so the length message appears.
                String loginPassword = mEtLoginPasswordSettingPassword.getText().toString().trim();
                if (TextUtils.isEmpty(loginPassword)) {
                    toast(R.string.toast_modify_info_login_code_empty);
                    return;
                }
                if (loginPassword.length() < 8) {
                    toast(R.string.toast_modify_info_login_code_length_error);
                    return;
                }
                if (!StringUtils.isPassword(loginPassword)) {
                    toast(R.string.toast_modify_info_login_code_format_error);
                    return;
                }

                String confirmPassword = mEtLoginPasswordSettingConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(confirmPassword)) {
                    toast(R.string.toast_modify_info_login_code_confirm_empty);
                    return;
                }
                if (!TextUtils.equals(loginPassword, confirmPassword)) {
                    toast(R.string.toast_modify_info_login_code_no_match);
                    return;
                }

                // confirmPassword equals loginPassword at this point, so sending either gives the
                // same result.
                isNetWorkConnected(() -> sendLoginCodeSetting(confirmPassword));
                break;
        }
    }

    private void sendLoginCodeSetting(String password) {
        // Mirrors sendPayCodeSetting with the roles swapped: here the payment-code slot is the
        // empty one.
        mPresenter.codeSetting(mToken, Constants.MODIFY_LOGIN_CODE_ID, password, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password_setting;
    }
}
