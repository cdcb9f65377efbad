/*
 * Connects LocationActivity's view fields to views found under a source view, and routes clicks on
 * the city label, the back button and the refresh area to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as the source. unbind nulls the fields,
 * removes the three listeners, and throws IllegalStateException if it is called a second time.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * These views are kept so unbind can remove the click listeners set on them.
   */
  private View locationCityView;
  private View backView;
  private View refreshView;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener; if the view is missing, the lookup
    // throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_location_city, "field 'mTvLocationCity' and method 'onViewClicked'");
    target.mTvLocationCity = Utils.castView(view, R.id.tv_location_city, "field 'mTvLocationCity'", TextView.class);
    locationCityView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvLocationProvince = Utils.findRequiredViewAsType(source, R.id.rv_location_province, "field 'mRvLocationProvince'", RecyclerView.class);
    target.mRvLocationCity = Utils.findRequiredViewAsType(source, R.id.rv_location_city, "field 'mRvLocationCity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvLocationCity = null;
    target.mRvLocationProvince = null;
    target.mRvLocationCity = null;

    locationCityView.setOnClickListener(null);
    locationCityView = null;
    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
