/*
 * Binds LoginPasswordSettingActivity's annotated fields to views in its layout. Clicks on the back
 * icon and the commit button go to target.onViewClicked, which switches on the view id. The two
 * clickable views are kept here so that unbind can remove their listeners. unbind also nulls the
 * seven injected fields, and it may run only once.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.VerificationCodeView;

public class LoginPasswordSettingActivity_ViewBinding implements Unbinder {
  private LoginPasswordSettingActivity target;

  private View viewBack;

  private View viewCommit;

  @UiThread
  public LoginPasswordSettingActivity_ViewBinding(LoginPasswordSettingActivity target) {
    // The decor view is the search root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPasswordSettingActivity_ViewBinding(final LoginPasswordSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view type makes the lookup throw, with the quoted field named
    // in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLoginPasswordSettingAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_password_setting_account, "field 'mTvLoginPasswordSettingAccount'", TextView.class);
    target.mEtLoginPasswordSettingPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password_setting_password, "field 'mEtLoginPasswordSettingPassword'", EditText.class);
    target.mEtLoginPasswordSettingConfirm = Utils.findRequiredViewAsType(source, R.id.et_login_password_setting_confirm, "field 'mEtLoginPasswordSettingConfirm'", EditText.class);
    target.mLlLoginCode = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'mLlLoginCode'", LinearLayout.class);
    target.mVcvLoginPasswordSettingCode = Utils.findRequiredViewAsType(source, R.id.vcv_login_password_setting_code, "field 'mVcvLoginPasswordSettingCode'", VerificationCodeView.class);
    target.mLlTransactionCode = Utils.findRequiredViewAsType(source, R.id.ll_transaction_code, "field 'mLlTransactionCode'", LinearLayout.class);
    // The back and commit views have no fields in the activity; they exist only as click targets,
    // kept here in viewBack and viewCommit.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Both listeners call the same method with the clicked view, and the activity chooses what to
    // do by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_password_setting_account_commit, "method 'onViewClicked'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPasswordSettingActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvLoginPasswordSettingAccount = null;
    target.mEtLoginPasswordSettingPassword = null;
    target.mEtLoginPasswordSettingConfirm = null;
    target.mLlLoginCode = null;
    target.mVcvLoginPasswordSettingCode = null;
    target.mLlTransactionCode = null;

    // Each listener is removed before its reference is dropped, so the view stops calling back
    // into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
