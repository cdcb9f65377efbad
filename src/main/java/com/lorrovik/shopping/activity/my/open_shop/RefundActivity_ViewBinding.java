/*
 * Connects the refund screen's views to RefundActivity. The constructor finds each required view
 * under the given root and assigns it to the activity's fields. It then wires the back,
 * decision-row and confirm views to the activity's onViewClicked through debouncing listeners.
 * Those three clickable views are kept here so unbind can detach their listeners and null every
 * field it set. unbind is allowed once, and a second call throws IllegalStateException.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; the null marks the binding as already cleared.
   */
  private RefundActivity target;

  /**
   * These three fields keep the views that got click listeners, because the activity has no fields
   * for them.
   */
  private View viewIvBack;

  private View viewRlRefundAgree;

  private View viewBtnRefundConfirm;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the given class; the quoted
    // text names the field in that message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRefundAgree = Utils.findRequiredViewAsType(source, R.id.tv_refund_agree, "field 'mTvRefundAgree'", TextView.class);
    target.mEtRefundTab = Utils.findRequiredViewAsType(source, R.id.et_refund_tab, "field 'mEtRefundTab'", EditText.class);
    target.mEtOrderBackMoney = Utils.findRequiredViewAsType(source, R.id.et_order_back_money, "field 'mEtOrderBackMoney'", TextView.class);
    target.mEtOrderBackReason = Utils.findRequiredViewAsType(source, R.id.et_order_back_reason, "field 'mEtOrderBackReason'", TextView.class);
    target.mRvOrderBack = Utils.findRequiredViewAsType(source, R.id.rv_order_back, "field 'mRvOrderBack'", RecyclerView.class);
    target.mEtOrderBackName = Utils.findRequiredViewAsType(source, R.id.et_order_back_name, "field 'mEtOrderBackName'", TextView.class);
    target.mLlOrderBackName = Utils.findRequiredViewAsType(source, R.id.ll_order_back_name, "field 'mLlOrderBackName'", LinearLayout.class);
    target.mEtOrderBackNo = Utils.findRequiredViewAsType(source, R.id.et_order_back_no, "field 'mEtOrderBackNo'", TextView.class);
    target.mLlOrderBackNo = Utils.findRequiredViewAsType(source, R.id.ll_order_back_no, "field 'mLlOrderBackNo'", LinearLayout.class);
    target.mLlRefundBottom = Utils.findRequiredViewAsType(source, R.id.ll_refund_bottom, "field 'mLlRefundBottom'", LinearLayout.class);
    target.mLlRefundRemark = Utils.findRequiredViewAsType(source, R.id.ll_refund_remark, "field 'mLlRefundRemark'", LinearLayout.class);
    target.mTvRefundRemark = Utils.findRequiredViewAsType(source, R.id.tv_refund_remark, "field 'mTvRefundRemark'", TextView.class);
    // The local view is reused for each clickable view and copied into its field first.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Debouncing drops repeat clicks until the current one is handled, so a fast double tap on
    // confirm calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refund_agree, "method 'onViewClicked'");
    viewRlRefundAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund_confirm, "method 'onViewClicked'");
    viewBtnRefundConfirm = view;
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
    RefundActivity target = this.target;
    // Fails fast on a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRefundAgree = null;
    target.mEtRefundTab = null;
    target.mEtOrderBackMoney = null;
    target.mEtOrderBackReason = null;
    target.mRvOrderBack = null;
    target.mEtOrderBackName = null;
    target.mLlOrderBackName = null;
    target.mEtOrderBackNo = null;
    target.mLlOrderBackNo = null;
    target.mLlRefundBottom = null;
    target.mLlRefundRemark = null;
    target.mTvRefundRemark = null;

    // Removing each listener drops the anonymous listener and its reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlRefundAgree.setOnClickListener(null);
    viewRlRefundAgree = null;
    viewBtnRefundConfirm.setOnClickListener(null);
    viewBtnRefundConfirm = null;
  }
}
