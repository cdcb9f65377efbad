/*
 * ButterKnife binding for ShopHomeFragment. The constructor finds each bound id in the source
 * view, assigns it to the fragment field, and routes three clickable views to onViewClicked
 * through debouncing listeners. unbind reverses all of this: it nulls the fields, detaches the
 * listeners and drops the target. unbind may run only once per binding; a second call throws.
 */
package com.lorrovik.shopping.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ShopHomeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null marks the binding as already cleared.
   */
  private ShopHomeFragment target;

  /**
   * These click views are kept only so unbind can detach their listeners.
   */
  private View viewShopHomeImg;
  private View viewLookAll;
  private View viewEnterGroup;

  @UiThread
  public ShopHomeFragment_ViewBinding(final ShopHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type. The quoted text names
    // the field in that error.
    target.mIvShopHomeImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_home_img, "field 'mIvShopHomeImg'", ImageView.class);
    target.mTvShopHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_home_title, "field 'mTvShopHomeTitle'", TextView.class);
    target.mTvShopHomeContent = Utils.findRequiredViewAsType(source, R.id.tv_shop_home_content, "field 'mTvShopHomeContent'", TextView.class);
    target.mTvShopHomeChat = Utils.findRequiredViewAsType(source, R.id.tv_shop_home_chat, "field 'mTvShopHomeChat'", TextView.class);
    target.mRvShopHomeCoupon = Utils.findRequiredViewAsType(source, R.id.rv_shop_home_coupon, "field 'mRvShopHomeCoupon'", RecyclerView.class);
    target.mRvShopHomeShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_home_shop_list, "field 'mRvShopHomeShopList'", RecyclerView.class);
    target.mRlShopHomeLookAll = Utils.findRequiredViewAsType(source, R.id.rl_shop_home_look_all, "field 'mRlShopHomeLookAll'", RelativeLayout.class);
    // Looked up as a plain View with no cast, matching the field's type.
    target.mViewShopCoupon = Utils.findRequiredView(source, R.id.view_shop_coupon, "field 'mViewShopCoupon'");
    // One local variable is reused for each of the three click targets in turn.
    view = Utils.findRequiredView(source, R.id.rl_shop_home_img, "method 'onViewClicked'");
    viewShopHomeImg = view;
    // Each listener forwards the clicked view, so onViewClicked tells the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_home_enter_group, "method 'onViewClicked'");
    viewEnterGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_home_look_all, "method 'onViewClicked'");
    viewLookAll = view;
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
    ShopHomeFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no views, and setData would fail on the nulled fields.
    target.mIvShopHomeImg = null;
    target.mTvShopHomeTitle = null;
    target.mTvShopHomeContent = null;
    target.mTvShopHomeChat = null;
    target.mRvShopHomeCoupon = null;
    target.mRvShopHomeShopList = null;
    target.mRlShopHomeLookAll = null;
    target.mViewShopCoupon = null;

    // Removing the listeners stops the views from keeping the anonymous classes, and through them
    // the fragment, reachable.
    viewShopHomeImg.setOnClickListener(null);
    viewShopHomeImg = null;
    viewEnterGroup.setOnClickListener(null);
    viewEnterGroup = null;
    viewLookAll.setOnClickListener(null);
    viewLookAll = null;
  }
}
