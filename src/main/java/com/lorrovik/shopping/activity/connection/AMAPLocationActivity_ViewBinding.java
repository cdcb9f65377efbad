/*
 * Binds AMAPLocationActivity's title, right button and right text to its fields and sends clicks
 * on the right text and left button to onViewClicked. unbind reverses this once, clearing the
 * fields and the listeners.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class AMAPLocationActivity_ViewBinding implements Unbinder {
  private AMAPLocationActivity target;

  private View viewBtnLeft;

  private View viewTextRight;

  @UiThread
  public AMAPLocationActivity_ViewBinding(AMAPLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AMAPLocationActivity_ViewBinding(final AMAPLocationActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    // One lookup serves both the mTextRight field and its click handler, so the quoted text names
    // both for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.text_right, "field 'mTextRight' and method 'onViewClicked'");
    // castView throws if the view found for this id is not a TextView.
    target.mTextRight = Utils.castView(view, R.id.text_right, "field 'mTextRight'", TextView.class);
    viewTextRight = view;
    // mBtnRight gets no listener here; only text_right and btn_left call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AMAPLocationActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnRight = null;
    target.mTextRight = null;

    // Both listeners are detached so the views no longer reference the activity through them.
    viewTextRight.setOnClickListener(null);
    viewTextRight = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
  }
}
