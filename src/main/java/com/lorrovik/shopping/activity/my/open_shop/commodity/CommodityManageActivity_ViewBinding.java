/*
 * Connects the commodity list screen's fields and click handlers to the views of its layout, and
 * later releases them. The constructor looks up each required view by id under a root view and
 * writes the ten widget fields on the activity. It also attaches one debouncing click listener to
 * each of seven clickable views, all of which call the activity's onViewClicked. Those seven views
 * are kept here only so that unbind can detach their listeners. unbind may be called once; a
 * second call throws.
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

public class CommodityManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; set back to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private CommodityManageActivity target;

  /**
   * The fields from here through viewScreen hold the clickable views only so unbind can remove
   * their listeners; the activity has no field for most of them.
   */
  private View viewBack;

  private View viewAdd;

  private View viewClassify;

  private View viewBatch;

  private View viewSale;

  private View viewLatestSort;

  private View viewScreen;

  @UiThread
  public CommodityManageActivity_ViewBinding(CommodityManageActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window and the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityManageActivity_ViewBinding(final CommodityManageActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // Every listener here forwards to the same onViewClicked, which tells the views apart by id;
    // the debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step; a missing id or a view of the wrong
    // class fails here with the quoted field description.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    target.mRvCommodityManage = Utils.findRequiredViewAsType(source, R.id.rv_commodity_manage, "field 'mRvCommodityManage'", RecyclerView.class);
    target.mSrlCommodityManage = Utils.findRequiredViewAsType(source, R.id.srl_commodity_manage, "field 'mSrlCommodityManage'", SmartRefreshLayout.class);
    target.mLlCommodityManageTop = Utils.findRequiredViewAsType(source, R.id.ll_commodity_manage_top, "field 'mLlCommodityManageTop'", LinearLayout.class);
    target.mTvCommodityManageSale = Utils.findRequiredViewAsType(source, R.id.tv_commodity_manage_sale, "field 'mTvCommodityManageSale'", TextView.class);
    target.mTvCommodityManageLatestSort = Utils.findRequiredViewAsType(source, R.id.tv_commodity_manage_latest_sort, "field 'mTvCommodityManageLatestSort'", TextView.class);
    target.mTvCommodityManageScreen = Utils.findRequiredViewAsType(source, R.id.tv_commodity_manage_screen, "field 'mTvCommodityManageScreen'", TextView.class);
    target.mIvCommodityManageScreen = Utils.findRequiredViewAsType(source, R.id.iv_commodity_manage_screen, "field 'mIvCommodityManageScreen'", ImageView.class);
    // The add, classify, batch, sale, latest-sort and screen views only take clicks and are not
    // assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_add, "method 'onViewClicked'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_classify, "method 'onViewClicked'");
    viewClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_manage_batch, "method 'onViewClicked'");
    viewBatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commodity_manage_sale, "method 'onViewClicked'");
    viewSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commodity_manage_latest_sort, "method 'onViewClicked'");
    viewLatestSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commodity_manage_screen, "method 'onViewClicked'");
    viewScreen = view;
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
    // The field is copied and then nulled before anything else, so a second unbind hits the guard
    // instead of clearing twice.
    CommodityManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the widget references lets the activity stop holding views once bindings are
    // cleared.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvRightIcon = null;
    target.mRvCommodityManage = null;
    target.mSrlCommodityManage = null;
    target.mLlCommodityManageTop = null;
    target.mTvCommodityManageSale = null;
    target.mTvCommodityManageLatestSort = null;
    target.mTvCommodityManageScreen = null;
    target.mIvCommodityManageScreen = null;

    // Each listener captures the activity, so it is detached here; otherwise a view that outlives
    // the screen would keep the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewClassify.setOnClickListener(null);
    viewClassify = null;
    viewBatch.setOnClickListener(null);
    viewBatch = null;
    viewSale.setOnClickListener(null);
    viewSale = null;
    viewLatestSort.setOnClickListener(null);
    viewLatestSort = null;
    viewScreen.setOnClickListener(null);
    viewScreen = null;
  }
}
