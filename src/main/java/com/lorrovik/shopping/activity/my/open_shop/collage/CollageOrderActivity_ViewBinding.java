/*
 * Connects the four view fields of CollageOrderActivity and the click on its back icon to views in
 * a root view. The one-argument constructor uses the activity's decor view as the root and hands
 * off to the two-argument one, which looks up each id and casts it to the field type. unbind
 * undoes this by dropping the activity reference, setting the fields to null and detaching the
 * click listener.
 */
package com.lorrovik.shopping.activity.my.open_shop.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollageOrderActivity_ViewBinding implements Unbinder {
  private CollageOrderActivity target;

  private View viewBack;

  @UiThread
  public CollageOrderActivity_ViewBinding(CollageOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollageOrderActivity_ViewBinding(final CollageOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has another type, and the quoted text
    // names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvCollageOrder = Utils.findRequiredViewAsType(source, R.id.rv_collage_order, "field 'mRvCollageOrder'", RecyclerView.class);
    target.mSrlCollageOrder = Utils.findRequiredViewAsType(source, R.id.srl_collage_order, "field 'mSrlCollageOrder'", SmartRefreshLayout.class);
    target.mLlCollageOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_collage_order_container, "field 'mLlCollageOrderContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops taps that come too quickly after another, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageOrderActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvCollageOrder = null;
    target.mSrlCollageOrder = null;
    target.mLlCollageOrderContainer = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
