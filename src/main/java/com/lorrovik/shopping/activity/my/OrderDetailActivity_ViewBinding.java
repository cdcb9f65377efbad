/*
 * Connects OrderDetailActivity's view fields and click handler to an inflated layout and later
 * releases them. The constructor looks up each bound id under a source view, stores the result in
 * the matching field of the activity, and attaches a debouncing listener that forwards clicks on
 * the back arrow and both card images to onViewClicked. Those three clickable views are also kept
 * in fields of their own so unbind can detach their listeners. unbind works once per binding: it
 * clears the target reference first, then nulls every bound field and removes the listeners.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Saved so unbind can remove the listener placed on the front card image.
   */
  private View cardFrontView;

  /**
   * Saved so unbind can remove the listener placed on the back card image.
   */
  private View cardBackView;

  /**
   * Saved so unbind can remove the back arrow's listener; the activity has no field for this view.
   */
  private View backView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so every bound id must sit somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable views, which need the raw View to attach a listener.
    View view;
    // Each required lookup throws if the id is missing or is not of the given type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvOrderDetailReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receiver_name, "field 'mTvOrderDetailReceiverName'", TextView.class);
    target.mTvOrderDetailReceiverMobile = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_receiver_mobile, "field 'mTvOrderDetailReceiverMobile'", TextView.class);
    target.mTvOrderDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'mTvOrderDetailAddress'", TextView.class);
    target.mTvOrderDetailNo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_no, "field 'mTvOrderDetailNo'", TextView.class);
    target.mRvOrderDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_detail, "field 'mRvOrderDetail'", RecyclerView.class);
    target.mTvOrderDetailShopName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_shop_name, "field 'mTvOrderDetailShopName'", TextView.class);
    target.mTvOrderDetailPayWay = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_way, "field 'mTvOrderDetailPayWay'", TextView.class);
    target.mLlOrderDetailExpressName = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_express_name, "field 'mLlOrderDetailExpressName'", LinearLayout.class);
    target.mTvOrderDetailExpressName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_express_name, "field 'mTvOrderDetailExpressName'", TextView.class);
    target.mTvOrderDetailExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_express_no, "field 'mTvOrderDetailExpressNo'", TextView.class);
    target.mLlOrderDetailExpressNo = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_express_no, "field 'mLlOrderDetailExpressNo'", LinearLayout.class);
    target.mTvOrderDetailTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_total_price, "field 'mTvOrderDetailTotalPrice'", TextView.class);
    target.mTvOrderDetailCoupon = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_coupon, "field 'mTvOrderDetailCoupon'", TextView.class);
    target.mTvOrderDetailFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_freight_price, "field 'mTvOrderDetailFreightPrice'", TextView.class);
    target.mTvOrderDetailState = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_state, "field 'mTvOrderDetailState'", TextView.class);
    target.mTvOrderDetailActualPay = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_actual_pay, "field 'mTvOrderDetailActualPay'", TextView.class);
    target.mLlOrderDetailContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_container, "field 'mLlOrderDetailContainer'", LinearLayout.class);
    target.mTvOrderDetailRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_remark, "field 'mTvOrderDetailRemark'", TextView.class);
    target.mLlOrderDetailRemark = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_remark, "field 'mLlOrderDetailRemark'", LinearLayout.class);
    target.mTvOrderDetailOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_state, "field 'mTvOrderDetailOrderState'", TextView.class);
    target.mLlOrderDetailOrderState = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_order_state, "field 'mLlOrderDetailOrderState'", LinearLayout.class);
    target.mTvOrderDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_time, "field 'mTvOrderDetailTime'", TextView.class);
    target.mTvOrderDetailPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_time, "field 'mTvOrderDetailPayTime'", TextView.class);
    target.mTvOrderDetailPayNo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_pay_no, "field 'mTvOrderDetailPayNo'", TextView.class);
    target.mTvOrderDetailCollageStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_collage_start_time, "field 'mTvOrderDetailCollageStartTime'", TextView.class);
    target.mTvOrderDetailCollageTime = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_collage_time, "field 'mTvOrderDetailCollageTime'", TextView.class);
    target.mLlOrderDetailCollageStartTime = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_collage_start_time, "field 'mLlOrderDetailCollageStartTime'", LinearLayout.class);
    target.mLlOrderDetailCollageTime = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_collage_time, "field 'mLlOrderDetailCollageTime'", LinearLayout.class);
    target.mLlOrderDetailBuyRemark = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_buy_remark, "field 'mLlOrderDetailBuyRemark'", LinearLayout.class);
    target.mTvOrderDetailBuyRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_buy_remark, "field 'mTvOrderDetailBuyRemark'", TextView.class);
    // Clickable views are first found as plain Views so the same reference can be cast into the
    // field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_order_detail_card_front, "field 'mIvOrderDetailCardFront' and method 'onViewClicked'");
    target.mIvOrderDetailCardFront = Utils.castView(view, R.id.iv_order_detail_card_front, "field 'mIvOrderDetailCardFront'", ImageView.class);
    cardFrontView = view;
    // The debouncing listener ignores a repeat click arriving before the previous one has finished
    // dispatching, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order_detail_card_back, "field 'mIvOrderDetailCardBack' and method 'onViewClicked'");
    target.mIvOrderDetailCardBack = Utils.castView(view, R.id.iv_order_detail_card_back, "field 'mIvOrderDetailCardBack'", ImageView.class);
    cardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Looked up after the card images; lookup order only matters for which missing id is reported
    // first.
    target.mLlCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mLlCard'", LinearLayout.class);
    // The back arrow is bound only for its click, so the description names the method and no
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    OrderDetailActivity target = this.target;
    // A second unbind call throws here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the state check above catches any repeat call.
    this.target = null;

    // Drops every view reference the constructor stored in the activity.
    target.mTvTitle = null;
    target.mTvOrderDetailReceiverName = null;
    target.mTvOrderDetailReceiverMobile = null;
    target.mTvOrderDetailAddress = null;
    target.mTvOrderDetailNo = null;
    target.mRvOrderDetail = null;
    target.mTvOrderDetailShopName = null;
    target.mTvOrderDetailPayWay = null;
    target.mLlOrderDetailExpressName = null;
    target.mTvOrderDetailExpressName = null;
    target.mTvOrderDetailExpressNo = null;
    target.mLlOrderDetailExpressNo = null;
    target.mTvOrderDetailTotalPrice = null;
    target.mTvOrderDetailCoupon = null;
    target.mTvOrderDetailFreightPrice = null;
    target.mTvOrderDetailState = null;
    target.mTvOrderDetailActualPay = null;
    target.mLlOrderDetailContainer = null;
    target.mTvOrderDetailRemark = null;
    target.mLlOrderDetailRemark = null;
    target.mTvOrderDetailOrderState = null;
    target.mLlOrderDetailOrderState = null;
    target.mTvOrderDetailTime = null;
    target.mTvOrderDetailPayTime = null;
    target.mTvOrderDetailPayNo = null;
    target.mTvOrderDetailCollageStartTime = null;
    target.mTvOrderDetailCollageTime = null;
    target.mLlOrderDetailCollageStartTime = null;
    target.mLlOrderDetailCollageTime = null;
    target.mLlOrderDetailBuyRemark = null;
    target.mTvOrderDetailBuyRemark = null;
    target.mIvOrderDetailCardFront = null;
    target.mIvOrderDetailCardBack = null;
    target.mLlCard = null;

    // Each listener captures the activity, so it is removed from its view before the saved
    // reference is dropped; otherwise the view would still reach the activity.
    cardFrontView.setOnClickListener(null);
    cardFrontView = null;
    cardBackView.setOnClickListener(null);
    cardBackView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
