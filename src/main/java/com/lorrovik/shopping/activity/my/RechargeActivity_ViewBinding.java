/*
 * Connects RechargeActivity's annotated fields to views from its layout and sends four clicks to
 * onViewClicked, then undoes all of it in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one looks up each id under the given root. Every
 * lookup is required, so a missing id makes binding fail instead of leaving a null field. The
 * clickable views are kept in fields only so that unbind can remove their listeners.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is also the check that rejects a second unbind.
   */
  private RechargeActivity target;

  /**
   * This field and the three after it hold the clickable views only for detaching their listeners.
   */
  private View viewBack;

  private View viewChargeZhiFuBao;

  private View viewRechargeWeChat;

  private View viewConfirmPay;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is the root of the whole window, so any id in the inflated layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted field name appears in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtChargeMoney = Utils.findRequiredViewAsType(source, R.id.et_charge_money, "field 'mEtChargeMoney'", EditText.class);
    target.mIvRechargeZhiFuBao = Utils.findRequiredViewAsType(source, R.id.iv_recharge_zhi_fu_bao, "field 'mIvRechargeZhiFuBao'", ImageView.class);
    target.mIvRechargeWeChat = Utils.findRequiredViewAsType(source, R.id.iv_recharge_we_chat, "field 'mIvRechargeWeChat'", ImageView.class);
    target.mRlRechargeMoney = Utils.findRequiredViewAsType(source, R.id.rl_recharge_money, "field 'mRlRechargeMoney'", RelativeLayout.class);
    target.mEtRechargeInput = Utils.findRequiredViewAsType(source, R.id.et_recharge_input, "field 'mEtRechargeInput'", EditText.class);
    target.mTvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'mTvRechargeMoney'", TextView.class);
    target.mLlRechargeIntegral = Utils.findRequiredViewAsType(source, R.id.ll_recharge_integral, "field 'mLlRechargeIntegral'", LinearLayout.class);
    target.mTvRechargeTop = Utils.findRequiredViewAsType(source, R.id.tv_recharge_top, "field 'mTvRechargeTop'", TextView.class);
    // The local view variable is reused for each clickable id, so each view is copied into its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener ignores quick repeat taps and hands the tapped view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charge_zhi_fu_bao, "method 'onViewClicked'");
    viewChargeZhiFuBao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recharge_we_chat, "method 'onViewClicked'");
    viewRechargeWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The confirm button goes through the same dispatcher, so a quick second tap does not start a
    // second payment request.
    view = Utils.findRequiredView(source, R.id.btn_recharge_confirm_pay, "method 'onViewClicked'");
    viewConfirmPay = view;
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
    RechargeActivity target = this.target;
    // Throws if called twice, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds references to views after unbind.
    target.mTvTitle = null;
    target.mEtChargeMoney = null;
    target.mIvRechargeZhiFuBao = null;
    target.mIvRechargeWeChat = null;
    target.mRlRechargeMoney = null;
    target.mEtRechargeInput = null;
    target.mTvRechargeMoney = null;
    target.mLlRechargeIntegral = null;
    target.mTvRechargeTop = null;

    // Removing each listener drops its reference to target, so a view that outlives the activity
    // does not keep it in memory.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChargeZhiFuBao.setOnClickListener(null);
    viewChargeZhiFuBao = null;
    viewRechargeWeChat.setOnClickListener(null);
    viewRechargeWeChat = null;
    viewConfirmPay.setOnClickListener(null);
    viewConfirmPay = null;
  }
}
