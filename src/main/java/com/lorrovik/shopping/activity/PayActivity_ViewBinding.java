/*
 * Connects PayActivity's views to its fields and click handling. The constructor looks up each
 * required view by id and assigns it to the matching activity field. Nine views also get a
 * debouncing click listener, and every one of them forwards the tapped View to the single
 * onViewClicked(View), which must tell them apart by the view it receives. The clickable views are
 * also kept in private fields so unbind can detach their listeners. unbind nulls the activity
 * fields and clears those listeners, and a second call throws.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View viewRlPayCoupon;

  private View viewEtPaySelectCoupon;

  private View viewTvJustPay;

  private View viewCardFront;

  private View viewCardBack;

  private View viewIvBack;

  private View viewRlPayAddAddress;

  private View viewIvCardAbout;

  private View viewTvPayConfirm;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Using the decor view as the root means the binding must be created after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type makes the lookup fail at once. The quoted field name
    // appears in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvPayAddress = Utils.findRequiredViewAsType(source, R.id.iv_pay_address, "field 'mIvPayAddress'", ImageView.class);
    target.mTvPayTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_price, "field 'mTvPayTotalPrice'", TextView.class);
    target.mTvPayFreight = Utils.findRequiredViewAsType(source, R.id.tv_pay_freight, "field 'mTvPayFreight'", TextView.class);
    target.mTvPayActualPay = Utils.findRequiredViewAsType(source, R.id.tv_pay_actual_pay, "field 'mTvPayActualPay'", TextView.class);
    target.mRvPay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'mRvPay'", RecyclerView.class);
    // When a view is both a field and a click target, it is found once as a plain View. castView
    // then checks its type for the field, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_pay_coupon, "field 'mRlPayCoupon' and method 'onViewClicked'");
    target.mRlPayCoupon = Utils.castView(view, R.id.rl_pay_coupon, "field 'mRlPayCoupon'", RelativeLayout.class);
    viewRlPayCoupon = view;
    // Every listener calls the same onViewClicked(v). Passing v is what lets the activity tell the
    // coupon row from the other buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPayNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_pay_no_address, "field 'mTvPayNoAddress'", TextView.class);
    target.mTvPayReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_pay_receiver_name, "field 'mTvPayReceiverName'", TextView.class);
    target.mTvPayReceiverMobile = Utils.findRequiredViewAsType(source, R.id.tv_pay_receiver_mobile, "field 'mTvPayReceiverMobile'", TextView.class);
    target.mTvPayAddress = Utils.findRequiredViewAsType(source, R.id.tv_pay_address, "field 'mTvPayAddress'", TextView.class);
    target.mLlPayHasAddress = Utils.findRequiredViewAsType(source, R.id.ll_pay_has_address, "field 'mLlPayHasAddress'", LinearLayout.class);
    target.mRlPayContainer = Utils.findRequiredViewAsType(source, R.id.rl_pay_container, "field 'mRlPayContainer'", RelativeLayout.class);
    // The coupon EditText is bound for clicks, so tapping it reaches the same handler as the
    // coupon row above.
    view = Utils.findRequiredView(source, R.id.et_pay_select_coupon, "field 'mEtPaySelectCoupon' and method 'onViewClicked'");
    target.mEtPaySelectCoupon = Utils.castView(view, R.id.et_pay_select_coupon, "field 'mEtPaySelectCoupon'", EditText.class);
    viewEtPaySelectCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPayRemark = Utils.findRequiredViewAsType(source, R.id.et_pay_remark, "field 'mEtPayRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_just_pay, "field 'mTvJustPay' and method 'onViewClicked'");
    target.mTvJustPay = Utils.castView(view, R.id.tv_just_pay, "field 'mTvJustPay'", TextView.class);
    viewTvJustPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLlHongKong holds the LinearLayout with id ll_hong_kong.
    target.mLlHongKong = Utils.findRequiredViewAsType(source, R.id.ll_hong_kong, "field 'mLlHongKong'", LinearLayout.class);
    // card_front and card_back fill mIvCardFront and mIvCardBack. mIvCardBack is the card image, not the
    // iv_back button bound further down.
    view = Utils.findRequiredView(source, R.id.card_front, "field 'mIvCardFront' and method 'onViewClicked'");
    target.mIvCardFront = Utils.castView(view, R.id.card_front, "field 'mIvCardFront'", ImageView.class);
    viewCardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the back card image; it is separate from iv_back below, yet both send their taps to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.card_back, "field 'mIvCardBack' and method 'onViewClicked'");
    target.mIvCardBack = Utils.castView(view, R.id.card_back, "field 'mIvCardBack'", ImageView.class);
    viewCardBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mLlCard'", LinearLayout.class);
    // The back icon, the add-address row, the card info icon and the confirm button are
    // click-only, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_add_address, "method 'onViewClicked'");
    viewRlPayAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_about, "method 'onViewClicked'");
    viewIvCardAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_pay_confirm and tv_just_pay are separate views that share the one handler.
    view = Utils.findRequiredView(source, R.id.tv_pay_confirm, "method 'onViewClicked'");
    viewTvPayConfirm = view;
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
    PayActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set in the constructor is nulled, including those for the clickable
    // views.
    target.mTvTitle = null;
    target.mIvPayAddress = null;
    target.mTvPayTotalPrice = null;
    target.mTvPayFreight = null;
    target.mTvPayActualPay = null;
    target.mRvPay = null;
    target.mRlPayCoupon = null;
    target.mTvPayNoAddress = null;
    target.mTvPayReceiverName = null;
    target.mTvPayReceiverMobile = null;
    target.mTvPayAddress = null;
    target.mLlPayHasAddress = null;
    target.mRlPayContainer = null;
    target.mEtPaySelectCoupon = null;
    target.mEtPayRemark = null;
    target.mTvJustPay = null;
    target.mLlHongKong = null;
    target.mIvCardFront = null;
    target.mIvCardBack = null;
    target.mLlCard = null;

    // Each stored clickable view has its listener removed and its reference dropped. This releases
    // the inner listeners, which hold the activity.
    viewRlPayCoupon.setOnClickListener(null);
    viewRlPayCoupon = null;
    viewEtPaySelectCoupon.setOnClickListener(null);
    viewEtPaySelectCoupon = null;
    viewTvJustPay.setOnClickListener(null);
    viewTvJustPay = null;
    viewCardFront.setOnClickListener(null);
    viewCardFront = null;
    viewCardBack.setOnClickListener(null);
    viewCardBack = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlPayAddAddress.setOnClickListener(null);
    viewRlPayAddAddress = null;
    viewIvCardAbout.setOnClickListener(null);
    viewIvCardAbout = null;
    viewTvPayConfirm.setOnClickListener(null);
    viewTvPayConfirm = null;
  }
}
