/*
 * Binds WithdrawActivity's fourteen annotated view fields by id and sends clicks on seven views to
 * its one onViewClicked(View), which switches on the view id. Each click listener is ButterKnife's
 * debouncing listener, which drops rapid repeat clicks. The one-argument constructor searches the
 * window's decor view. unbind nulls every field, removes each listener and throws if it runs a
 * second time.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.KeyBoardLayout;
import com.lorrovik.shopping.widget.VerificationCodeView;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener.
   */
  private View ivBackView;

  private View ivWithDrawRuleView;

  private View rlWithDrawModifyView;

  private View tvWithDrawRuleView;

  private View tvWithDrawSettingCodeView;

  private View tvWithDrawAllView;

  private View btnWithDrawCommitView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The decor view covers the whole window, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted description names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWithDrawMoneyAvailable = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_money_available, "field 'mTvWithDrawMoneyAvailable'", TextView.class);
    target.mEtWithDrawMoney = Utils.findRequiredViewAsType(source, R.id.et_with_draw_money, "field 'mEtWithDrawMoney'", EditText.class);
    target.mVcvWithDrawCode = Utils.findRequiredViewAsType(source, R.id.vcv_with_draw_code, "field 'mVcvWithDrawCode'", VerificationCodeView.class);
    target.mTvWithDrawCardName = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_card_name, "field 'mTvWithDrawCardName'", TextView.class);
    target.mTvWithDrawCardNo = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_card_no, "field 'mTvWithDrawCardNo'", TextView.class);
    target.mTvWithDrawName = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_name, "field 'mTvWithDrawName'", TextView.class);
    target.mTvWithDrawMobile = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_mobile, "field 'mTvWithDrawMobile'", TextView.class);
    target.mSvWithdraw = Utils.findRequiredViewAsType(source, R.id.sv_withdraw, "field 'mSvWithdraw'", ScrollView.class);
    target.mKblWithdraw = Utils.findRequiredViewAsType(source, R.id.kbl_withdraw, "field 'mKblWithdraw'", KeyBoardLayout.class);
    target.withdrawTopLl = Utils.findRequiredViewAsType(source, R.id.withdraw_top_ll, "field 'withdrawTopLl'", LinearLayout.class);
    target.mEtWithDrawAccount = Utils.findRequiredViewAsType(source, R.id.et_with_draw_account, "field 'mEtWithDrawAccount'", EditText.class);
    target.mTvWithDrawAccount = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_account, "field 'mTvWithDrawAccount'", TextView.class);
    target.mLlWithDrawAccount = Utils.findRequiredViewAsType(source, R.id.ll_with_draw_account, "field 'mLlWithDrawAccount'", LinearLayout.class);
    // view is reused as a scratch variable for each of the seven clickable views in turn.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on because one handler serves all seven views and tells them
        // apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_with_draw_rule, "method 'onViewClicked'");
    ivWithDrawRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_with_draw_rule, "method 'onViewClicked'");
    tvWithDrawRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_with_draw_modify, "method 'onViewClicked'");
    rlWithDrawModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_with_draw_all, "method 'onViewClicked'");
    tvWithDrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_with_draw_setting_code, "method 'onViewClicked'");
    tvWithDrawSettingCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_with_draw_commit, "method 'onViewClicked'");
    btnWithDrawCommitView = view;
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
    WithdrawActivity target = this.target;
    // target is cleared straight after this check, so only the first unbind does any work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that may outlive the binding.
    target.mTvTitle = null;
    target.mTvWithDrawMoneyAvailable = null;
    target.mEtWithDrawMoney = null;
    target.mVcvWithDrawCode = null;
    target.mTvWithDrawCardName = null;
    target.mTvWithDrawCardNo = null;
    target.mTvWithDrawName = null;
    target.mTvWithDrawMobile = null;
    target.mSvWithdraw = null;
    target.mKblWithdraw = null;
    target.withdrawTopLl = null;
    target.mEtWithDrawAccount = null;
    target.mTvWithDrawAccount = null;
    target.mLlWithDrawAccount = null;

    // Removing the listeners stops the anonymous classes from holding the activity through the
    // captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivWithDrawRuleView.setOnClickListener(null);
    ivWithDrawRuleView = null;
    tvWithDrawRuleView.setOnClickListener(null);
    tvWithDrawRuleView = null;
    rlWithDrawModifyView.setOnClickListener(null);
    rlWithDrawModifyView = null;
    tvWithDrawAllView.setOnClickListener(null);
    tvWithDrawAllView = null;
    tvWithDrawSettingCodeView.setOnClickListener(null);
    tvWithDrawSettingCodeView = null;
    btnWithDrawCommitView.setOnClickListener(null);
    btnWithDrawCommitView = null;
  }
}
