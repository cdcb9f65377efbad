/*
 * Attaches ShopManageActivity to the views of its layout when constructed. Each lookup carries a
 * description of the field or method it serves, and Butter Knife uses it in the error it throws
 * when an id is missing or of the wrong type, so layout mismatches fail here rather than at first
 * use. The twelve clickable views are held only by this object, never by the activity, which is
 * what lets unbind reach them later. unbind may run once; a second call throws.
 */
package com.lorrovik.shopping.activity.my.open_shop.shop;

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

/**
 * Binds the ShopManageActivity fields to the views of its layout and routes the clickable views
 * to onViewClicked. unbind() clears the fields and detaches the listeners.
 */
public class ShopManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that it already ran.
   */
  private ShopManageActivity target;

  /**
   * One field per clickable view, kept only so unbind can detach its listener and drop the
   * reference.
   */
  private View viewIvShopManageBack;

  private View viewLlShopManageBinaryCode;

  private View viewTvShopManagePreview;

  private View viewLlShopManageCommodityManage;

  private View viewLlShopManageDecorate;

  private View viewLlShopManageShare;

  private View viewLlShopManageSetting;

  /**
   * The screen, latest-sort and sale rows share onViewClicked with every other clickable view, so
   * only the clicked view's id separates them.
   */
  private View viewRlShopManageScreen;

  private View viewRlShopManageLatestSort;

  private View viewRlShopManageSale;

  private View viewLlShopManageTop;

  private View viewRlShopManageSearch;

  @UiThread
  public ShopManageActivity_ViewBinding(ShopManageActivity target) {
    // With no root given, lookups search the window's decor view, so the activity's content view
    // must be set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopManageActivity_ViewBinding(final ShopManageActivity target, View source) {
    this.target = target;

    // A single local is reused for every clickable lookup; each result is copied into its own
    // field before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType also casts to the given class, so a view of another type fails here
    // with the field name in the message.
    target.mIvShopManageHouseImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_manage_house_img, "field 'mIvShopManageHouseImg'", ImageView.class);
    target.mTvShopManageName = Utils.findRequiredViewAsType(source, R.id.tv_shop_manage_name, "field 'mTvShopManageName'", TextView.class);
    target.mTvShopManageDomain = Utils.findRequiredViewAsType(source, R.id.tv_shop_manage_domain, "field 'mTvShopManageDomain'", TextView.class);
    target.mTvShopManageLatestSort = Utils.findRequiredViewAsType(source, R.id.tv_shop_manage_latest_sort, "field 'mTvShopManageLatestSort'", TextView.class);
    target.mTvShopManageSale = Utils.findRequiredViewAsType(source, R.id.tv_shop_manage_sale, "field 'mTvShopManageSale'", TextView.class);
    target.mTvShopManageScreen = Utils.findRequiredViewAsType(source, R.id.tv_shop_manage_screen, "field 'mTvShopManageScreen'", TextView.class);
    target.mIvShopManageScreen = Utils.findRequiredViewAsType(source, R.id.iv_shop_manage_screen, "field 'mIvShopManageScreen'", ImageView.class);
    target.mLlShopManageCommodityTop = Utils.findRequiredViewAsType(source, R.id.ll_shop_manage_commodity_top, "field 'mLlShopManageCommodityTop'", LinearLayout.class);
    // The recycler and refresh views are only bound here; nothing in this class attaches listeners
    // to them.
    target.mRvShopManage = Utils.findRequiredViewAsType(source, R.id.rv_shop_manage, "field 'mRvShopManage'", RecyclerView.class);
    target.mSrlShopManage = Utils.findRequiredViewAsType(source, R.id.srl_shop_manage, "field 'mSrlShopManage'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_manage_back, "method 'onViewClicked'");
    viewIvShopManageBack = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the current one has
    // been handled on the main thread. The guard is shared by all such listeners, so a quick tap
    // on two rows triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, and it is all the activity receives to tell the
        // twelve sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_manage_binary_code, "method 'onViewClicked'");
    viewLlShopManageBinaryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_manage_preview, "method 'onViewClicked'");
    viewTvShopManagePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_manage_commodity_manage, "method 'onViewClicked'");
    viewLlShopManageCommodityManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_manage_decorate, "method 'onViewClicked'");
    viewLlShopManageDecorate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_manage_share, "method 'onViewClicked'");
    viewLlShopManageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_manage_setting, "method 'onViewClicked'");
    viewLlShopManageSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_manage_screen, "method 'onViewClicked'");
    viewRlShopManageScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_manage_latest_sort, "method 'onViewClicked'");
    viewRlShopManageLatestSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_manage_sale, "method 'onViewClicked'");
    viewRlShopManageSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_manage_top, "method 'onViewClicked'");
    viewLlShopManageTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding a clickable view takes a new field, a listener block like these, and a matching pair
    // of lines in unbind.
    view = Utils.findRequiredView(source, R.id.rl_shop_manage_search, "method 'onViewClicked'");
    viewRlShopManageSearch = view;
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
    // Reading target and nulling it first makes a second unbind throw instead of touching views
    // that may already be gone.
    ShopManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so the activity no longer points into this layout.
    target.mIvShopManageHouseImg = null;
    target.mTvShopManageName = null;
    target.mTvShopManageDomain = null;
    target.mTvShopManageLatestSort = null;
    target.mTvShopManageSale = null;
    target.mTvShopManageScreen = null;
    target.mIvShopManageScreen = null;
    target.mLlShopManageCommodityTop = null;
    target.mRvShopManage = null;
    target.mSrlShopManage = null;

    // Each listener is removed through its field before that field is nulled; reversing the pair
    // would leave the listener attached with nothing left to reach it.
    viewIvShopManageBack.setOnClickListener(null);
    viewIvShopManageBack = null;
    viewLlShopManageBinaryCode.setOnClickListener(null);
    viewLlShopManageBinaryCode = null;
    viewTvShopManagePreview.setOnClickListener(null);
    viewTvShopManagePreview = null;
    viewLlShopManageCommodityManage.setOnClickListener(null);
    viewLlShopManageCommodityManage = null;
    viewLlShopManageDecorate.setOnClickListener(null);
    viewLlShopManageDecorate = null;
    viewLlShopManageShare.setOnClickListener(null);
    viewLlShopManageShare = null;
    viewLlShopManageSetting.setOnClickListener(null);
    viewLlShopManageSetting = null;
    viewRlShopManageScreen.setOnClickListener(null);
    viewRlShopManageScreen = null;
    viewRlShopManageLatestSort.setOnClickListener(null);
    viewRlShopManageLatestSort = null;
    viewRlShopManageSale.setOnClickListener(null);
    viewRlShopManageSale = null;
    viewLlShopManageTop.setOnClickListener(null);
    viewLlShopManageTop = null;
    viewRlShopManageSearch.setOnClickListener(null);
    viewRlShopManageSearch = null;
  }
}
