/*
 * Connects a CommodityFragment to its inflated layout. The constructor looks up the list, refresh
 * layout, empty-state container and its text by ID and stores them in the fragment's fields, then
 * routes clicks on the stroll view to onViewClicked. unbind reverses all of this and can run only
 * once.
 */
package com.lorrovik.shopping.fragment.collection;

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

public class CommodityFragment_ViewBinding implements Unbinder {
  private CommodityFragment target;

  /**
   * Kept so unbind can detach the listener from the same view that received it.
   */
  private View viewCollectionStroll;

  @UiThread
  public CommodityFragment_ViewBinding(final CommodityFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or the view has another type; the quoted text names
    // the member in that error.
    target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
    target.mSrlCollectionRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlCollectionRefresh'", SmartRefreshLayout.class);
    target.mLlCollectionEmpty = Utils.findRequiredViewAsType(source, R.id.ll_collection_empty, "field 'mLlCollectionEmpty'", LinearLayout.class);
    target.mTvCollectionEmpty = Utils.findRequiredViewAsType(source, R.id.tv_collection_empty, "field 'mTvCollectionEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection_stroll, "method 'onViewClicked'");
    viewCollectionStroll = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap runs
    // onViewClicked once.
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
    CommodityFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecyclerView = null;
    target.mSrlCollectionRefresh = null;
    target.mLlCollectionEmpty = null;
    target.mTvCollectionEmpty = null;

    // Removing the listener drops the view's path back to the fragment through the anonymous
    // class.
    viewCollectionStroll.setOnClickListener(null);
    viewCollectionStroll = null;
  }
}
