/*
 * Connects MyCommissionActivity to its layout: the constructor finds the title, balance text, list
 * and refresh layout by id and stores them in the activity's fields, and puts click listeners on
 * the back and withdraw views that both call onViewClicked. unbind undoes all of this and may run
 * only once.
 */
package com.lorrovik.shopping.activity.my;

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

/**
 * 我的佣金页
 *
 */
public class MyCommissionActivity_ViewBinding implements Unbinder {
  private MyCommissionActivity target;

  private View viewBack;

  private View viewWithdraw;

  @UiThread
  public MyCommissionActivity_ViewBinding(MyCommissionActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommissionActivity_ViewBinding(final MyCommissionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCommissionMoney = Utils.findRequiredViewAsType(source, R.id.tv_commission_money, "field 'mTvCommissionMoney'", TextView.class);
    target.mRvCommission = Utils.findRequiredViewAsType(source, R.id.rv_commission, "field 'mRvCommission'", RecyclerView.class);
    target.mSrlCommission = Utils.findRequiredViewAsType(source, R.id.srl_commission, "field 'mSrlCommission'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
    // still pending, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commission_withdraw, "method 'onViewClicked'");
    viewWithdraw = view;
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
    MyCommissionActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCommissionMoney = null;
    target.mRvCommission = null;
    target.mSrlCommission = null;

    // The clicked views are kept in fields only so their listeners can be removed here.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
  }
}
