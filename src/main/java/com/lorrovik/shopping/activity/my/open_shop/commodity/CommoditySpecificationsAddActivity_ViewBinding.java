/*
 * Connects the activity's annotated fields and click handler to views in its layout. The
 * constructor looks up the title text and the list, then attaches debounced listeners to the back,
 * add and save views. All three listeners call onViewClicked, which branches on the view id.
 * References to those three views are kept so unbind can detach their listeners later.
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

public class CommoditySpecificationsAddActivity_ViewBinding implements Unbinder {
  private CommoditySpecificationsAddActivity target;

  private View viewBack;

  private View viewAdd;

  private View viewSave;

  @UiThread
  public CommoditySpecificationsAddActivity_ViewBinding(CommoditySpecificationsAddActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommoditySpecificationsAddActivity_ViewBinding(final CommoditySpecificationsAddActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is missing or the view has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvCommoditySpecificationsAdd = Utils.findRequiredViewAsType(source, R.id.rv_commodity_specifications_add, "field 'mRvCommoditySpecificationsAdd'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops repeated clicks that arrive right after one another, which
    // limits double saves or double row adds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commodity_specifications_add, "method 'onViewClicked'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commodity_specifications_add_save, "method 'onViewClicked'");
    viewSave = view;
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
    CommoditySpecificationsAddActivity target = this.target;
    // A second unbind finds target cleared and throws instead of failing later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvCommoditySpecificationsAdd = null;

    // The click listeners are removed before the references are dropped, so the views no longer
    // hold the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
