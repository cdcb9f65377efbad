/*
 * Looks up each of the ShopActivity's views by id in the source view, casts it to the type of the
 * activity's field and stores it there, so the fields can be used as soon as the constructor
 * returns. Eleven clickable views get a DebouncingOnClickListener that passes the clicked view to
 * target.onViewClicked, so the activity tells them apart by id. References to those eleven views
 * are also kept in this object. unbind() can then detach the listeners even after it has nulled
 * the activity's fields, and a second unbind() throws.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.youth.banner.Banner;

/**
 * Binds the ShopActivity fields to the views of its layout and routes the clickable views to
 * onViewClicked. unbind() clears the fields and detaches the listeners.
 */
public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which uses it to tell that the bindings are already cleared.
   */
  private ShopActivity target;

  /**
   * Same view as target.mIvRightIcon. It is held here because unbind() clears the activity's field
   * before it removes the listener.
   */
  private View viewIvRightIcon;

  private View viewRlShopBottomCommodityClassify;

  /**
   * iv_back and the views below have no field in the activity, so this reference is unbind()'s
   * only handle on them.
   */
  private View viewIvBack;

  private View viewRlShopCollection;

  private View viewRlShopBottomCustomerService;

  private View viewLlShopHome;

  private View viewLlShopNew;

  private View viewLlShopTotalCommodity;

  private View viewIvShopBinaryCode;

  private View viewLlBusinessSearch;

  private View viewRlShopReturnTop;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set. Otherwise
   * the first required lookup fails and the constructor throws.
   */
  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an id missing from source, or a view of another type, throws, and
   * the quoted description names the field or method in that error.
   */
  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // A single lookup serves both the cast into the field and the click listener below.
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'mIvRightIcon' and method 'onViewClicked'");
    target.mIvRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    viewIvRightIcon = view;
    // The anonymous listener captures the final target parameter, so the view holds a reference to
    // the activity until unbind() removes it. Clicks that arrive before the debounce re-enables
    // are dropped, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mShopTopBanner = Utils.findRequiredViewAsType(source, R.id.shop_top_banner, "field 'mShopTopBanner'", Banner.class);
    target.mTvShopTotalCommodity = Utils.findRequiredViewAsType(source, R.id.tv_shop_total_commodity, "field 'mTvShopTotalCommodity'", TextView.class);
    target.mTvShopNew = Utils.findRequiredViewAsType(source, R.id.tv_shop_new, "field 'mTvShopNew'", TextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mIvShopRank = Utils.findRequiredViewAsType(source, R.id.iv_shop_rank, "field 'mIvShopRank'", ImageView.class);
    target.mTvShopRank = Utils.findRequiredViewAsType(source, R.id.tv_shop_rank, "field 'mTvShopRank'", TextView.class);
    target.mIvShopCollection = Utils.findRequiredViewAsType(source, R.id.iv_shop_collection, "field 'mIvShopCollection'", ImageView.class);
    target.mTvShopCollection = Utils.findRequiredViewAsType(source, R.id.tv_shop_collection, "field 'mTvShopCollection'", TextView.class);
    target.mIvShopSmallHouse = Utils.findRequiredViewAsType(source, R.id.iv_shop_small_house, "field 'mIvShopSmallHouse'", ImageView.class);
    target.mTvShopNewText = Utils.findRequiredViewAsType(source, R.id.tv_shop_new_text, "field 'mTvShopNewText'", TextView.class);
    target.mTvShopTotalCommodityText = Utils.findRequiredViewAsType(source, R.id.tv_shop_total_commodity_text, "field 'mTvShopTotalCommodityText'", TextView.class);
    target.mShopBottomBanner = Utils.findRequiredViewAsType(source, R.id.shop_bottom_banner, "field 'mShopBottomBanner'", Banner.class);
    // No cast is needed for a plain View field, so findRequiredView is used without a type.
    target.mViewShopBottomBanner = Utils.findRequiredView(source, R.id.view_shop_bottom_banner, "field 'mViewShopBottomBanner'");
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
    target.mViewShopBottomService = Utils.findRequiredView(source, R.id.view_shop_bottom_service, "field 'mViewShopBottomService'");
    target.mRlMyShopBottomService = Utils.findRequiredViewAsType(source, R.id.rl_my_shop_bottom_service, "field 'mRlMyShopBottomService'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_shop_bottom_commodity_classify, "field 'mRlShopBottomCommodityClassify' and method 'onViewClicked'");
    target.mRlShopBottomCommodityClassify = Utils.castView(view, R.id.rl_shop_bottom_commodity_classify, "field 'mRlShopBottomCommodityClassify'", RelativeLayout.class);
    viewRlShopBottomCommodityClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlShopBottomAddress = Utils.findRequiredViewAsType(source, R.id.ll_shop_bottom_address, "field 'mLlShopBottomAddress'", LinearLayout.class);
    target.mRlShopContainer = Utils.findRequiredViewAsType(source, R.id.rl_shop_container, "field 'mRlShopContainer'", RelativeLayout.class);
    target.mLlShopReturnTop = Utils.findRequiredViewAsType(source, R.id.ll_shop_return_top, "field 'mLlShopReturnTop'", LinearLayout.class);
    target.mNsvShop = Utils.findRequiredViewAsType(source, R.id.nsv_shop, "field 'mNsvShop'", NestedScrollView.class);
    target.mIvShopHome = Utils.findRequiredViewAsType(source, R.id.iv_shop_home, "field 'mIvShopHome'", ImageView.class);
    target.mTvShopHome = Utils.findRequiredViewAsType(source, R.id.tv_shop_home, "field 'mTvShopHome'", TextView.class);
    // This view is only looked up to attach the listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_collection, "method 'onViewClicked'");
    viewRlShopCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_bottom_customer_service, "method 'onViewClicked'");
    viewRlShopBottomCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_home, "method 'onViewClicked'");
    viewLlShopHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_new, "method 'onViewClicked'");
    viewLlShopNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_total_commodity, "method 'onViewClicked'");
    viewLlShopTotalCommodity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_binary_code, "method 'onViewClicked'");
    viewIvShopBinaryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_search, "method 'onViewClicked'");
    viewLlBusinessSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_return_top, "method 'onViewClicked'");
    viewRlShopReturnTop = view;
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
    ShopActivity target = this.target;
    // unbind() can run only once per binding; a second call throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure later in this method still leaves the binding marked
    // as cleared.
    this.target = null;

    // Nulling the activity's fields drops its references to views of the old layout.
    target.mTvTitle = null;
    target.mIvRightIcon = null;
    target.mShopTopBanner = null;
    target.mTvShopTotalCommodity = null;
    target.mTvShopNew = null;
    target.mTvShopName = null;
    target.mIvShopRank = null;
    target.mTvShopRank = null;
    target.mIvShopCollection = null;
    target.mTvShopCollection = null;
    target.mIvShopSmallHouse = null;
    target.mTvShopNewText = null;
    target.mTvShopTotalCommodityText = null;
    target.mShopBottomBanner = null;
    target.mViewShopBottomBanner = null;
    target.mTvShopAddress = null;
    target.mViewShopBottomService = null;
    target.mRlMyShopBottomService = null;
    target.mRlShopBottomCommodityClassify = null;
    target.mLlShopBottomAddress = null;
    target.mRlShopContainer = null;
    target.mLlShopReturnTop = null;
    target.mNsvShop = null;
    target.mIvShopHome = null;
    target.mTvShopHome = null;

    // Removing the listener drops the view's reference to the captured activity, and nulling the
    // field drops this object's reference to the view.
    viewIvRightIcon.setOnClickListener(null);
    viewIvRightIcon = null;
    viewRlShopBottomCommodityClassify.setOnClickListener(null);
    viewRlShopBottomCommodityClassify = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlShopCollection.setOnClickListener(null);
    viewRlShopCollection = null;
    viewRlShopBottomCustomerService.setOnClickListener(null);
    viewRlShopBottomCustomerService = null;
    viewLlShopHome.setOnClickListener(null);
    viewLlShopHome = null;
    viewLlShopNew.setOnClickListener(null);
    viewLlShopNew = null;
    viewLlShopTotalCommodity.setOnClickListener(null);
    viewLlShopTotalCommodity = null;
    viewIvShopBinaryCode.setOnClickListener(null);
    viewIvShopBinaryCode = null;
    viewLlBusinessSearch.setOnClickListener(null);
    viewLlBusinessSearch = null;
    viewRlShopReturnTop.setOnClickListener(null);
    viewRlShopReturnTop = null;
  }
}
