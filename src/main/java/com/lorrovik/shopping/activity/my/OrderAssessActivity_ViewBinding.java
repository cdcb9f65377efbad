/*
 * Generated view binding for the order review screen: it fills the title and list fields of the
 * activity and routes clicks on the back and commit views to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners again.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class OrderAssessActivity_ViewBinding implements Unbinder {
  private OrderAssessActivity target;

  private View viewBack;

  private View viewCommit;

  @UiThread
  public OrderAssessActivity_ViewBinding(OrderAssessActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAssessActivity_ViewBinding(final OrderAssessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if a view is missing from the layout or has a different
    // type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvOrderAssess = Utils.findRequiredViewAsType(source, R.id.rv_order_assess, "field 'mRvOrderAssess'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_assess_commit, "method 'onViewClicked'");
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
    OrderAssessActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvOrderAssess = null;

    // Listeners are removed so that the dropped views no longer reach the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
