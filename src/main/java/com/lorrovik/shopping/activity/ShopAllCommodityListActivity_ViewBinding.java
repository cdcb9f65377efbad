/*
 * Connects ShopAllCommodityListActivity to its layout. The constructor looks up each required view
 * by id, casts it and stores it in the activity's field. It then gives six clickable views a
 * debouncing listener that forwards to onViewClicked. Those six views are kept in fields so unbind
 * can detach their listeners. unbind may run once: it leaves the activity's view fields null, and
 * a second call throws.
 */
package com.lorrovik.shopping.activity;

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

public class ShopAllCommodityListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which doubles as the already-unbound check.
   */
  private ShopAllCommodityListActivity target;

  /**
   * Views that were given click listeners, kept only so unbind can remove those listeners.
   */
  private View ivBack;
  private View rlComprehensive;
  private View rlSale;
  private View rlPopular;
  private View rlChangeStyle;
  private View rlReturnTop;

  /**
   * Binds against the window's decor view, so the ids are searched across the whole activity
   * window.
   */
  @UiThread
  public ShopAllCommodityListActivity_ViewBinding(ShopAllCommodityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAllCommodityListActivity_ViewBinding(final ShopAllCommodityListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time, naming the quoted field, when the id is missing or the view
    // has another type. A layout change therefore shows up here and not as a null later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvShopAllCommodityListComprehensive = Utils.findRequiredViewAsType(source, R.id.tv_shop_all_commodity_list_comprehensive, "field 'mTvShopAllCommodityListComprehensive'", TextView.class);
    target.mIvShopAllCommodityListComprehensiveDown = Utils.findRequiredViewAsType(source, R.id.iv_shop_all_commodity_list_comprehensive_down, "field 'mIvShopAllCommodityListComprehensiveDown'", ImageView.class);
    target.mTvShopAllCommodityListSale = Utils.findRequiredViewAsType(source, R.id.tv_shop_all_commodity_list_sale, "field 'mTvShopAllCommodityListSale'", TextView.class);
    target.mIvShopAllCommodityListSaleUp = Utils.findRequiredViewAsType(source, R.id.iv_shop_all_commodity_list_sale_up, "field 'mIvShopAllCommodityListSaleUp'", ImageView.class);
    target.mIvShopAllCommodityListSaleDown = Utils.findRequiredViewAsType(source, R.id.iv_shop_all_commodity_list_sale_down, "field 'mIvShopAllCommodityListSaleDown'", ImageView.class);
    target.mTvShopAllCommodityListPopular = Utils.findRequiredViewAsType(source, R.id.tv_shop_all_commodity_list_popular, "field 'mTvShopAllCommodityListPopular'", TextView.class);
    target.mIvShopAllCommodityListPopularUp = Utils.findRequiredViewAsType(source, R.id.iv_shop_all_commodity_list_popular_up, "field 'mIvShopAllCommodityListPopularUp'", ImageView.class);
    target.mIvShopAllCommodityListPopularDown = Utils.findRequiredViewAsType(source, R.id.iv_shop_all_commodity_list_popular_down, "field 'mIvShopAllCommodityListPopularDown'", ImageView.class);
    target.mIvShopAllCommodityListChangeStyle = Utils.findRequiredViewAsType(source, R.id.iv_shop_all_commodity_list_change_style, "field 'mIvShopAllCommodityListChangeStyle'", ImageView.class);
    target.mRvShopAllCommodityList = Utils.findRequiredViewAsType(source, R.id.rv_shop_all_commodity_list, "field 'mRvShopAllCommodityList'", RecyclerView.class);
    target.mSrlShopAllCommodityList = Utils.findRequiredViewAsType(source, R.id.srl_shop_all_commodity_list, "field 'mSrlShopAllCommodityList'", SmartRefreshLayout.class);
    target.mLlShopAllCommodityListTop = Utils.findRequiredViewAsType(source, R.id.ll_shop_all_commodity_list_top, "field 'mLlShopAllCommodityListTop'", LinearLayout.class);
    target.mLlShopAllCommodityListReturnTop = Utils.findRequiredViewAsType(source, R.id.ll_shop_all_commodity_list_return_top, "field 'mLlShopAllCommodityListReturnTop'", LinearLayout.class);
    // Each debouncing listener drops a click that arrives before the main thread has run again
    // after an accepted one. It then passes the tapped view to the activity's single handler,
    // which switches on the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_all_commodity_list_comprehensive, "method 'onViewClicked'");
    rlComprehensive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_all_commodity_list_sale, "method 'onViewClicked'");
    rlSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_all_commodity_list_popular, "method 'onViewClicked'");
    rlPopular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_all_commodity_list_change_style, "method 'onViewClicked'");
    rlChangeStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This click target is a different view from the animated return-to-top container bound above.
    // onViewClicked switches on this id.
    view = Utils.findRequiredView(source, R.id.rl_shop_shop_all_commodity_list_return_top, "method 'onViewClicked'");
    rlReturnTop = view;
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
    ShopAllCommodityListActivity target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets callbacks that outlive the views, such as the end of the
    // return-to-top hide animation, see null instead of a detached view.
    target.mTvTitle = null;
    target.mTvShopAllCommodityListComprehensive = null;
    target.mIvShopAllCommodityListComprehensiveDown = null;
    target.mTvShopAllCommodityListSale = null;
    target.mIvShopAllCommodityListSaleUp = null;
    target.mIvShopAllCommodityListSaleDown = null;
    target.mTvShopAllCommodityListPopular = null;
    target.mIvShopAllCommodityListPopularUp = null;
    target.mIvShopAllCommodityListPopularDown = null;
    target.mIvShopAllCommodityListChangeStyle = null;
    target.mRvShopAllCommodityList = null;
    target.mSrlShopAllCommodityList = null;
    target.mLlShopAllCommodityListTop = null;
    target.mLlShopAllCommodityListReturnTop = null;

    // Removing the listeners stops a late click from calling into the released activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
    rlComprehensive.setOnClickListener(null);
    rlComprehensive = null;
    rlSale.setOnClickListener(null);
    rlSale = null;
    rlPopular.setOnClickListener(null);
    rlPopular = null;
    rlChangeStyle.setOnClickListener(null);
    rlChangeStyle = null;
    rlReturnTop.setOnClickListener(null);
    rlReturnTop = null;
  }
}
