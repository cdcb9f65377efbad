/*
 * Binds five views of the bill screen into BillActivity and sends clicks from the empty-state
 * share view and the back button to its onViewClicked. unbind clears those five fields, detaches
 * both listeners and throws if it is called a second time.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillActivity_ViewBinding implements Unbinder {
  private BillActivity target;

  private View llBillEmptyShareView;

  private View ivBackView;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // Searches the whole window, so the layout must already be set, or a missing required id
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bill_empty_share, "field 'mLlBillEmptyShare' and method 'onViewClicked'");
    target.mLlBillEmptyShare = Utils.castView(view, R.id.ll_bill_empty_share, "field 'mLlBillEmptyShare'", LinearLayout.class);
    llBillEmptyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlBillEmpty = Utils.findRequiredViewAsType(source, R.id.ll_bill_empty, "field 'mLlBillEmpty'", LinearLayout.class);
    target.mRvBillDetail = Utils.findRequiredViewAsType(source, R.id.rv_bill_detail, "field 'mRvBillDetail'", RecyclerView.class);
    target.mSrlBillDetail = Utils.findRequiredViewAsType(source, R.id.srl_bill_detail, "field 'mSrlBillDetail'", SmartRefreshLayout.class);
    // The back button is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind is caught by the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mLlBillEmptyShare = null;
    target.mLlBillEmpty = null;
    target.mRvBillDetail = null;
    target.mSrlBillDetail = null;

    // Removing the listeners ends their captured reference to the activity, so later clicks no
    // longer reach it.
    llBillEmptyShareView.setOnClickListener(null);
    llBillEmptyShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
