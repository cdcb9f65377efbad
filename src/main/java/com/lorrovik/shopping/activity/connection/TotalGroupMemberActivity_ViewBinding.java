/*
 * Connects TotalGroupMemberActivity to its layout: it looks up the title text view into mTvTitle
 * and sends clicks on the left button to onViewClicked. It keeps that button so unbind can detach
 * the listener, and unbind may run only once per binding.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class TotalGroupMemberActivity_ViewBinding implements Unbinder {
  private TotalGroupMemberActivity target;

  private View btnLeftView;

  @UiThread
  public TotalGroupMemberActivity_ViewBinding(TotalGroupMemberActivity target) {
    // With no root view given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalGroupMemberActivity_ViewBinding(final TotalGroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    btnLeftView = view;
    // The debouncing listener drops rapid repeat clicks before calling the no-argument
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalGroupMemberActivity target = this.target;
    // Clearing target first makes a second unbind throw. Removing the listener drops the anonymous
    // listener's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
