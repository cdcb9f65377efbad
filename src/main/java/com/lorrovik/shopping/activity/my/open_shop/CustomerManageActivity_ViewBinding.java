/*
 * Connects the customer screen's fields to views in its layout and routes taps to its
 * onViewClicked. The constructor looks up each view by id and stores it in the matching field. For
 * the five tappable views it also keeps the view and installs a debouncing listener that forwards
 * the tapped view. unbind reverses all of this: it clears the target's fields, detaches the
 * listeners and drops its own references, and it may run only once.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomerManageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private CustomerManageActivity target;

  /**
   * Tappable views are kept so unbind can remove their listeners; back and share have no matching
   * field on the target.
   */
  private View viewIvRightIcon;

  private View viewRlCommodityManageAll;

  private View viewRlCustomerManageDefaultOrder;

  private View viewTvCustomerManageShare;

  private View viewIvBack;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's layout must
   * already be set when binding happens.
   */
  @UiThread
  public CustomerManageActivity_ViewBinding(CustomerManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerManageActivity_ViewBinding(final CustomerManageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'mIvRightIcon' and method 'onViewClicked'");
    target.mIvRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    viewIvRightIcon = view;
    // The debouncing listener ignores further taps that arrive in the same brief window, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvCustomerManageAll = Utils.findRequiredViewAsType(source, R.id.tv_customer_manage_all, "field 'mTvCustomerManageAll'", TextView.class);
    target.mIvCustomerManageAll = Utils.findRequiredViewAsType(source, R.id.iv_customer_manage_all, "field 'mIvCustomerManageAll'", ImageView.class);
    target.mViewCustomerManageAll = Utils.findRequiredView(source, R.id.view_customer_manage_all, "field 'mViewCustomerManageAll'");
    target.mTvCustomerManageDefaultOrder = Utils.findRequiredViewAsType(source, R.id.tv_customer_manage_default_order, "field 'mTvCustomerManageDefaultOrder'", TextView.class);
    target.mIvCustomerManageDefaultOrder = Utils.findRequiredViewAsType(source, R.id.iv_customer_manage_default_order, "field 'mIvCustomerManageDefaultOrder'", ImageView.class);
    target.mViewCustomerManageDefaultOrder = Utils.findRequiredView(source, R.id.view_customer_manage_default_order, "field 'mViewCustomerManageDefaultOrder'");
    target.mLlCustomerManageEmpty = Utils.findRequiredViewAsType(source, R.id.ll_customer_manage_empty, "field 'mLlCustomerManageEmpty'", LinearLayout.class);
    target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_commodity_manage_all, "field 'mRlCommodityManageAll' and method 'onViewClicked'");
    target.mRlCommodityManageAll = Utils.castView(view, R.id.rl_commodity_manage_all, "field 'mRlCommodityManageAll'", RelativeLayout.class);
    viewRlCommodityManageAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_manage_default_order, "field 'mRlCustomerManageDefaultOrder' and method 'onViewClicked'");
    target.mRlCustomerManageDefaultOrder = Utils.castView(view, R.id.rl_customer_manage_default_order, "field 'mRlCustomerManageDefaultOrder'", RelativeLayout.class);
    viewRlCustomerManageDefaultOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener; the activity uses it as the popup anchor.
    target.mLlCustomerManageTop = Utils.findRequiredViewAsType(source, R.id.ll_customer_manage_top, "field 'mLlCustomerManageTop'", LinearLayout.class);
    // Back and share are bound only for clicks, so the message names the method rather than a
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_manage_share, "method 'onViewClicked'");
    viewTvCustomerManageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerManageActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later call hit the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mIvRightIcon = null;
    target.mTvCustomerManageAll = null;
    target.mIvCustomerManageAll = null;
    target.mViewCustomerManageAll = null;
    target.mTvCustomerManageDefaultOrder = null;
    target.mIvCustomerManageDefaultOrder = null;
    target.mViewCustomerManageDefaultOrder = null;
    target.mLlCustomerManageEmpty = null;
    target.mRvRecyclerView = null;
    target.mSrlRefresh = null;
    target.mRlCommodityManageAll = null;
    target.mRlCustomerManageDefaultOrder = null;
    target.mLlCustomerManageTop = null;

    // Removing the listeners stops the views from holding the anonymous listener objects, which
    // reference the activity through target.
    viewIvRightIcon.setOnClickListener(null);
    viewIvRightIcon = null;
    viewRlCommodityManageAll.setOnClickListener(null);
    viewRlCommodityManageAll = null;
    viewRlCustomerManageDefaultOrder.setOnClickListener(null);
    viewRlCustomerManageDefaultOrder = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCustomerManageShare.setOnClickListener(null);
    viewTvCustomerManageShare = null;
  }
}
