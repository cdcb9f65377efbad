/*
 * Butter Knife binding for UnUseFragment: the constructor looks up the coupon list, the
 * empty-state image and the refresh layout by id in source and stores them in the fragment, and
 * unbind sets them back to null.
 */
package com.lorrovik.shopping.fragment.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnUseFragment_ViewBinding implements Unbinder {
  private UnUseFragment target;

  @UiThread
  public UnUseFragment_ViewBinding(UnUseFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is of another type, naming the field in
    // the message.
    target.mRvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'mRvCoupon'", RecyclerView.class);
    target.mIvCouponEmpty = Utils.findRequiredViewAsType(source, R.id.iv_coupon_empty, "field 'mIvCouponEmpty'", ImageView.class);
    target.mSrlCoupon = Utils.findRequiredViewAsType(source, R.id.srl_coupon, "field 'mSrlCoupon'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnUseFragment target = this.target;
    // Calling unbind twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCoupon = null;
    target.mIvCouponEmpty = null;
    target.mSrlCoupon = null;
  }
}
