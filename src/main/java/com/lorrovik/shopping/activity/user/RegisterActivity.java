/*
 * Registers a user by phone number and SMS verification code, either as a plain account or linked
 * to a third-party login whose details arrive in the starting intent. initData reads those extras,
 * turns the tail of the agreement text into a tappable link, and sets up the focus, keyboard and
 * editor-action hooks. Both the button and the keyboard's done action lead to submitRegister.
 * Requesting a code calls the presenter, whose callbacks run a countdown that disables the
 * get-code text and rewrites it on each tick until the countdown finishes or fails. On success the
 * token is stored; a plain account moves on to the next registration step, while a linked account
 * returns RESULT_OK to the caller.
 */
package com.lorrovik.shopping.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.Register;
import com.lorrovik.shopping.mvp.presenter.activity.user.RegisterPresenter;
import com.lorrovik.shopping.mvp.view.activity.user.RegisterView;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.widget.KeyBoardLayout;

/**
 * 类简述：注册页面
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {
    //第三方的OpenId
    private String otherOpenId;
    /**
     * These third-party details are passed to otherRegister as received, and only when otherOpenId
     * is not empty.
     */
    private String newOpenId;
    private int otherType;
    private String otherNickName;
    private Integer otherSex;
    private String otherPhoto;
    @BindView(R.id.cb_already_read)
    CheckBox mCbAlreadyRead;
    @BindView(R.id.tv_register_secret)
    TextView mTvRegisterSecret;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_register_get_code)
    TextView mTvRegisterGetCode;
    @BindView(R.id.et_register_phone_number)
    EditText mEtRegisterPhoneNumber;
    @BindView(R.id.et_register_code)
    EditText mEtRegisterCode;
    @BindView(R.id.et_register_recommend_phone)
    EditText mEtRegisterRecommendPhone;
    @BindView(R.id.kbl_register)
    KeyBoardLayout mKblRegister;
    @BindView(R.id.sv_register)
    ScrollView mSvRegister;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        //第三方登录
        otherOpenId = intent.getStringExtra("other_open_id");
        newOpenId = intent.getStringExtra("new_open_id");
        otherType = intent.getIntExtra("other_type", 0);
        otherNickName = intent.getStringExtra("other_nick_name");
        // getIntExtra returns an int that is boxed into otherSex, so the value is 0 rather than
        // null when the extra is absent.
        otherSex = intent.getIntExtra("other_sex", 0);
        otherPhoto = intent.getStringExtra("other_photo");

        showSoftDisk(mEtRegisterPhoneNumber);

        addLayoutListener();

        final ForegroundColorSpan registerSecretColor = new ForegroundColorSpan(getResColor(R.color.shop_list_top_tab_text_color));
        ClickableSpan registerSecretClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("rule_flag", "register_rule");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling the superclass leaves out the default link underline and link color,
                // so only the foreground span colors the text.
                ds.setUnderlineText(false);
            }
        };
        String agreementText = mTvRegisterSecret.getText().toString().trim();
        SpannableString secretString = new SpannableString(agreementText);
        // The color and click spans cover character index 7 to the end of the trimmed text, so the
        // first seven characters stay plain. The text must have at least 7 characters, or setSpan
        // throws.
        secretString.setSpan(registerSecretColor, 7, agreementText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        secretString.setSpan(registerSecretClick, 7, agreementText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the span is
        // drawn but never receives clicks.
        mTvRegisterSecret.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRegisterSecret.setText(secretString);
        // A transparent highlight stops the tapped span from showing a selection color when
        // pressed.
        mTvRegisterSecret.setHighlightColor(Color.TRANSPARENT);

        //输入完手机号后,跳转焦点
        mEtRegisterPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching exactly 11 characters moves focus to the code field. Only the length is
                // checked here, not whether the characters are digits.
                if (s.toString().length() == 11) {
                    mEtRegisterCode.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //输入完验证码后执行注册
        mEtRegisterCode.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the done action, so the editor's default handling does not
            // also run; any other action returns false and falls through.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitRegister();
                return true;
            }
            return false;
        });
        //输入完推荐人手机号后执行注册
        mEtRegisterRecommendPhone.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitRegister();
                return true;
            }
            return false;
        });
    }

    public void addLayoutListener() {
        mKblRegister.setKeyboardListener((isActive, softKeyboardHeight) -> onKeyboardChanged(isActive, softKeyboardHeight));
    }

    private void onKeyboardChanged(boolean isActive, int softKeyboardHeight) {
        if (isActive) postScrollToBottom();
    }

    private void postScrollToBottom() {
        mSvRegister.setVerticalScrollBarEnabled(false);
        // The scroll bar is hidden, and the scroll is posted to run 100 ms later instead of
        // running at once.
        mSvRegister.postDelayed(() -> scrollToBottom(), 100);
    }

    private void scrollToBottom() {
        // The target y is the view's bottom plus the status bar height, which lies past the end of
        // the content. smoothScrollTo clamps it to the largest valid offset, so the view scrolls
        // fully down.
        mSvRegister.smoothScrollTo(0, mSvRegister.getBottom() + StatusBarCompat.getStatusBarHeight(this));
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.register_title);
    }

    @OnClick({R.id.iv_back, R.id.tv_register_get_code, R.id.btn_register_next_step, R.id.tv_register_has_account_to_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_register_has_account_to_login:
                finish();
                break;
            case R.id.tv_register_get_code:
                //检验手机号码,再通过接口获取验证码
                String phoneNumber = mEtRegisterPhoneNumber.getText().toString().trim();
                // An invalid number returns here, so no code request is sent.
                if (!StringUtils.checkMobile(phoneNumber)) return;
                isNetWorkConnected(() -> requestVerifyCode(phoneNumber));
                break;
            case R.id.btn_register_next_step:
                submitRegister();
                break;
        }
    }

    private void requestVerifyCode(String phoneNumber) {
        mPresenter.getVerifyCode(phoneNumber);
    }

    private void submitRegister() {
        String phone_number = mEtRegisterPhoneNumber.getText().toString().trim();
        String phoneCode = mEtRegisterCode.getText().toString().trim();
        String recommend = mEtRegisterRecommendPhone.getText().toString().trim();
        // The checks run in order: phone, code, then agreement, and the first failure returns.
        // Only the agreement check shows a toast here. The referrer field is sent as typed, even
        // when it is empty.
        if (!StringUtils.checkMobile(phone_number)) return;
        if (!StringUtils.checkVerifyCode(phoneCode)) return;
        if (!mCbAlreadyRead.isChecked()) {
            toast(R.string.toast_register_un_check_secret);
            return;
        }
        isNetWorkConnected(() -> doRegister(phone_number, phoneCode, recommend));
    }

    private void doRegister(String phone_number, String phoneCode, String recommend) {
        // A non-empty third-party id selects linked registration, sending every stored third-party
        // detail. Otherwise only the phone, code and referrer are sent.
        if (!TextUtils.isEmpty(otherOpenId)) {
            mPresenter.otherRegister(phone_number, otherType, otherOpenId, newOpenId, phoneCode, otherNickName, otherSex, otherPhoto, recommend);
        } else {
            mPresenter.register(phone_number, phoneCode, recommend);
        }
    }

    @Override
    public void countTimeStart() {
        mTvRegisterGetCode.setEnabled(false);
    }

    @Override
    public void countTimeIng(long time) {
        ForegroundColorSpan registerCodeColor = new ForegroundColorSpan(getResColor(R.color.shop_list_top_tab_text_color));
        // Example: time 42 gives a label of length 8. The span runs from index 5 up to index 7, so
        // it colors just the digits 42 and leaves the closing parenthesis plain.
        String str_code = "重新获取(" + time + ")";
        SpannableString codeString = new SpannableString(str_code);
        codeString.setSpan(registerCodeColor
                , 5, str_code.length() - 1
                , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvRegisterGetCode.setText(codeString);
        // The text is disabled again on every tick, so it stays unclickable for the whole
        // countdown.
        mTvRegisterGetCode.setEnabled(false);
    }

    @Override
    public void countTimeError() {
        // Error and finish both restore the original label and re-enable the get-code text.
        resetGetCodeButton();
    }

    @Override
    public void countTimeFinish() {
        resetGetCodeButton();
    }

    @Override
    public void sendVerityCodeSuccess() {
        toast(R.string.toast_register_send_verity_code_success);
        // The countdown starts only after the presenter reports that the code was sent.
        mPresenter.countTime();
    }

    private void resetGetCodeButton() {
        mTvRegisterGetCode.setText(R.string.register_get_code);
        mTvRegisterGetCode.setEnabled(true);
    }

    @Override
    public void success(Register register) {
        toast(R.string.toast_register_success);
        // The phone number and token are saved through putString before the next step opens. The
        // intent itself carries no extras.
        putString("mobile", mEtRegisterPhoneNumber.getText().toString().trim());
        Intent intent = new Intent(this, RegisterNextActivity.class);
        putString("token", register.getToken());

        e("--- RegisterActivity --- 注册成功");

        startActivity(intent);
        finish();
    }

    @Override
    public void otherRegisterSuccess(Register registerBean) {
        // The linked path also stores the user id and the other_login_same_time value. It then
        // returns RESULT_OK to the caller instead of opening the next step.
        putString("token", registerBean.getToken());
        putString("im_user_id", registerBean.getUser_id());
        putString("other_login_same_time", registerBean.getOther_login_same_time());
        toast(R.string.toast_register_other_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
