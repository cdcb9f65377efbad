/*
 * Connects OrderBackActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up and casts six required views into the activity's fields, including the
 * photo RecyclerView. It attaches a DebouncingOnClickListener to four clickable views, each
 * forwarding to onViewClicked. Those four views are kept in fields so unbind can remove their
 * listeners. Unbinding clears the activity fields and listeners, and it can run only once.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class OrderBackActivity_ViewBinding implements Unbinder {
  private OrderBackActivity target;

  private View viewIvBack;

  private View viewLlOnlyBack;

  private View viewLlAllBack;

  private View viewTvOrderBackConfirm;

  @UiThread
  public OrderBackActivity_ViewBinding(OrderBackActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBackActivity_ViewBinding(final OrderBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong type. The
    // quoted field name is used in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvOnlyBack = Utils.findRequiredViewAsType(source, R.id.iv_only_back, "field 'mIvOnlyBack'", ImageView.class);
    target.mIvAllBack = Utils.findRequiredViewAsType(source, R.id.iv_all_back, "field 'mIvAllBack'", ImageView.class);
    target.mEtOrderBackMoney = Utils.findRequiredViewAsType(source, R.id.et_order_back_money, "field 'mEtOrderBackMoney'", EditText.class);
    target.mEtOrderBackReason = Utils.findRequiredViewAsType(source, R.id.et_order_back_reason, "field 'mEtOrderBackReason'", EditText.class);
    target.mRvOrderBack = Utils.findRequiredViewAsType(source, R.id.rv_order_back, "field 'mRvOrderBack'", RecyclerView.class);
    // Views that are only clickable are not stored in the activity. They are kept in fields here
    // so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Each debouncing listener filters rapid repeated clicks. All four go to the one
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_only_back, "method 'onViewClicked'");
    viewLlOnlyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_back, "method 'onViewClicked'");
    viewLlAllBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_back_confirm, "method 'onViewClicked'");
    viewTvOrderBackConfirm = view;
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
    OrderBackActivity target = this.target;
    // target is set to null first, so a second call to unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's bound fields are set to null, so they are unusable after unbinding.
    target.mTvTitle = null;
    target.mIvOnlyBack = null;
    target.mIvAllBack = null;
    target.mEtOrderBackMoney = null;
    target.mEtOrderBackReason = null;
    target.mRvOrderBack = null;

    // Removing the listeners stops clicks from calling into the activity after unbinding. The view
    // references are then dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlOnlyBack.setOnClickListener(null);
    viewLlOnlyBack = null;
    viewLlAllBack.setOnClickListener(null);
    viewLlAllBack = null;
    viewTvOrderBackConfirm.setOnClickListener(null);
    viewTvOrderBackConfirm = null;
  }
}
