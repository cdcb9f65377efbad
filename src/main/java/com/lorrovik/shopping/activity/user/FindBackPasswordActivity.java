/*
 * Resets a forgotten password by phone number in two stages: asking for a verification code and
 * then sending the code with a new password. Input is checked locally before the presenter is
 * called, and the presenter reports back through the FindBackPasswordView callbacks. After a code
 * is sent, the presenter's countdown drives the get-code button: it is disabled and shows the
 * remaining seconds on each tick, then resets on finish or error.
 */
package com.lorrovik.shopping.activity.user;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.presenter.activity.user.FindBackPasswordPresenter;
import com.lorrovik.shopping.mvp.view.activity.user.FindBackPasswordView;
import com.lorrovik.shopping.utils.StringUtils;

public class FindBackPasswordActivity extends BaseActivity<FindBackPasswordPresenter> implements FindBackPasswordView {

	@BindView(R.id.et_find_back_password_phone_number)
	EditText mEtFindBackPasswordPhoneNumber;
	@BindView(R.id.tv_find_back_password_get_code)
	TextView mTvFindBackPasswordGetCode;
	@BindView(R.id.et_find_back_password_code)
	EditText mEtFindBackPasswordCode;
	@BindView(R.id.et_find_back_password_password)
	EditText mEtFindBackPasswordPassword;
	@BindView(R.id.et_find_back_password_confirm)
	EditText mEtFindBackPasswordConfirm;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_find_back_password;
	}

	@Override
	protected FindBackPasswordPresenter createPresenter() {
		return new FindBackPasswordPresenter(this);
	}

	@Override
	protected void initTitle() {
	}

	@Override
	protected void initData() {
		// Opens the keyboard on the phone field.
		showSoftDisk(mEtFindBackPasswordPhoneNumber);
	}

	@OnClick({R.id.iv_back, R.id.tv_find_back_password_get_code, R.id.btn_find_back_password_commit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_find_back_password_get_code:
				String phoneStr = mEtFindBackPasswordPhoneNumber.getText().toString().trim();
				// An invalid number stops here; this method shows no toast of its own for it.
				if (!StringUtils.checkMobile(phoneStr)) {
					return;
				}
				isNetWorkConnected(() -> requestVerifyCode(phoneStr));
				break;
			case R.id.btn_find_back_password_commit:
				// The phone is read and checked again, since it may have changed after the code
				// was sent.
				String phoneStr1 = mEtFindBackPasswordPhoneNumber.getText().toString().trim();
				if (!StringUtils.checkMobile(phoneStr1)) {
					return;
				}
				String codeStr = mEtFindBackPasswordCode.getText().toString().trim();
				if (!StringUtils.checkVerifyCode(codeStr)) {
					return;
				}
				String newPassword = mEtFindBackPasswordPassword.getText().toString().trim();
				if (TextUtils.isEmpty(newPassword)) {
					toast(R.string.toast_find_back_password_new_empty);
					return;
				}
				// Passwords must be at least 8 characters after trimming, and
				// StringUtils.isPassword must also accept them.
				if (newPassword.length() < 8) {
					toast(R.string.toast_find_back_password_new_length);
					return;
				}
				if (!StringUtils.isPassword(newPassword)) {
					toast(R.string.toast_find_back_password_new_contain_letter);
					return;
				}
				// The confirmation gets the same checks before the equality test, so a short or
				// rejected confirmation is reported before any mismatch.
				String confirmPassword = mEtFindBackPasswordConfirm.getText().toString().trim();
				if (TextUtils.isEmpty(confirmPassword)) {
					toast(R.string.toast_find_back_password_confirm_length);
					return;
				}
				if (confirmPassword.length() < 8) {
					toast(R.string.toast_find_back_password_confirm_length);
					return;
				}
				if (!StringUtils.isPassword(confirmPassword)) {
					toast(R.string.toast_find_back_password_new_contain_letter);
					return;
				}
				if (!TextUtils.equals(newPassword, confirmPassword)) {
					toast(R.string.toast_find_back_password_new_confirm_no_match);
					return;
				}
				// Hands the request to isNetWorkConnected as a callback with the checked values.
				isNetWorkConnected(() -> submitNewPassword(phoneStr1, codeStr, newPassword));
				break;
		}
	}

	private void requestVerifyCode(String phoneStr) {
		mPresenter.getVerifyCode(phoneStr);
	}

	private void submitNewPassword(String phone, String code, String newPassword) {
		mPresenter.findBackPassword(phone, code, newPassword);
	}

	@Override
	public void success(Object returnData) {
		// Success closes the screen.
		toast(R.string.toast_find_back_password_success);
		finish();
	}

	@Override
	public void countTimeStart() {
		mTvFindBackPasswordGetCode.setEnabled(false);
	}

	@Override
	public void countTimeIng(long sec) {
		// Worked example: with sec = 42 the text is 8 characters, so the span runs from index 5,
		// the first digit, to index 7, leaving both brackets uncoloured.
		ForegroundColorSpan textSpan = new ForegroundColorSpan(getResColor(R.color.shop_list_top_tab_text_color));
		String text = "重新获取(" + sec + ")";
		SpannableString spannableString = new SpannableString(text);
		// colour only the number between the brackets
		spannableString.setSpan(textSpan, 5, text.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		mTvFindBackPasswordGetCode.setText(spannableString);
		// Stays disabled on each tick as well as at the start, so the button cannot be pressed
		// during the countdown.
		mTvFindBackPasswordGetCode.setEnabled(false);
	}

	@Override
	public void countTimeError() {
		resetGetCodeButton();
	}

	@Override
	public void countTimeFinish() {
		resetGetCodeButton();
	}

	/**
	 * Used for both countdown end and error, restoring the label and making the button tappable
	 * again.
	 */
	private void resetGetCodeButton() {
		mTvFindBackPasswordGetCode.setText(R.string.register_get_code);
		mTvFindBackPasswordGetCode.setEnabled(true);
	}

	@Override
	public void sendVerityCodeSuccess() {
		toast(R.string.toast_register_send_verity_code_success);
		// The countdown starts only after the server confirms the code was sent.
		mPresenter.countTime();
	}
}
