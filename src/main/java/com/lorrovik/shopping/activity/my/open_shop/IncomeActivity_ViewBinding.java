/*
 * Connects IncomeActivity's title, right-hand text and five income TextViews to the views in its
 * layout, and sends taps on the right-hand text and the back icon to the activity's onViewClicked.
 * The constructor looks up each view once and writes it into the activity's fields. It also keeps
 * the two clickable views so that unbind can detach their listeners. unbind may run only once, and
 * it clears every field the constructor set.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class IncomeActivity_ViewBinding implements Unbinder {
  private IncomeActivity target;

  private View viewTvRightText;

  private View viewIvBack;

  @UiThread
  public IncomeActivity_ViewBinding(IncomeActivity target) {
    // With no source view given, the lookups search the whole window through its decor view, so
    // the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // An untyped lookup is used here because the same view both fills a field and gets a click
    // listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewTvRightText = view;
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view on, so one
    // handler serves both the right-hand text and the back icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvIncomeTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_today_income, "field 'mTvIncomeTodayIncome'", TextView.class);
    target.mTvIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_income_month, "field 'mTvIncomeMonth'", TextView.class);
    target.mTvIncomeTotal = Utils.findRequiredViewAsType(source, R.id.tv_income_total, "field 'mTvIncomeTotal'", TextView.class);
    target.mTvIncomeWaitConform = Utils.findRequiredViewAsType(source, R.id.tv_income_wait_conform, "field 'mTvIncomeWaitConform'", TextView.class);
    target.mTvIncomeCanWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_income_can_withdraw, "field 'mTvIncomeCanWithdraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    IncomeActivity target = this.target;
    // The first call clears target, so a second call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRightText = null;
    target.mTvIncomeTodayIncome = null;
    target.mTvIncomeMonth = null;
    target.mTvIncomeTotal = null;
    target.mTvIncomeWaitConform = null;
    target.mTvIncomeCanWithdraw = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewTvRightText.setOnClickListener(null);
    viewTvRightText = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
