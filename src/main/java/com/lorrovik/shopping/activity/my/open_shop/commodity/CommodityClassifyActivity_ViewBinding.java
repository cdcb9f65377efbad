/*
 * Connects CommodityClassifyActivity's annotated views and its click handler. The constructor
 * finds the title, list and delete views under a root view and assigns them to the activity's
 * fields. It then attaches debouncing click listeners to the delete, back and add views, all
 * forwarding to onViewClicked. unbind undoes this by nulling the fields and removing the
 * listeners, and it may run only once.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class CommodityClassifyActivity_ViewBinding implements Unbinder {
  private CommodityClassifyActivity target;

  private View backView;
  private View deleteView;
  private View addView;

  @UiThread
  public CommodityClassifyActivity_ViewBinding(CommodityClassifyActivity target) {
    // Without an explicit root, the lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityClassifyActivity_ViewBinding(final CommodityClassifyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvCommodityClassify = Utils.findRequiredViewAsType(source, R.id.rv_commodity_classify, "field 'mRvCommodityClassify'", RecyclerView.class);
    // The delete view is both a bound field and a click target, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_commodity_classify_delete, "field 'mTvCommodityClassifyDelete' and method 'onViewClicked'");
    target.mTvCommodityClassifyDelete = Utils.castView(view, R.id.tv_commodity_classify_delete, "field 'mTvCommodityClassifyDelete'", TextView.class);
    deleteView = view;
    // DebouncingOnClickListener filters clicks arriving in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commodity_classify_add, "method 'onViewClicked'");
    addView = view;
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
    CommodityClassifyActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvCommodityClassify = null;
    target.mTvCommodityClassifyDelete = null;

    // Removing the listeners stops the views holding references back to the activity through the
    // anonymous classes.
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
