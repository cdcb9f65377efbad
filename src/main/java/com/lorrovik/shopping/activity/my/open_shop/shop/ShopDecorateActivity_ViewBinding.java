/*
 * Binds ShopDecorateActivity to its layout. The constructor fills seventeen activity fields from
 * view ids and attaches a debouncing click listener to eleven views, and every listener forwards
 * to the activity's onViewClicked. Nine of the click views are also stored in activity fields. The
 * back and bottom-add views are kept only in this class's private fields. unbind clears the
 * activity fields and removes all eleven listeners, and it may run only once.
 */
package com.lorrovik.shopping.activity.my.open_shop.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ShopDecorateActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null value is the already-cleared check.
   */
  private ShopDecorateActivity target;

  /**
   * Each of these eleven View fields holds one clickable view so unbind can detach its listener;
   * none is exposed to the activity.
   */
  private View viewNavigation;

  private View viewCover;

  private View viewShopInviting;

  private View viewList;

  private View viewBottomUse;

  private View viewRightArrow;

  private View viewLeftArrow;

  private View viewTopSetting;

  private View viewBottomDelete;

  private View viewBottomAdd;

  private View viewBack;

  /**
   * Searches the whole window by starting from the decor view.
   */
  @UiThread
  public ShopDecorateActivity_ViewBinding(ShopDecorateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDecorateActivity_ViewBinding(final ShopDecorateActivity target, View source) {
    this.target = target;

    View view;
    // Stored as a plain View, so no type check is made; the lookup throws only if the id is
    // absent.
    target.mViewShopDecorateCover = Utils.findRequiredView(source, R.id.view_shop_decorate_cover, "field 'mViewShopDecorateCover'");
    view = Utils.findRequiredView(source, R.id.rl_shop_decorate_cover, "field 'mRlShopDecorateCover' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout; the field, the private reference
    // and the listener all point at the same object.
    target.mRlShopDecorateCover = Utils.castView(view, R.id.rl_shop_decorate_cover, "field 'mRlShopDecorateCover'", RelativeLayout.class);
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The shop-inviting pair below follows the same pattern as the cover pair: a plain View field
    // plus a clickable RelativeLayout.
    target.mViewShopDecorateShopInviting = Utils.findRequiredView(source, R.id.view_shop_decorate_shop_inviting, "field 'mViewShopDecorateShopInviting'");
    view = Utils.findRequiredView(source, R.id.rl_shop_decorate_shop_inviting, "field 'mRlShopDecorateShopInviting' and method 'onViewClicked'");
    target.mRlShopDecorateShopInviting = Utils.castView(view, R.id.rl_shop_decorate_shop_inviting, "field 'mRlShopDecorateShopInviting'", RelativeLayout.class);
    viewShopInviting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The list pair below is also a plain View field plus a clickable RelativeLayout.
    target.mViewShopDecorateList = Utils.findRequiredView(source, R.id.view_shop_decorate_list, "field 'mViewShopDecorateList'");
    view = Utils.findRequiredView(source, R.id.rl_shop_decorate_list, "field 'mRlShopDecorateList' and method 'onViewClicked'");
    target.mRlShopDecorateList = Utils.castView(view, R.id.rl_shop_decorate_list, "field 'mRlShopDecorateList'", RelativeLayout.class);
    viewList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The navigation pair below is the last of the four plain-View and RelativeLayout pairs.
    target.mViewShopDecorateNavigation = Utils.findRequiredView(source, R.id.view_shop_decorate_navigation, "field 'mViewShopDecorateNavigation'");
    view = Utils.findRequiredView(source, R.id.rl_shop_decorate_navigation, "field 'mRlShopDecorateNavigation' and method 'onViewClicked'");
    target.mRlShopDecorateNavigation = Utils.castView(view, R.id.rl_shop_decorate_navigation, "field 'mRlShopDecorateNavigation'", RelativeLayout.class);
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both arrow images are stored as ImageView fields and are also click targets.
    view = Utils.findRequiredView(source, R.id.iv_shop_decorate_left_arrow, "field 'mIvShopDecorateLeftArrow' and method 'onViewClicked'");
    target.mIvShopDecorateLeftArrow = Utils.castView(view, R.id.iv_shop_decorate_left_arrow, "field 'mIvShopDecorateLeftArrow'", ImageView.class);
    viewLeftArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The ViewPager only gets a field; it has no click listener here.
    target.mVpShopDecorate = Utils.findRequiredViewAsType(source, R.id.vp_shop_decorate, "field 'mVpShopDecorate'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_decorate_right_arrow, "field 'mIvShopDecorateRightArrow' and method 'onViewClicked'");
    target.mIvShopDecorateRightArrow = Utils.castView(view, R.id.iv_shop_decorate_right_arrow, "field 'mIvShopDecorateRightArrow'", ImageView.class);
    viewRightArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The bottom-use image is stored as an ImageView field and also forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_shop_decorate_bottom_use, "field 'mIvShopDecorateBottomUse' and method 'onViewClicked'");
    target.mIvShopDecorateBottomUse = Utils.castView(view, R.id.iv_shop_decorate_bottom_use, "field 'mIvShopDecorateBottomUse'", ImageView.class);
    viewBottomUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three views are display-only fields, with no listener attached.
    target.mTvShopDecorateText = Utils.findRequiredViewAsType(source, R.id.tv_shop_decorate_text, "field 'mTvShopDecorateText'", TextView.class);
    target.mTvShopDecorateMore = Utils.findRequiredViewAsType(source, R.id.tv_shop_decorate_more, "field 'mTvShopDecorateMore'", TextView.class);
    target.mIvShopDecorateTopImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_decorate_top_img, "field 'mIvShopDecorateTopImg'", ImageView.class);
    // The bottom-delete image is stored as a field and forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_shop_decorate_bottom_delete, "field 'mIvShopDecorateBottomDelete' and method 'onViewClicked'");
    target.mIvShopDecorateBottomDelete = Utils.castView(view, R.id.iv_shop_decorate_bottom_delete, "field 'mIvShopDecorateBottomDelete'", ImageView.class);
    viewBottomDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The top-setting view is cast to LinearLayout rather than RelativeLayout; a different type in
    // the layout would throw here.
    view = Utils.findRequiredView(source, R.id.ll_shop_decorate_top_setting, "field 'mLlShopDecorateTopSetting' and method 'onViewClicked'");
    target.mLlShopDecorateTopSetting = Utils.castView(view, R.id.ll_shop_decorate_top_setting, "field 'mLlShopDecorateTopSetting'", LinearLayout.class);
    viewTopSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Back and bottom-add get listeners but no activity field, so the activity reaches them only
    // through the clicked view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_shop_decorate_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_decorate_bottom_add, "method 'onViewClicked'");
    viewBottomAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears everything bound by the constructor. It runs at most once, and a second call throws
   * before touching any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopDecorateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen activity fields are set to null so the activity no longer points at the
    // released views.
    target.mViewShopDecorateCover = null;
    target.mRlShopDecorateCover = null;
    target.mViewShopDecorateShopInviting = null;
    target.mRlShopDecorateShopInviting = null;
    target.mViewShopDecorateList = null;
    target.mRlShopDecorateList = null;
    target.mViewShopDecorateNavigation = null;
    target.mRlShopDecorateNavigation = null;
    target.mIvShopDecorateLeftArrow = null;
    target.mVpShopDecorate = null;
    target.mIvShopDecorateRightArrow = null;
    target.mIvShopDecorateBottomUse = null;
    target.mTvShopDecorateText = null;
    target.mTvShopDecorateMore = null;
    target.mIvShopDecorateTopImg = null;
    target.mIvShopDecorateBottomDelete = null;
    target.mLlShopDecorateTopSetting = null;

    // Listeners are removed in a different order than they were attached; each removal stands
    // alone, so the order does not matter.
    viewCover.setOnClickListener(null);
    viewCover = null;
    viewShopInviting.setOnClickListener(null);
    viewShopInviting = null;
    viewList.setOnClickListener(null);
    viewList = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
    viewLeftArrow.setOnClickListener(null);
    viewLeftArrow = null;
    viewRightArrow.setOnClickListener(null);
    viewRightArrow = null;
    viewBottomUse.setOnClickListener(null);
    viewBottomUse = null;
    viewBottomDelete.setOnClickListener(null);
    viewBottomDelete = null;
    viewTopSetting.setOnClickListener(null);
    viewTopSetting = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    // After this, every private view reference is null, and this binding object cannot be used
    // again.
    viewBottomAdd.setOnClickListener(null);
    viewBottomAdd = null;
  }
}
