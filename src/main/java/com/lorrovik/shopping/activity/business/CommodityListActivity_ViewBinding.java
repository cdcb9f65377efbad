/*
 * Connects CommodityListActivity to its layout. The constructor looks up the four views the
 * activity uses, stores them in its fields and wires the back button to onViewClicked. unbind
 * reverses this by clearing those fields and the click listener, and it can succeed only once per
 * binding.
 */
package com.lorrovik.shopping.activity.business;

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

public class CommodityListActivity_ViewBinding implements Unbinder {
  private CommodityListActivity target;

  private View backView;

  @UiThread
  public CommodityListActivity_ViewBinding(CommodityListActivity target) {
    // Uses the window's decor view as the root, so the views are searched across the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityListActivity_ViewBinding(final CommodityListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type, and names the quoted
    // field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvCommodityList = Utils.findRequiredViewAsType(source, R.id.rv_commodity_list, "field 'mRvCommodityList'", RecyclerView.class);
    target.mSrlCommodityList = Utils.findRequiredViewAsType(source, R.id.srl_commodity_list, "field 'mSrlCommodityList'", SmartRefreshLayout.class);
    target.mLlCommodityListEmpty = Utils.findRequiredViewAsType(source, R.id.ll_commodity_list_empty, "field 'mLlCommodityListEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops clicks that arrive right after another one, so a rapid double
    // tap is handled as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityListActivity target = this.target;
    // A second unbind throws instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvCommodityList = null;
    target.mSrlCommodityList = null;
    target.mLlCommodityListEmpty = null;

    // backView is kept only so its listener can be removed here, which drops the listener's
    // reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
