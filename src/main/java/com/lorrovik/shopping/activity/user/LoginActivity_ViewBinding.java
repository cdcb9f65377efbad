/*
 * Connects a LoginActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches a debouncing click listener to nine of the
 * views. Every one of those listeners passes the clicked View to target.onViewClicked. The
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. The one-argument constructor searches the window's decor view. unbind may run
 * only once after construction: it clears the activity's fields, drops the listeners and leaves
 * this binding unusable.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.KeyBoardLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * The following nine fields keep every view that received a click listener, including the three
   * that have no activity field, so unbind can still reach them.
   */
  private View viewLoginGetCode;

  private View viewLoginCodeLogin;

  private View viewPhoneClose;

  private View viewPasswordClose;

  private View viewLoginQq;

  private View viewLoginWx;

  private View viewLogin;

  private View viewFindBackPassword;

  private View viewRegisterRightNow;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws, naming the quoted field, when the id is absent from
    // the layout or the view has a different type, so the layout and the field types must match.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtLoginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_login_phone_number, "field 'mEtLoginPhoneNumber'", EditText.class);
    target.mEtLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mEtLoginPassword'", EditText.class);
    // For a view that is both a field and a click target, the view is found once and then cast, so
    // the field and the listener share one instance; the description string names both for error
    // messages.
    view = Utils.findRequiredView(source, R.id.tv_login_get_code, "field 'mTvLoginGetCode' and method 'onViewClicked'");
    target.mTvLoginGetCode = Utils.castView(view, R.id.tv_login_get_code, "field 'mTvLoginGetCode'", TextView.class);
    viewLoginGetCode = view;
    // Every listener calls the same onViewClicked with the clicked view, so the activity must tell
    // the buttons apart from that view alone; the debouncing base class drops rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_code_login, "field 'mBtnLoginCodeLogin' and method 'onViewClicked'");
    target.mBtnLoginCodeLogin = Utils.castView(view, R.id.btn_login_code_login, "field 'mBtnLoginCodeLogin'", Button.class);
    viewLoginCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSvLogin = Utils.findRequiredViewAsType(source, R.id.sv_login, "field 'mSvLogin'", ScrollView.class);
    target.mKblLogin = Utils.findRequiredViewAsType(source, R.id.kbl_login, "field 'mKblLogin'", KeyBoardLayout.class);
    view = Utils.findRequiredView(source, R.id.phone_close, "field 'mIvPhoneClose' and method 'onViewClicked'");
    target.mIvPhoneClose = Utils.castView(view, R.id.phone_close, "field 'mIvPhoneClose'", ImageView.class);
    viewPhoneClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_close, "field 'mIvPasswordClose' and method 'onViewClicked'");
    target.mIvPasswordClose = Utils.castView(view, R.id.password_close, "field 'mIvPasswordClose'", ImageView.class);
    viewPasswordClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'mIvLoginQq' and method 'onViewClicked'");
    target.mIvLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'mIvLoginQq'", ImageView.class);
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'mIvLoginWx' and method 'onViewClicked'");
    target.mIvLoginWx = Utils.castView(view, R.id.iv_login_wx, "field 'mIvLoginWx'", ImageView.class);
    viewLoginWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mOtherLoginRl = Utils.findRequiredViewAsType(source, R.id.other_login_rl, "field 'mOtherLoginRl'", RelativeLayout.class);
    target.mOtherLoginLl = Utils.findRequiredViewAsType(source, R.id.other_login_ll, "field 'mOtherLoginLl'", LinearLayout.class);
    // These three views have a click handler but no activity field, so only this binding keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_find_back_password, "method 'onViewClicked'");
    viewFindBackPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register_right_now, "method 'onViewClicked'");
    viewRegisterRightNow = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of silently repeating the work, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected field so the activity keeps no view references after unbinding; mIvBack
    // is cleared too, even though no listener was set on it here.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mEtLoginPhoneNumber = null;
    target.mEtLoginPassword = null;
    target.mTvLoginGetCode = null;
    target.mBtnLoginCodeLogin = null;
    target.mSvLogin = null;
    target.mKblLogin = null;
    target.mIvPhoneClose = null;
    target.mIvPasswordClose = null;
    target.mIvLoginQq = null;
    target.mIvLoginWx = null;
    target.mOtherLoginRl = null;
    target.mOtherLoginLl = null;

    // Each listener is detached before its view reference is dropped, so later clicks no longer
    // reach the activity through this binding.
    viewLoginGetCode.setOnClickListener(null);
    viewLoginGetCode = null;
    viewLoginCodeLogin.setOnClickListener(null);
    viewLoginCodeLogin = null;
    viewPhoneClose.setOnClickListener(null);
    viewPhoneClose = null;
    viewPasswordClose.setOnClickListener(null);
    viewPasswordClose = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginWx.setOnClickListener(null);
    viewLoginWx = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewFindBackPassword.setOnClickListener(null);
    viewFindBackPassword = null;
    viewRegisterRightNow.setOnClickListener(null);
    viewRegisterRightNow = null;
  }
}
