/*
 * Lets the user edit one account detail: the nickname, the mobile number or the email. The string
 * resource id passed as the intent's title extra picks which one. initData sets up the input field
 * and, for mobile, a verification-code row; it also asks the presenter for the otherLoginSameTime
 * setting, which later decides whether the chat user cache is refreshed. Submitting checks the
 * text for the current mode and sends it with modify. On success the new value is stored, returned
 * as the modify_success extra with RESULT_OK, and the screen closes. The code button starts the
 * presenter's countdown, whose callbacks disable the button, show the remaining seconds and
 * re-enable it at the end or on error.
 */
package com.lorrovik.shopping.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.presenter.activity.user.ModifyAccountInfoPresenter;
import com.lorrovik.shopping.mvp.view.activity.user.ModifyAccountInfoView;
import com.lorrovik.shopping.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

/**
 * 修改账户信息
 */
public class ModifyAccountInfoActivity extends BaseActivity<ModifyAccountInfoPresenter>
        implements ModifyAccountInfoView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_modify_account_info)
    EditText mEtModifyAccountInfo;
    @BindView(R.id.rl_modify_account_info_verify_code)
    RelativeLayout mRlModifyAccountInfoVerifyCode;
    @BindView(R.id.et_modify_account_info_verify_code)
    EditText mEtModifyAccountInfoVerifyCode;
    @BindView(R.id.tv_modify_account_info_verify_code)
    TextView mTvModifyAccountInfoVerifyCode;
    /**
     * Set by submitModification only after the mode's checks pass.
     */
    private int modifyId; // 上传时用的id

    // 标题资源 ID
    private int titleResId;
    // 填写内容
    private String inputText;
    // 验证码
    private String verifyCode = "";
    // other_login_same_time 设置值
    private String otherLoginSameTime;

    @Override
    protected ModifyAccountInfoPresenter createPresenter() {
        return new ModifyAccountInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // The request goes out first; its answer arrives through callOtherLoginSameTimeSuccess,
        // and until then otherLoginSameTime stays null.
        mPresenter.getOneSetup("otherLoginSameTime");
        showSoftDisk(mEtModifyAccountInfo);
        // Defaults to 0 when the extra is missing. Zero matches none of the three modes, so only
        // the else-branch setup below applies.
        titleResId = getIntent().getIntExtra("modify_account_info_title", 0);
        String text = getIntent().getStringExtra("modify_account_info_text");
        if (!TextUtils.isEmpty(text)) {
            mEtModifyAccountInfo.setText(text);
            mEtModifyAccountInfo.setSelection(text.length());
        }
        // Only mobile mode shows the code row and submits from the code field's Done key; the
        // other modes submit from the main field's Done key.
        if (titleResId == R.string.account_info_phone_number) {
            mRlModifyAccountInfoVerifyCode.setVisibility(View.VISIBLE);
            mEtModifyAccountInfo.setHint(R.string.modify_account_info_mobile_input);
            mEtModifyAccountInfo.setInputType(InputType.TYPE_CLASS_PHONE);
            mEtModifyAccountInfo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Focus moves to the code field whenever the text length becomes exactly 11,
                    // for example on typing the eleventh digit. Deleting from 12 characters down
                    // to 11 triggers it too.
                    if (charSequence.length() == 11) {
                        mEtModifyAccountInfoVerifyCode.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            mEtModifyAccountInfoVerifyCode.setOnEditorActionListener(this::onPhoneEditorAction);
        } else {
            mRlModifyAccountInfoVerifyCode.setVisibility(View.GONE);
            mEtModifyAccountInfo.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtModifyAccountInfo.setOnEditorActionListener(this::onDefaultEditorAction);
        }
        if (titleResId == R.string.account_info_nick_name) {
            mEtModifyAccountInfo.setHint(R.string.modify_account_info_nick_name_input);
            // setFilters replaces any existing filters. The 16-character LengthFilter runs before
            // the comma filter, because filters apply in array order.
            mEtModifyAccountInfo.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(16),
                    ModifyAccountInfoActivity::filterCommas});
        }
        if (titleResId == R.string.account_info_email) {
            mEtModifyAccountInfo.setHint(R.string.modify_account_info_email_input);
        }
    }

    // 监听验证码输入框的软键盘事件
    private boolean onPhoneEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitModification();
            return true;
        }
        return false;
    }

    // 监听其他的软键盘事件
    private boolean onDefaultEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitModification();
            return true;
        }
        return false;
    }

    // 昵称不能有逗号
    private static CharSequence filterCommas(CharSequence source, int start, int end,
                                             Spanned dest, int dstart, int dend) {
        // Returning an empty string drops the whole inserted chunk if it holds an ASCII or
        // full-width comma, so pasting "a,b" inserts nothing; returning null keeps the input
        // unchanged.
        if (source.toString().contains(",") || source.toString().contains("，")) {
            return "";
        }
        return null;
    }

    @Override
    protected void initTitle() {
        // Shows the resource id taken from the intent in initData; it is 0 until that extra has
        // been read.
        mTvTitle.setText(titleResId);
    }

    @Override
    public void success(Object obj) {
        // Branches on the same mode as submitModification; inputText holds the trimmed value that
        // was sent.
        if (titleResId == R.string.account_info_nick_name) {
            toast(R.string.toast_modify_info_nick_name_success);
            putString("loginnickname", inputText);
            // The chat user info is refreshed only when the setting fetched at start equals
            // "imLogin". If that reply has not arrived, the value is null and this step is
            // skipped. Both calls use the stored chat user id and portrait with the new nickname.
            if ("imLogin".equals(otherLoginSameTime)) {
                RongIM.getInstance().refreshUserInfoCache(
                        new UserInfo(getString("im_user_id"), inputText,
                                Uri.parse(getString("loginPortrait"))));
                RongIM.getInstance().setCurrentUserInfo(
                        new UserInfo(getString("im_user_id"), inputText,
                                Uri.parse(getString("loginPortrait"))));
            }
        } else if (titleResId == R.string.account_info_phone_number) {
            toast(R.string.toast_modify_info_mobile_success);
            putString("mobile", inputText);
        } else if (titleResId == R.string.account_info_email) {
            toast(R.string.toast_modify_info_email_success);
        }
        // In every mode the caller receives the submitted text along with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("modify_success", inputText);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.btn_modify_account_info_commit,
            R.id.tv_modify_account_info_verify_code})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_modify_account_info_commit:
                submitModification();
                break;
            case R.id.tv_modify_account_info_verify_code:
                // A code is requested only for a number that passes StringUtils.checkMobile; this
                // method itself shows no message when the check fails.
                String phoneNumber = mEtModifyAccountInfo.getText().toString().trim();
                if (!StringUtils.checkMobile(phoneNumber)) {
                    return;
                }
                isNetWorkConnected(() -> requestVerifyCode(phoneNumber));
                break;
        }
    }

    private void requestVerifyCode(String phoneNumber) {
        mPresenter.getVerifyCode(phoneNumber);
    }

    // 校验输入内容并提交修改
    private void submitModification() {
        // Read again on every submit, so a later success callback reports the latest text.
        inputText = mEtModifyAccountInfo.getText().toString().trim();
        if (titleResId == R.string.account_info_nick_name) {
            if (TextUtils.isEmpty(inputText)) {
                toast(R.string.toast_modify_info_nick_name_empty);
                return;
            }
            modifyId = Constants.MODIFY_NICK_NAME_ID;
        } else if (titleResId == R.string.account_info_phone_number) {
            // verifyCode is updated only in mobile mode; the other modes send its initial empty
            // string.
            verifyCode = mEtModifyAccountInfoVerifyCode.getText().toString().trim();
            if (!StringUtils.checkMobile(inputText)) {
                return;
            }
            if (!StringUtils.checkVerifyCode(verifyCode)) {
                return;
            }
            modifyId = Constants.MODIFY_MOBILE_ID;
        } else if (titleResId == R.string.account_info_email) {
            if (!StringUtils.checkEmail(inputText)) {
                return;
            }
            modifyId = Constants.MODIFY_EMAIL_ID;
        }
        // The send is handed to isNetWorkConnected as a callback instead of running directly.
        isNetWorkConnected(() -> sendModification());
    }

    private void sendModification() {
        mPresenter.modify(mToken, modifyId, inputText, verifyCode);
    }

    @Override
    public void countTimeStart() {
        // 开始计时
        mTvModifyAccountInfoVerifyCode.setEnabled(false);
    }

    @Override
    public void countTimeIng(long s) {
        // 已经发送验证码，正在计时中
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                getResColor(R.color.shop_list_top_tab_text_color));
        // The span starts after the five characters before the number and ends before the closing
        // parenthesis, so only the seconds are coloured. For s = 59 the text has 8 characters, and
        // indices 5 to 7 cover "59".
        String text = "重新获取(" + s + ")";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(foregroundColorSpan,
                5, text.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvModifyAccountInfoVerifyCode.setText(spannableString);
        // The button stays disabled on every tick, so it cannot request another code during the
        // countdown.
        mTvModifyAccountInfoVerifyCode.setEnabled(false);
    }

    @Override
    public void countTimeError() {
        // 获取验证码失败，重新获取
        resetGetCodeButton();
    }

    @Override
    public void countTimeFinish() {
        // 计时结束，从新发送验证码
        resetGetCodeButton();
    }

    private void resetGetCodeButton() {
        // Shared by the error and finish callbacks: it restores the label and allows new requests.
        mTvModifyAccountInfoVerifyCode.setText(R.string.register_get_code);
        mTvModifyAccountInfoVerifyCode.setEnabled(true);
    }

    @Override
    public void callOtherLoginSameTimeSuccess(Map<String, String> map) {
        // A null map leaves the setting null, which makes success skip the chat refresh.
        if (map != null) {
            otherLoginSameTime = map.get("other_login_same_time");
        }
    }

    @Override
    public void sendVerityCodeSuccess() {
        toast(R.string.toast_register_send_verity_code_success);
        // The countdown starts only once sendVerityCodeSuccess has been called, not when the
        // button is pressed.
        mPresenter.countTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_account_info;
    }

}
