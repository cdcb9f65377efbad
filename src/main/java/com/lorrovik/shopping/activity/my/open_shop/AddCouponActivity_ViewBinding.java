/*
 * Binds AddCouponActivity's view fields and click handlers in the ButterKnife style. The
 * constructor looks up each view by id under a root view, checks its type and stores it in the
 * activity's field. Clicks on the add button, back icon and dead-time row are routed to
 * onViewClicked through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.KeyBoardLayout;

public class AddCouponActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already undone.
   */
  private AddCouponActivity target;

  /**
   * Each click view is kept so unbind can remove its listener later.
   */
  private View ivBackView;

  private View rlDeadTimeView;

  private View btnAddCouponAddView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  @UiThread
  public AddCouponActivity_ViewBinding(AddCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view type makes the lookup throw an exception naming the field or
   * method, instead of leaving a field null.
   */
  @UiThread
  public AddCouponActivity_ViewBinding(final AddCouponActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtAddCouponName = Utils.findRequiredViewAsType(source, R.id.et_add_coupon_name, "field 'mEtAddCouponName'", EditText.class);
    target.mTvAddCouponDeadTime = Utils.findRequiredViewAsType(source, R.id.tv_add_coupon_dead_time, "field 'mTvAddCouponDeadTime'", TextView.class);
    target.mEtAddCouponMoney = Utils.findRequiredViewAsType(source, R.id.et_add_coupon_money, "field 'mEtAddCouponMoney'", EditText.class);
    target.mEtAddCouponCount = Utils.findRequiredViewAsType(source, R.id.et_add_coupon_count, "field 'mEtAddCouponCount'", EditText.class);
    target.mEtAddCouponGain = Utils.findRequiredViewAsType(source, R.id.et_add_coupon_gain, "field 'mEtAddCouponGain'", EditText.class);
    target.mEtAddCouponConsume = Utils.findRequiredViewAsType(source, R.id.et_add_coupon_consume, "field 'mEtAddCouponConsume'", EditText.class);
    target.mEtAddCouponCash = Utils.findRequiredViewAsType(source, R.id.et_add_coupon_cash, "field 'mEtAddCouponCash'", EditText.class);
    // The add button is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_add_coupon_add, "field 'mBtnAddCouponAdd' and method 'onViewClicked'");
    target.mBtnAddCouponAdd = Utils.castView(view, R.id.btn_add_coupon_add, "field 'mBtnAddCouponAdd'", Button.class);
    btnAddCouponAddView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap on add reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlAddCouponTop = Utils.findRequiredViewAsType(source, R.id.ll_add_coupon_top, "field 'mLlAddCouponTop'", LinearLayout.class);
    target.mSvAddCoupon = Utils.findRequiredViewAsType(source, R.id.sv_add_coupon, "field 'mSvAddCoupon'", ScrollView.class);
    target.mKblAddCoupon = Utils.findRequiredViewAsType(source, R.id.kbl_add_coupon, "field 'mKblAddCoupon'", KeyBoardLayout.class);
    // The back icon and dead-time row have no field; they are looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_coupon_dead_time, "method 'onViewClicked'");
    rlDeadTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call has already set target to
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTvTitle = null;
    target.mEtAddCouponName = null;
    target.mTvAddCouponDeadTime = null;
    target.mEtAddCouponMoney = null;
    target.mEtAddCouponCount = null;
    target.mEtAddCouponGain = null;
    target.mEtAddCouponConsume = null;
    target.mEtAddCouponCash = null;
    target.mBtnAddCouponAdd = null;
    target.mLlAddCouponTop = null;
    target.mSvAddCoupon = null;
    target.mKblAddCoupon = null;

    // Listeners are removed as well, since each one holds a reference to the activity.
    btnAddCouponAddView.setOnClickListener(null);
    btnAddCouponAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlDeadTimeView.setOnClickListener(null);
    rlDeadTimeView = null;
  }
}
