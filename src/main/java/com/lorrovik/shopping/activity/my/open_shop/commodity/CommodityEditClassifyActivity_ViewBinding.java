/*
 * Connects the activity's views to its fields, sends clicks from four views to onViewClicked, and
 * undoes both in unbind. The two-argument constructor does all the lookups and keeps each
 * clickable view in its own field. unbind later uses those fields to detach the listeners.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommodityEditClassifyActivity_ViewBinding implements Unbinder {
  private CommodityEditClassifyActivity target;

  private View rightTextView;

  private View yesView;

  private View noView;

  private View backView;

  @UiThread
  public CommodityEditClassifyActivity_ViewBinding(CommodityEditClassifyActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityEditClassifyActivity_ViewBinding(CommodityEditClassifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view is fetched once and used both as a field and as a click target. It is also kept in
    // rightTextView so that unbind can remove its listener. findRequiredView fails with the given
    // description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled. This prevents a quick double tap, for example on save, from calling onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtCommodityEditClassifyTitle = Utils.findRequiredViewAsType(source, R.id.et_commodity_edit_classify_title, "field 'mEtCommodityEditClassifyTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commodity_edit_classify_yes, "field 'mTvCommodityEditClassifyYes' and method 'onViewClicked'");
    target.mTvCommodityEditClassifyYes = Utils.castView(view, R.id.tv_commodity_edit_classify_yes, "field 'mTvCommodityEditClassifyYes'", TextView.class);
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commodity_edit_classify_no, "field 'mTvCommodityEditClassifyNo' and method 'onViewClicked'");
    target.mTvCommodityEditClassifyNo = Utils.castView(view, R.id.tv_commodity_edit_classify_no, "field 'mTvCommodityEditClassifyNo'", TextView.class);
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRvCommodityEditClassify = Utils.findRequiredViewAsType(source, R.id.rv_commodity_edit_classify, "field 'mRvCommodityEditClassify'", RecyclerView.class);
    target.mRvCommodityEditUnClassify = Utils.findRequiredViewAsType(source, R.id.rv_commodity_edit_un_classify, "field 'mRvCommodityEditUnClassify'", RecyclerView.class);
    target.mSrlCommodityClassify = Utils.findRequiredViewAsType(source, R.id.srl_commodity_classify, "field 'mSrlCommodityClassify'", SmartRefreshLayout.class);
    // The back view has no field in the activity; it is kept only in backView so that its listener
    // can be cleared.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    CommodityEditClassifyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRightText = null;
    target.mEtCommodityEditClassifyTitle = null;
    target.mTvCommodityEditClassifyYes = null;
    target.mTvCommodityEditClassifyNo = null;
    target.mRvCommodityEditClassify = null;
    target.mRvCommodityEditUnClassify = null;
    target.mSrlCommodityClassify = null;

    // Removing the listeners stops these views from keeping the activity reachable through their
    // click handlers.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
