/*
 * Binds the banner, list and refresh layout of TopLineBaseFragment by id from a root view, and
 * nulls them on unbind. Each lookup throws if the id is absent or the view has another type.
 * unbind throws if it is called again.
 */
package com.lorrovik.shopping.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class TopLineBaseFragment_ViewBinding implements Unbinder {
  private TopLineBaseFragment target;

  @UiThread
  public TopLineBaseFragment_ViewBinding(TopLineBaseFragment target, View source) {
    this.target = target;

    target.mBannerTopLine = Utils.findRequiredViewAsType(source, R.id.banner_top_line, "field 'mBannerTopLine'", Banner.class);
    target.mRvTopLine = Utils.findRequiredViewAsType(source, R.id.rv_top_line, "field 'mRvTopLine'", RecyclerView.class);
    target.mSrlTopLine = Utils.findRequiredViewAsType(source, R.id.srl_top_line, "field 'mSrlTopLine'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopLineBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null checks on mBannerTopLine and mSrlTopLine make late
    // presenter replies return without touching views.
    target.mBannerTopLine = null;
    target.mRvTopLine = null;
    target.mSrlTopLine = null;
  }
}
