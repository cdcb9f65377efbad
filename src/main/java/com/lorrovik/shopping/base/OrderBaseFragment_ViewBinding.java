/*
 * Binds three views of an OrderBaseFragment, found by id under a root view, into its fields and
 * clears them again. The constructor looks up each id and casts the view to the field's type.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.lorrovik.shopping.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderBaseFragment_ViewBinding implements Unbinder {
  private OrderBaseFragment target;

  @UiThread
  public OrderBaseFragment_ViewBinding(OrderBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, so the layout must contain all three ids.
    target.mRvOrderFragment = Utils.findRequiredViewAsType(source, R.id.rv_order_fragment, "field 'mRvOrderFragment'", RecyclerView.class);
    target.mSrlOrder = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSrlOrder'", SmartRefreshLayout.class);
    target.mLlPublishEmpty = Utils.findRequiredViewAsType(source, R.id.ll_publish_empty, "field 'mLlPublishEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderBaseFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOrderFragment = null;
    target.mSrlOrder = null;
    target.mLlPublishEmpty = null;
  }
}
