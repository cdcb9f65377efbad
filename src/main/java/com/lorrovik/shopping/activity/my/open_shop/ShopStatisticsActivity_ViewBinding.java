/*
 * Connects ShopStatisticsActivity to its views: it looks up the statistics RecyclerView into the
 * activity's field and routes back-arrow clicks to onViewClicked through a debouncing listener.
 * unbind clears both and may run only once; a second call throws.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ShopStatisticsActivity_ViewBinding implements Unbinder {
  private ShopStatisticsActivity activity;

  private View backButton;

  @UiThread
  public ShopStatisticsActivity_ViewBinding(ShopStatisticsActivity activity) {
    // Uses the window's decor view as the root for the lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ShopStatisticsActivity_ViewBinding(final ShopStatisticsActivity activity, View view) {
    this.activity = activity;

    activity.mRvShopStatistics = Utils.findRequiredViewAsType(view, R.id.rv_shop_statistics, "field 'mRvShopStatistics'", RecyclerView.class);

    backButton = Utils.findRequiredView(view, R.id.iv_shop_statistics_back, "method 'onViewClicked'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopStatisticsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mRvShopStatistics = null;

    // Removing the listener drops the reference its anonymous class holds to the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
