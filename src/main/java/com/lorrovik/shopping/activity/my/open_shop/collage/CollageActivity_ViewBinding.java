/*
 * Binds CollageActivity's views and click handling. The constructor looks up each required view
 * under a root view, stores it in the activity's fields, and routes clicks on the subtitle, back
 * and top views to the activity's single onViewClicked through debouncing listeners. The clickable
 * views are also kept here so unbind can detach their listeners. unbind then clears the activity's
 * fields, and it may run only once per binding.
 */
package com.lorrovik.shopping.activity.my.open_shop.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private CollageActivity target;

  /**
   * Kept only so unbind can remove the click listener later, because the back view has no field on
   * the activity.
   */
  private View viewBack;

  private View viewTop;

  private View viewSubTitle;

  @UiThread
  public CollageActivity_ViewBinding(CollageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollageActivity_ViewBinding(final CollageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Fetched as a plain View first because the same view both fills a field and gets a click
    // listener. castView then checks its type, and the quoted text names the field and method in
    // the error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'mTvSubTitle' and method 'onViewClicked'");
    target.mTvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    viewSubTitle = view;
    // Clicks are handed to onViewClicked with the clicked view, which tells the three sources
    // apart by id. The debouncing base filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRvCollage = Utils.findRequiredViewAsType(source, R.id.rv_collage, "field 'mRvCollage'", RecyclerView.class);
    target.mSrlCollage = Utils.findRequiredViewAsType(source, R.id.srl_collage, "field 'mSrlCollage'", SmartRefreshLayout.class);
    target.mLlCollageListContainer = Utils.findRequiredViewAsType(source, R.id.ll_collage_list_container, "field 'mLlCollageListContainer'", RelativeLayout.class);
    target.mLlCollageActivityContainer = Utils.findRequiredViewAsType(source, R.id.ll_collage_activity_container, "field 'mLlCollageActivityContainer'", LinearLayout.class);
    target.mTvCollageListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_collage_list_empty, "field 'mTvCollageListEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.top, "method 'onViewClicked'");
    viewTop = view;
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
    CollageActivity target = this.target;
    // The target is cleared before anything else, so any second call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mRvCollage = null;
    target.mSrlCollage = null;
    target.mLlCollageListContainer = null;
    target.mLlCollageActivityContainer = null;
    target.mTvCollageListEmpty = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, after unbinding.
    viewSubTitle.setOnClickListener(null);
    viewSubTitle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
  }
}
