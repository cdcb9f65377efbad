/*
 * Lets the user enter or edit a bank card: holder name, mobile number, card number and bank name.
 * initData picks add or modify mode from the intent extras and prefills the inputs when editing.
 * The submit click checks the four inputs in order, stores them in fields and sends them through
 * the presenter. On success the same values are passed on as extras, either to start the withdraw
 * screen or as this activity's result.
 */
package com.lorrovik.shopping.activity.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.presenter.activity.my.AddBankCardPresenter;
import com.lorrovik.shopping.mvp.view.CommonView;
import com.lorrovik.shopping.utils.StringUtils;

public class AddBankCardActivity extends BaseActivity<AddBankCardPresenter> implements CommonView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_add_bank_card_name)
    EditText mEtAddBankCardName;
    @BindView(R.id.et_add_bank_card_mobile)
    EditText mEtAddBankCardMobile;
    @BindView(R.id.et_add_bank_card_no)
    EditText mEtAddBankCardNo;
    @BindView(R.id.et_add_bank_card)
    EditText mEtAddBankCard;
    @BindView(R.id.btn_add_bank_card_add)
    Button mBtnAddBankCardAdd;

    /**
     * These hold the last values read from the intent or, after a submit click, from the inputs.
     * success() forwards whatever they hold at that moment.
     */
    private String bankCardName;
    private String bankCardMobile;
    private String bankCardNo;
    private String bankCardBankName;
    /**
     * Stays false if getIntent() returns null, because it is set only inside that branch.
     */
    private boolean isAddMode;

    @Override
    protected AddBankCardPresenter createPresenter() {
        return new AddBankCardPresenter(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            bankCardName = intent.getStringExtra("bank_card_name");
            // The holder-name extra alone decides the mode: missing or empty means add. For
            // example, an intent carrying only bank_card_no still opens in add mode with empty
            // inputs.
            if (TextUtils.isEmpty(bankCardName)) {
                mBtnAddBankCardAdd.setText(R.string.add_bank_card_add);
                isAddMode = true;
            } else {
                mBtnAddBankCardAdd.setText(R.string.add_bank_card_modify);
                isAddMode = false;
                mEtAddBankCardName.setText(bankCardName);
                // The other extras are read only in modify mode. A missing one shows empty text in
                // its input and leaves its field null.
                bankCardMobile = intent.getStringExtra("bank_card_mobile");
                mEtAddBankCardMobile.setText(bankCardMobile);
                bankCardNo = intent.getStringExtra("bank_card_no");
                mEtAddBankCardNo.setText(bankCardNo);
                bankCardBankName = intent.getStringExtra("bank_card_bank_name");
                mEtAddBankCard.setText(bankCardBankName);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.add_bank_card_title);
    }

    @Override
    public void success(Object obj) {
        Intent intent = new Intent(this, WithdrawActivity.class);
        intent.putExtra("bank_card_name", bankCardName);
        intent.putExtra("bank_card_mobile", bankCardMobile);
        intent.putExtra("bank_card_no", bankCardNo);
        intent.putExtra("bank_card_bank_name", bankCardBankName);
        // withdraw_type is Constants.NUM_2 in both branches below.
        intent.putExtra("withdraw_type", Constants.NUM_2);

        // The branch depends on whether obj is null, not on isAddMode. A non-null obj counts as a
        // new card and opens WithdrawActivity. A null obj counts as an edit, and the values go
        // back to the caller through setResult. Either way the activity then finishes.
        if (obj != null) {
            toast(R.string.toast_add_bank_card_success);
            startActivity(intent);
        } else {
            toast(R.string.toast_modify_bank_card_success);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @OnClick({R.id.iv_back, R.id.btn_add_bank_card_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add_bank_card_add:
                // Checks stop at the first failure, in the order name, mobile, card number, bank
                // name. Each value is trimmed first, so input of only spaces counts as empty.
                // Fields already read stay overwritten even when a later check fails.
                bankCardName = mEtAddBankCardName.getText().toString().trim();
                if (TextUtils.isEmpty(bankCardName)) {
                    toast(R.string.toast_add_bank_card_card_name_empty);
                    return;
                }
                bankCardMobile = mEtAddBankCardMobile.getText().toString().trim();
                // This method shows no toast when checkMobile returns false.
                if (!StringUtils.checkMobile(bankCardMobile)) {
                    return;
                }

                bankCardNo = mEtAddBankCardNo.getText().toString().trim();
                if (TextUtils.isEmpty(bankCardNo)) {
                    toast(R.string.toast_add_bank_card_card_no_empty);
                    return;
                }

                bankCardBankName = mEtAddBankCard.getText().toString().trim();
                if (TextUtils.isEmpty(bankCardBankName)) {
                    toast(R.string.toast_add_bank_card_bank_name_empty);
                    return;
                }

                // Submission is passed to isNetWorkConnected as a callback, so submitBankCard runs
                // only if that method invokes it.
                isNetWorkConnected(() -> submitBankCard());
                break;
        }
    }

    private void submitBankCard() {
        // mToken and mPresenter are inherited from BaseActivity. isAddMode passes on the mode that
        // initData chose.
        mPresenter.addBankCard(mToken, bankCardNo, bankCardBankName, bankCardName, bankCardMobile, isAddMode);
    }
}
