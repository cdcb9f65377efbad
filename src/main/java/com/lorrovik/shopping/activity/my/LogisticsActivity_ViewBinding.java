/*
 * Connects LogisticsActivity's five annotated view fields to its layout and routes back-button
 * clicks to onViewClicked(); unbind undoes both.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  private View viewIvBack;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // Uses the window's decor view as the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLogisticsImg = Utils.findRequiredViewAsType(source, R.id.iv_logistics_img, "field 'mIvLogisticsImg'", ImageView.class);
    target.mTvLogisticsId = Utils.findRequiredViewAsType(source, R.id.tv_logistics_id, "field 'mTvLogisticsId'", TextView.class);
    target.mRvLogistics = Utils.findRequiredViewAsType(source, R.id.rv_logistics, "field 'mRvLogistics'", RecyclerView.class);
    target.mRlLogisticsContainer = Utils.findRequiredViewAsType(source, R.id.rl_logistics_container, "field 'mRlLogisticsContainer'", RelativeLayout.class);
    // The back button has no field in the activity. It is looked up only to attach the click
    // handler, and is kept in viewIvBack so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvLogisticsImg = null;
    target.mTvLogisticsId = null;
    target.mRvLogistics = null;
    target.mRlLogisticsContainer = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
