/*
 * Connects CouponManegeActivity to its layout through ButterKnife. The constructor looks up each
 * required view, stores it in the activity's fields, and routes taps on the back, add and delete
 * views to onViewClicked. unbind reverses this by clearing the fields and detaching the listeners
 * from the views it kept references to.
 */
package com.lorrovik.shopping.activity.my.open_shop;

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

public class CouponManegeActivity_ViewBinding implements Unbinder {
  private CouponManegeActivity target;

  /**
   * Kept only so that unbind can detach the click listener from each of these three views.
   */
  private View viewCouponManageDelete;

  private View viewCouponManageAdd;

  private View viewBack;

  @UiThread
  public CouponManegeActivity_ViewBinding(CouponManegeActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponManegeActivity_ViewBinding(final CouponManegeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, so the layout and these field types must match.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvCouponManage = Utils.findRequiredViewAsType(source, R.id.rv_coupon_manage, "field 'mRvCouponManage'", RecyclerView.class);
    target.mSrlCouponManage = Utils.findRequiredViewAsType(source, R.id.srl_coupon_manage, "field 'mSrlCouponManage'", SmartRefreshLayout.class);
    // The delete view is both a field and a click target, so it is found once, then cast for the
    // field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_coupon_manage_delete, "field 'mTvCouponManageDelete' and method 'onViewClicked'");
    target.mTvCouponManageDelete = Utils.castView(view, R.id.tv_coupon_manage_delete, "field 'mTvCouponManageDelete'", TextView.class);
    viewCouponManageDelete = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCouponManageEmpty = Utils.findRequiredViewAsType(source, R.id.tv_coupon_manage_empty, "field 'mTvCouponManageEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_manage_add, "method 'onViewClicked'");
    viewCouponManageAdd = view;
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
    CouponManegeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvCouponManage = null;
    target.mSrlCouponManage = null;
    target.mTvCouponManageDelete = null;
    target.mTvCouponManageEmpty = null;

    // Listeners are removed so that these views no longer call back into the activity.
    viewCouponManageDelete.setOnClickListener(null);
    viewCouponManageDelete = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCouponManageAdd.setOnClickListener(null);
    viewCouponManageAdd = null;
  }
}
