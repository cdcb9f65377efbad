/*
 * Binds the list and the refresh layout of ShopListBaseFragment by id from a root view and nulls
 * them on unbind. Each lookup throws if the id is missing or the view has another type. A second
 * unbind throws because target is already cleared.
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

public class ShopListBaseFragment_ViewBinding implements Unbinder {
  private ShopListBaseFragment target;

  @UiThread
  public ShopListBaseFragment_ViewBinding(ShopListBaseFragment target, View source) {
    this.target = target;

    target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.mRvRecyclerView = null;
    target.mSrlRefresh = null;
  }
}
