/*
 * Connects MoreCollageListActivity to its layout. The constructor finds the title TextView, the
 * RecyclerView and the SmartRefreshLayout by id and stores them in the activity's fields. It also
 * routes taps on the back icon to onViewClicked. unbind reverses all of this and may run only
 * once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MoreCollageListActivity_ViewBinding implements Unbinder {
  private MoreCollageListActivity target;

  private View viewIvBack;

  @UiThread
  public MoreCollageListActivity_ViewBinding(MoreCollageListActivity target) {
    // With no source view given, the lookup uses the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCollageListActivity_ViewBinding(final MoreCollageListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvMoreCollage = Utils.findRequiredViewAsType(source, R.id.rv_more_collage, "field 'mRvMoreCollage'", RecyclerView.class);
    target.mSrlMoreCollage = Utils.findRequiredViewAsType(source, R.id.srl_more_collage, "field 'mSrlMoreCollage'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, which
    // finishes the activity.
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
    MoreCollageListActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvMoreCollage = null;
    target.mSrlMoreCollage = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
