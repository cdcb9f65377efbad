/*
 * Binds eleven view fields and eight click targets of CommodityBatchManageActivity under a root
 * view, which by default is the activity window's decor view. The sale, latest-sort and screen
 * controls are split: their text and icon views are bound as fields, while clicks go to separate
 * rl_ ids. All eight listeners pass the clicked View to one onViewClicked(View), so that method
 * must branch on the view it gets. unbind may run only once. It clears the target, sets the fields
 * to null and removes the eight listeners.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommodityBatchManageActivity_ViewBinding implements Unbinder {
  private CommodityBatchManageActivity target;

  /**
   * Click targets are kept only so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewSale;

  private View viewLatestSort;

  private View viewScreen;

  private View viewSelectAll;

  private View viewDelete;

  private View viewGround;

  private View viewUndercarriage;

  @UiThread
  public CommodityBatchManageActivity_ViewBinding(CommodityBatchManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityBatchManageActivity_ViewBinding(final CommodityBatchManageActivity target,
      View source) {
    this.target = target;

    View view;
    // A lookup throws with the quoted field name when an id is missing or has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCommodityManageSale = Utils.findRequiredViewAsType(source, R.id.tv_commodity_manage_sale, "field 'mTvCommodityManageSale'", TextView.class);
    target.mIvCommodityManageSale = Utils.findRequiredViewAsType(source, R.id.iv_commodity_manage_sale, "field 'mIvCommodityManageSale'", ImageView.class);
    target.mTvCommodityManageLatestSort = Utils.findRequiredViewAsType(source, R.id.tv_commodity_manage_latest_sort, "field 'mTvCommodityManageLatestSort'", TextView.class);
    target.mIvCommodityManageLatestSort = Utils.findRequiredViewAsType(source, R.id.iv_commodity_manage_latest_sort, "field 'mIvCommodityManageLatestSort'", ImageView.class);
    target.mTvBatchScreen = Utils.findRequiredViewAsType(source, R.id.tv_batch_screen, "field 'mTvBatchScreen'", TextView.class);
    target.mIvBatchScreen = Utils.findRequiredViewAsType(source, R.id.iv_batch_screen, "field 'mIvBatchScreen'", ImageView.class);
    target.mRvBatchManage = Utils.findRequiredViewAsType(source, R.id.rv_batch_manage, "field 'mRvBatchManage'", RecyclerView.class);
    // The select-all icon is only a field. Taps on it are caught by the ll_batch_select_all target
    // below.
    target.mIvBatchSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_batch_select_all, "field 'mIvBatchSelectAll'", ImageView.class);
    target.mSrlBatchManage = Utils.findRequiredViewAsType(source, R.id.srl_batch_manage, "field 'mSrlBatchManage'", SmartRefreshLayout.class);
    target.mLlBatchManageTop = Utils.findRequiredViewAsType(source, R.id.ll_batch_manage_top, "field 'mLlBatchManageTop'", LinearLayout.class);
    // The view variable is reused for each target: it is looked up, saved in its field, and then
    // given a listener that passes the clicked view on.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double tap on
    // an action runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_batch_manage_sale, "method 'onViewClicked'");
    viewSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The sort and screen rows carry the clicks, while the text and icon views bound above only
    // show their state.
    view = Utils.findRequiredView(source, R.id.rl_batch_latest_sort, "method 'onViewClicked'");
    viewLatestSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_batch_screen, "method 'onViewClicked'");
    viewScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_batch_select_all, "method 'onViewClicked'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete, ground and undercarriage targets reach the same onViewClicked as the others,
    // each with its own view.
    view = Utils.findRequiredView(source, R.id.tv_batch_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_ground, "method 'onViewClicked'");
    viewGround = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_undercarriage, "method 'onViewClicked'");
    viewUndercarriage = view;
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
    CommodityBatchManageActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the activity's views be released once the binding is gone.
    target.mTvTitle = null;
    target.mTvCommodityManageSale = null;
    target.mIvCommodityManageSale = null;
    target.mTvCommodityManageLatestSort = null;
    target.mIvCommodityManageLatestSort = null;
    target.mTvBatchScreen = null;
    target.mIvBatchScreen = null;
    target.mRvBatchManage = null;
    target.mIvBatchSelectAll = null;
    target.mSrlBatchManage = null;
    target.mLlBatchManageTop = null;

    // Listeners are detached in the order they were attached, and each reference is then dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSale.setOnClickListener(null);
    viewSale = null;
    viewLatestSort.setOnClickListener(null);
    viewLatestSort = null;
    viewScreen.setOnClickListener(null);
    viewScreen = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewGround.setOnClickListener(null);
    viewGround = null;
    viewUndercarriage.setOnClickListener(null);
    viewUndercarriage = null;
  }
}
