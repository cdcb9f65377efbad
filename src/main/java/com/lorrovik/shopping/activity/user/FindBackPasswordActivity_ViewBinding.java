/*
 * Binds the password-recovery activity's input fields and click handlers to its views, and
 * releases them again. The constructor finds each view by id under a root view, failing if one is
 * missing or of the wrong type. It attaches debounced click listeners to three views, each
 * forwarding to the activity's single onViewClicked. Those three views are kept here so unbind can
 * detach their listeners, and unbind may run only once.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class FindBackPasswordActivity_ViewBinding implements Unbinder {
  private FindBackPasswordActivity target;

  /**
   * Held only so unbind can remove the listener; the activity's own field for this view is cleared
   * separately.
   */
  private View viewGetCode;

  private View viewBack;

  private View viewCommit;

  @UiThread
  public FindBackPasswordActivity_ViewBinding(FindBackPasswordActivity target) {
    // The window's decor view is the root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBackPasswordActivity_ViewBinding(final FindBackPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtFindBackPasswordPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_find_back_password_phone_number, "field 'mEtFindBackPasswordPhoneNumber'", EditText.class);
    target.mEtFindBackPasswordCode = Utils.findRequiredViewAsType(source, R.id.et_find_back_password_code, "field 'mEtFindBackPasswordCode'", EditText.class);
    // One lookup serves both the field and the listener, so the view is fetched untyped and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_find_back_password_get_code, "field 'mTvFindBackPasswordGetCode' and method 'onViewClicked'");
    target.mTvFindBackPasswordGetCode = Utils.castView(view, R.id.tv_find_back_password_get_code, "field 'mTvFindBackPasswordGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtFindBackPasswordPassword = Utils.findRequiredViewAsType(source, R.id.et_find_back_password_password, "field 'mEtFindBackPasswordPassword'", EditText.class);
    target.mEtFindBackPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_find_back_password_confirm, "field 'mEtFindBackPasswordConfirm'", EditText.class);
    // Back and commit views get a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_back_password_commit, "method 'onViewClicked'");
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
    FindBackPasswordActivity target = this.target;
    // Clearing target below makes a second call fail here instead of dereferencing the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFindBackPasswordPhoneNumber = null;
    target.mEtFindBackPasswordCode = null;
    target.mTvFindBackPasswordGetCode = null;
    target.mEtFindBackPasswordPassword = null;
    target.mEtFindBackPasswordConfirm = null;

    // Removing listeners stops the views keeping the activity reachable through the anonymous
    // listener classes.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
