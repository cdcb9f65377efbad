/*
 * Runs the second registration screen, where the user sets and confirms a password. It gives
 * BaseActivity its layout and presenter, opens the keyboard on the password field and scrolls the
 * form to the bottom each time the keyboard appears. The confirm button checks the input in a
 * fixed order and stops at the first failure with a toast. A password that passes reaches
 * RegisterNextPresenter.registerNext with mToken after two network checks, and success() then
 * toasts and closes the screen.
 */
package com.lorrovik.shopping.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.presenter.activity.user.RegisterNextPresenter;
import com.lorrovik.shopping.mvp.view.CommonView;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.widget.KeyBoardLayout;

public class RegisterNextActivity extends BaseActivity<RegisterNextPresenter> implements CommonView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.et_register_next_password)
    EditText mEtRegisterNextPassword;
    @BindView(R.id.et_register_next_password_confirm)
    EditText mEtRegisterNextPasswordConfirm;
    @BindView(R.id.sv_register_next)
    ScrollView mSvRegisterNext;
    @BindView(R.id.kbl_register_next)
    KeyBoardLayout mKblRegisterNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected RegisterNextPresenter createPresenter() {
        return new RegisterNextPresenter(this);
    }

    @Override
    protected void initData() {
        // Both steps use bound views, so they need the view binding to be done when initData runs.
        showSoftDisk(mEtRegisterNextPassword);
        addLayoutListener();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.register_next_title);
        mTvRightText.setText(R.string.register_next_skip);
    }

    @Override
    public void success(Object data) {
        toast(R.string.toast_register_next_success);
        finish();
    }

    /**
     * 用于监听软件盘状态的变化
     */
    public void addLayoutListener() {
        // The KeyBoardLayout callback reports both visibility and height; only visibility matters
        // here.
        mKblRegisterNext.setKeyboardListener((isShow, keyboardHeight) -> onKeyboardVisibilityChanged(isShow, keyboardHeight));
    }

    /**
     * 软件盘状态监听改变后执行的方法
     * @param isKeyboardShown       true代表软件盘打开，false代表软件盘关闭
     * @param keyboardHeight        软件盘高度
     */
    private void onKeyboardVisibilityChanged(boolean isKeyboardShown, int keyboardHeight) {
        // When the keyboard closes nothing happens, and the scroll position stays where it is.
        if (isKeyboardShown) {
            postScrollToBottom();
        }
    }

    /**
     * 当软件盘打开时执行的方法
     */
    private void postScrollToBottom() {
        mSvRegisterNext.setVerticalScrollBarEnabled(false);
        // The scroll is posted 100 ms later instead of running inside the keyboard callback.
        mSvRegisterNext.postDelayed(this::scrollToBottom, 100);
    }

    /**
     * 使滑动区域到达布局底部
     */
    private void scrollToBottom() {
        // The target is the view's bottom plus the status bar height, and ScrollView clamps it to
        // its scroll range. For example, 1800 + 72 asks for 1872, which ends at the lowest
        // reachable position.
        mSvRegisterNext.smoothScrollTo(0, mSvRegisterNext.getBottom() + StatusBarCompat.getStatusBarHeight(this));
    }

    @OnClick({R.id.iv_back,R.id.btn_register_next_confirm, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Skipping closes the screen without setting a password and also hides the keyboard.
            case R.id.tv_right_text:
                finish();
                hideSoftDisk();
                break;
            case R.id.btn_register_next_confirm:
                // Both inputs are trimmed, so a value of only spaces counts as empty and outer
                // spaces are never part of the password.
                String password = mEtRegisterNextPassword.getText().toString().trim();
                String passwordConfirm = mEtRegisterNextPasswordConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    toast(R.string.toast_register_next_password_empty);
                    return;
                }
                // Length is checked on the trimmed text before the format check, so "abc1234" (7
                // characters) fails here.
                if (password.length()<8){
                    toast(R.string.toast_modify_info_login_code_length_error);
                    return;
                }
                if (!StringUtils.isPassword(password)) {
                    toast(R.string.toast_modify_info_login_code_format_error);
                    return;
                }
                if (TextUtils.isEmpty(passwordConfirm)) {
                    toast(R.string.toast_register_next_password_confirm_empty);
                    return;
                }
                // This compares the text content, and it runs only after both fields passed their
                // checks.
                if (!TextUtils.equals(password, passwordConfirm)) {
                    toast(R.string.toast_register_next_password_no_match);
                    return;
                }
                // The validated password is captured in the lambda and reaches the presenter only
                // after this network check passes.
                isNetWorkConnected(() -> registerNextWhenConnected(password));
                break;
            default:       //do nothing
        }
    }

    /**
     * 当连接上网络之后的进行密码设置操作的方法
     */
    private void registerNextWhenConnected(String password) {
        // The connection is checked a second time before the request is sent.
        isNetWorkConnected(() -> doRegisterNext(password));
    }

    /**
     * 进行密码设置操作的方法
     */
    private void doRegisterNext(String password) {
        // mToken comes from the base class, and the result returns through success().
        mPresenter.registerNext(mToken, password);
    }
}
