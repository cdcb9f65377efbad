/*
 * Connects the order-management screen's views to OrderManageActivity. The constructor looks up
 * each required view under the given root and stores it in the activity's fields. It then attaches
 * a debouncing click listener to seven views, and all seven forward to the activity's single
 * onViewClicked handler. Those seven views are also kept in this object's own fields so that
 * unbind can detach their listeners. Binding must follow the layout being set, because every
 * lookup is required and fails when its id is absent; unbind may run once, after which the
 * activity's bound fields are null.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class OrderManageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private OrderManageActivity target;

  /**
   * Each of these seven view fields holds a view that received a click listener, so unbind can
   * remove it; the activity keeps no field for these views.
   */
  private View viewIvBack;

  private View viewTop;

  private View viewRlWaitToHandle;

  private View viewRlUnPay;

  private View viewRlRefundOrder;

  private View viewRlFinish;

  private View viewRlClose;

  @UiThread
  public OrderManageActivity_ViewBinding(OrderManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and casts it to the given class; the quoted
    // text names the field in the exception raised when the view is missing or of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvOrderManageWaitToHandle = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_wait_to_handle, "field 'mTvOrderManageWaitToHandle'", TextView.class);
    // findRequiredView skips the cast, so these fields accept any View subclass.
    target.mViewOrderManageWaitToHandle = Utils.findRequiredView(source, R.id.view_order_manage_wait_to_handle, "field 'mViewOrderManageWaitToHandle'");
    target.mTvOrderManageUnPay = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_un_pay, "field 'mTvOrderManageUnPay'", TextView.class);
    target.mViewOrderManageUnPay = Utils.findRequiredView(source, R.id.view_order_manage_un_pay, "field 'mViewOrderManageUnPay'");
    target.mTvOrderManageRefundOrder = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_refund_order, "field 'mTvOrderManageRefundOrder'", TextView.class);
    target.mViewOrderManageRefundOrder = Utils.findRequiredView(source, R.id.view_order_manage_refund_order, "field 'mViewOrderManageRefundOrder'");
    target.mTvOrderManageFinish = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_finish, "field 'mTvOrderManageFinish'", TextView.class);
    target.mViewOrderManageFinish = Utils.findRequiredView(source, R.id.view_order_manage_finish, "field 'mViewOrderManageFinish'");
    target.mTvOrderManageClose = Utils.findRequiredViewAsType(source, R.id.tv_order_manage_close, "field 'mTvOrderManageClose'", TextView.class);
    target.mViewOrderManageClose = Utils.findRequiredView(source, R.id.view_order_manage_close, "field 'mViewOrderManageClose'");
    target.mVpOrderManage = Utils.findRequiredViewAsType(source, R.id.vp_order_manage, "field 'mVpOrderManage'", ViewPager.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", RelativeLayout.class);
    // The local view variable is reused for each clickable view, so it is copied into a field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap calls onViewClicked once; p0 is the clicked view, which the activity tells apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top, "method 'onViewClicked'");
    viewTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_manage_wait_to_handle, "method 'onViewClicked'");
    viewRlWaitToHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_manage_un_pay, "method 'onViewClicked'");
    viewRlUnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_manage_refund_order, "method 'onViewClicked'");
    viewRlRefundOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_manage_finish, "method 'onViewClicked'");
    viewRlFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_manage_close, "method 'onViewClicked'");
    viewRlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later unbind fail at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvOrderManageWaitToHandle = null;
    target.mViewOrderManageWaitToHandle = null;
    target.mTvOrderManageUnPay = null;
    target.mViewOrderManageUnPay = null;
    target.mTvOrderManageRefundOrder = null;
    target.mViewOrderManageRefundOrder = null;
    target.mTvOrderManageFinish = null;
    target.mViewOrderManageFinish = null;
    target.mTvOrderManageClose = null;
    target.mViewOrderManageClose = null;
    target.mVpOrderManage = null;
    target.mParent = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity, from these views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewRlWaitToHandle.setOnClickListener(null);
    viewRlWaitToHandle = null;
    viewRlUnPay.setOnClickListener(null);
    viewRlUnPay = null;
    viewRlRefundOrder.setOnClickListener(null);
    viewRlRefundOrder = null;
    viewRlFinish.setOnClickListener(null);
    viewRlFinish = null;
    viewRlClose.setOnClickListener(null);
    viewRlClose = null;
  }
}
