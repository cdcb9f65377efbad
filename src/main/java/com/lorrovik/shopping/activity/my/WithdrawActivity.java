/*
 * Shows a withdrawal form and sends one withdrawal request at a time through WithdrawPresenter.
 * initData reads the withdrawal type, available amount and card details from the launching intent;
 * for two of the types the card is instead fetched through the presenter and arrives in success. A
 * commit tap checks the account, amount and code in a fixed order, stores the balance that will
 * remain, and hands the request to withDraw. withDrawSuccess returns that balance and the
 * withdrawn amount to the caller as the activity result, while withDrawFail only clears the
 * pending flag. Card edits come back from AddBankCardActivity under request code 17.
 */
package com.lorrovik.shopping.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.activity.user.LoginPasswordSettingActivity;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.Withdraw;
import com.lorrovik.shopping.mvp.presenter.activity.my.WithdrawPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.WithdrawView;
import com.lorrovik.shopping.utils.DecimalTextWatcher;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.KeyBoardLayout;
import com.lorrovik.shopping.widget.VerificationCodeView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 提现界面
 */

public class WithdrawActivity extends BaseActivity<WithdrawPresenter> implements WithdrawView {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_with_draw_money_available)
    TextView mTvWithDrawMoneyAvailable;

    @BindView(R.id.et_with_draw_money)
    EditText mEtWithDrawMoney;
    @BindView(R.id.vcv_with_draw_code)
    VerificationCodeView mVcvWithDrawCode;
    @BindView(R.id.tv_with_draw_card_name)
    TextView mTvWithDrawCardName;
    @BindView(R.id.tv_with_draw_card_no)
    TextView mTvWithDrawCardNo;
    @BindView(R.id.tv_with_draw_name)
    TextView mTvWithDrawName;
    @BindView(R.id.tv_with_draw_mobile)
    TextView mTvWithDrawMobile;
    @BindView(R.id.sv_withdraw)
    ScrollView mSvWithdraw;
    @BindView(R.id.kbl_withdraw)
    KeyBoardLayout mKblWithdraw;

    @BindView(R.id.withdraw_top_ll)
    LinearLayout withdrawTopLl;

    @BindView(R.id.ll_with_draw_account)
    LinearLayout mLlWithDrawAccount;
    @BindView(R.id.et_with_draw_account)
    EditText mEtWithDrawAccount;
    @BindView(R.id.tv_with_draw_account)
    TextView mTvWithDrawAccount;

    /**
     * These four card fields are filled from the intent, from success or from onActivityResult,
     * and are forwarded when the card is edited.
     */
    private String bankUserName;
    private String bankMobile;
    private String bankNo;
    private String bankName;
    private DecimalFormat decimalFormat;
    private String verificationCode;
    /**
     * Available amount minus the requested amount, set on commit and read by withDrawSuccess.
     */
    private double remainingMoney;
    /**
     * Comes from the intent's withdraw_type extra (default 1); 0 selects the Alipay account path,
     * 4 the WeChat one, and the rest use a bank card.
     */
    private int withdrawType;
    private String payChannel = null;
    private String account = null;
    private boolean withdrawToAccount;
    // Set while a withdraw request is pending, cleared when it succeeds or fails
    private boolean submitting = false;

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter(this);
    }

    @Override
    protected void initData() {
        // Locale.US fixes the separator to a dot, so 12.5 formats as "12.50" whatever the device
        // locale is.
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        withdrawType = getIntent().getIntExtra("withdraw_type", 1);
        if (withdrawType == 4) {
            mTvWithDrawAccount.setText(R.string.with_draw_money_we_chat);
            mEtWithDrawAccount.setHint(R.string.with_draw_money_we_chat_input);
        }
        // Only the account-based types 0 and 4 show the account row; type 4 has just relabelled it
        // for WeChat.
        if (withdrawType == 0 || withdrawType == 4) {
            mLlWithDrawAccount.setVisibility(View.VISIBLE);
        }
        String money = getIntent().getStringExtra("withdraw_money");

        withdrawToAccount = getIntent().getBooleanExtra("withdraw_to_account", false);
        // The top section starts out in the layout's default state and is made visible only when
        // the withdraw_to_account extra is absent or false.
        if (!withdrawToAccount) {
            withdrawTopLl.setVisibility(View.VISIBLE);
        }


        mTvWithDrawMoneyAvailable.setText(money);
        // verificationCode stays null until the code view reports a finished code, and commit
        // rejects a null code.
        mVcvWithDrawCode.setOnCodeFinishListener(code -> setVerificationCode(code));
        Intent intent = getIntent();
        if (intent != null) {
            bankUserName = intent.getStringExtra("bank_card_name");
            // Types other than Constants.NUM_1 and NUM_2 take the card from the intent; those two
            // hand a card lookup to isNetWorkConnected, and the fields stay empty until success
            // fills them.
            if (withdrawType != Constants.NUM_2 && withdrawType != Constants.NUM_1) {
                bankMobile = intent.getStringExtra("bank_card_mobile");
                bankNo = intent.getStringExtra("bank_card_no");
                bankName = intent.getStringExtra("bank_card_bank_name");
                mTvWithDrawCardName.setText(bankName);
                mTvWithDrawCardNo.setText(bankNo);
                mTvWithDrawName.setText(bankUserName);
                mTvWithDrawMobile.setText(bankMobile);
            } else {
                isNetWorkConnected(() -> loadBankCard());
            }
        }
        mEtWithDrawMoney.addTextChangedListener(new DecimalTextWatcher());
        addLayoutListener();
    }

    private void setVerificationCode(String code) {
        verificationCode = code;
    }

    private void loadBankCard() {
        mPresenter.bankCard(mToken);
    }

    public void addLayoutListener() {
        mKblWithdraw.setKeyboardListener((shown, keyboardHeight) -> onKeyboardChanged(shown, keyboardHeight));
    }

    /**
     * Only the keyboard opening matters; closing it leaves the scroll position as it is.
     */
    private void onKeyboardChanged(boolean shown, int keyboardHeight) {
        if (shown) {
            scrollToBottomDelayed();
        }
    }

    private void scrollToBottomDelayed() {
        // Waits 100 ms after the keyboard appears before scrolling.
        mSvWithdraw.postDelayed(() -> scrollToBottom(), 100);
    }

    private void scrollToBottom() {
        // The target is below the scroll view's content, and smoothScrollTo clamps to the furthest
        // reachable position, so this scrolls to the end.
        mSvWithdraw.smoothScrollTo(0, mSvWithdraw.getBottom() + StatusBarCompat.getStatusBarHeight(this));
    }


    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.text_withdraw_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }


    @Override
    public void success(Withdraw withdraw) {
        if (withdraw != null) {
            bankName = withdraw.getPdc_bank_name();
            mTvWithDrawCardName.setText(bankName);
            bankNo = withdraw.getPdc_bank_no();
            mTvWithDrawCardNo.setText(bankNo);
            bankUserName = withdraw.getPdc_bank_user();
            mTvWithDrawName.setText(bankUserName);
            bankMobile = withdraw.getPdc_bank_mobile();
            mTvWithDrawMobile.setText(bankMobile);
        } else {
            toast(R.string.toast_with_draw_bank_card_empty);
            startActivity(AddBankCardActivity.class);
            finish();
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_with_draw_rule, R.id.rl_with_draw_modify,
            R.id.tv_with_draw_all, R.id.tv_with_draw_setting_code, R.id.btn_with_draw_commit, R.id.iv_with_draw_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_with_draw_rule:
            case R.id.tv_with_draw_rule:
                showRule();
                break;
            case R.id.rl_with_draw_modify:
                // Sends the current card values; the edited card returns through onActivityResult,
                // which matches request code 17.
                Intent intent = new Intent(this, AddBankCardActivity.class);
                intent.putExtra("bank_card_name", bankUserName);
                intent.putExtra("bank_card_mobile", bankMobile);
                intent.putExtra("bank_card_no", bankNo);
                intent.putExtra("bank_card_bank_name", bankName);
                startActivityForResult(intent, 17);
                break;
            case R.id.tv_with_draw_all:
                // Copies the displayed available amount into the input unchanged; with nothing
                // displayed it only shows a toast.
                String all = mTvWithDrawMoneyAvailable.getText().toString().trim();
                if (TextUtils.isEmpty(all)) {
                    toast(R.string.toast_with_draw_no_money);
                    return;
                }
                mEtWithDrawMoney.setText(all);
                break;
            case R.id.tv_with_draw_setting_code:
                Intent settingIntent = new Intent(this, LoginPasswordSettingActivity.class);
                settingIntent.putExtra("code_setting_title", getString(R.string.login_password_setting_pay_title));
                startActivity(settingIntent);
                break;
            case R.id.btn_with_draw_commit:

                // The account is checked first and is read only for types 0 and 4; for other types
                // it stays at its last value, null unless set earlier.
                if (withdrawType == 0 || withdrawType == 4) {
                    account = mEtWithDrawAccount.getText().toString().trim();
                    if (withdrawType == 4) {
                        if (TextUtils.isEmpty(account)) {
                            toast("请先输入微信账号");
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(account)) {
                            toast("请先输入支付宝账号");
                            return;
                        }
                    }
                }

                String money = mEtWithDrawMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    toast(R.string.toast_with_draw_money_empty);
                    return;
                }
                // This is an exact text match, so "0.00" gets past it and is caught after parsing,
                // where 0.00 == 0.
                if (TextUtils.equals(money, "0")) {
                    toast(R.string.toast_with_draw_money_zero);
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    toast(R.string.toast_with_draw_code_empty);
                    return;
                }
                // Codes shorter than six characters are rejected here; longer ones pass.
                if (verificationCode.length() < 6) {
                    toast(R.string.toast_with_draw_code_length_error);
                    return;
                }
                // The limit is re-read from the text on screen at every commit rather than stored.
                String availableMoney = mTvWithDrawMoneyAvailable.getText().toString().trim();
                if (TextUtils.isEmpty(availableMoney)) {
                    toast(R.string.toast_with_draw_no_money);
                    return;
                }
                double withdraw = Double.parseDouble(money);
                double available = Double.parseDouble(availableMoney);
                if (withdraw == 0) {
                    toast(R.string.toast_with_draw_money_zero);
                    return;
                }
                // With 100.00 available, an input of 100.5 is rejected; an input of 40 passes and
                // leaves remainingMoney at 60.0.
                if (withdraw > available) {
                    toast(R.string.toast_with_draw_over);
                    return;
                }
                // A tap while a request is pending shows a toast and sends nothing; submitting is
                // cleared only by withDrawSuccess or withDrawFail.
                if (submitting) {
                    toast("请勿频繁操作");
                    break;
                }
                submitting = true;
                // Stored before sending so that withDrawSuccess can report the new balance without
                // a new query.
                remainingMoney = available - withdraw;
                // Types 0 and 4 pass their own type with their channel and account.
                // Other types pass their own type, with payChannel and account left null.
                if (withdrawType == 0) {
                    payChannel = "alipay";
                    isNetWorkConnected(() -> submitAlipayWithdraw(money));
                } else if (withdrawType == 4) {
                    payChannel = "wxpay";
                    isNetWorkConnected(() -> submitWechatWithdraw(money));
                } else {
                    isNetWorkConnected(() -> submitWithdraw(money));
                }

                break;
            default:
                break;
        }
    }

    /**
     * The three submit methods make the same call; each reads payChannel and account from the
     * fields when its network callback runs.
     */
    private void submitAlipayWithdraw(String money) {
        mPresenter.withDraw(mToken, money, verificationCode, withdrawType, payChannel, account);
    }

    private void submitWechatWithdraw(String money) {
        mPresenter.withDraw(mToken, money, verificationCode, withdrawType, payChannel, account);
    }


    private void submitWithdraw(String money) {
        mPresenter.withDraw(mToken, money, verificationCode, withdrawType, payChannel, account);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 17 with RESULT_OK and a data intent replaces the card; a cancel keeps the
        // current values.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    bankUserName = data.getStringExtra("bank_card_name");
                    mTvWithDrawName.setText(bankUserName);
                    bankMobile = data.getStringExtra("bank_card_mobile");
                    mTvWithDrawMobile.setText(bankMobile);
                    bankNo = data.getStringExtra("bank_card_no");
                    mTvWithDrawCardNo.setText(bankNo);
                    bankName = data.getStringExtra("bank_card_bank_name");
                    mTvWithDrawCardName.setText(bankName);
                }
            }
        }
    }

    @Override
    public void withDrawSuccess(String withdrawMoney) {
        submitting = false;
        if (withdrawType == Constants.NUM_3) {
            toast("提现成功~");
        } else {
            toast(R.string.toast_with_draw_success);
        }
        Intent intent = new Intent();
        intent.putExtra("my_wallet_total_money", decimalFormat.format(remainingMoney));
        intent.putExtra("my_wallet_withdraw_money", withdrawMoney);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void withDrawFail() {
        submitting = false;
    }

    private void showRule() {
        // The rule page is opened in WebActivity and picked through the rule_flag extra.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("rule_flag", "withdraw_rule");
        startActivity(intent);
    }

}
