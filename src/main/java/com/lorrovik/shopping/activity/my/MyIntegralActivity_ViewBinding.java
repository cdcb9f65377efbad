/*
 * Connects MyIntegralActivity to its layout: the title and points text views are found by id and
 * stored in the activity. Four views, back, rule icon, rule text and recharge, get click listeners
 * that each pass the clicked view to onViewClicked, which switches on its id. unbind clears the
 * fields and listeners and may run only once.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

/**
 * 我的积分
 *
 */
public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  private View viewBack;

  private View viewRuleIcon;

  private View viewRuleText;

  private View viewRecharge;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMyIntegralIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral_integral, "field 'mTvMyIntegralIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
    // still pending, so a quick double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_integral_rule, "method 'onViewClicked'");
    viewRuleIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_integral_rule, "method 'onViewClicked'");
    viewRuleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_integral_recharge, "method 'onViewClicked'");
    viewRecharge = view;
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
    MyIntegralActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMyIntegralIntegral = null;

    // Each stored view has its listener removed before the reference is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRuleIcon.setOnClickListener(null);
    viewRuleIcon = null;
    viewRuleText.setOnClickListener(null);
    viewRuleText = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
