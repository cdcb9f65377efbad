/*
 * Connects the product detail screen's view fields to the views of its layout and sends taps on
 * fourteen views to one method, onViewClicked, which tells them apart by the view it is passed.
 * The constructor finds each view by id under a root view, fails if a required id is missing or
 * the view has another type, writes the view into the target's field, and keeps its own reference
 * to every clickable view. unbind undoes all of it, nulling every field and removing every
 * listener, and may be called only once per binding.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.youth.banner.Banner;

/**
 * Binds the CommodityDetailActivity fields to the views of its layout and routes the clickable
 * views to onViewClicked. unbind() clears the fields and detaches the listeners.
 */
public class CommodityDetailActivity_ViewBinding implements Unbinder {
  /**
   * The screen being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CommodityDetailActivity target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the target's
   * fields are cleared; for the six views that have no field on the target, these fields are the
   * only reference.
   */
  private View viewLlCommodityDetailCollageMore;

  private View viewRlCommodityDetailCollage;

  private View viewRlCommodityDetailEnterShop;

  private View viewTvCommodityDetailHotEvaluate;

  private View viewRlCommodityDetailPurchase;

  private View viewRlCommodityDetailPurchaseFile;

  private View viewRlCommodityDetailPurchaseTwo;

  private View viewIvRightIcon;

  private View viewIvBack;

  private View viewLlCommodityDetailShop;

  private View viewLlCommodityDetailCollection;

  private View viewRlCommodityDetailHotRecommend;

  private View viewRlCommodityDetailGuessYourLike;

  private View viewLlCommodityDetailCustomerService;

  /**
   * Touches views and sets listeners, so it must run on the main thread.
   */
  @UiThread
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailActivity_ViewBinding(final CommodityDetailActivity target, View source) {
    // Kept for unbind, which needs the target to clear its fields.
    this.target = target;

    // Reused for each clickable view in turn; only the view-specific fields below keep the
    // references.
    View view;
    // findRequiredViewAsType throws when the id is not found under source or the view cannot be
    // cast; the quoted field name is what the error message names.
    target.mCommodityDetailBanner = Utils.findRequiredViewAsType(source, R.id.commodity_detail_banner, "field 'mCommodityDetailBanner'", Banner.class);
    target.mVfFling = Utils.findRequiredViewAsType(source, R.id.vf_fling, "field 'mVfFling'", ViewFlipper.class);
    target.mRlCommodityDetailCollageTop = Utils.findRequiredViewAsType(source, R.id.rl_commodity_detail_collage_top, "field 'mRlCommodityDetailCollageTop'", RelativeLayout.class);
    // A clickable view with a field is found as a plain View first, so the very same object gets
    // both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.ll_commodity_detail_collage_more, "field 'mLlCommodityDetailCollageMore' and method 'onViewClicked'");
    target.mLlCommodityDetailCollageMore = Utils.castView(view, R.id.ll_commodity_detail_collage_more, "field 'mLlCommodityDetailCollageMore'", LinearLayout.class);
    viewLlCommodityDetailCollageMore = view;
    // DebouncingOnClickListener drops taps that arrive right after one it has just handled, until
    // the main thread's next pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method; onViewClicked must branch on the id of the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mRvCommodityDetailCollage = Utils.findRequiredViewAsType(source, R.id.rv_commodity_detail_collage, "field 'mRvCommodityDetailCollage'", RecyclerView.class);
    target.mTvCommodityDetailCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_commodity_name, "field 'mTvCommodityDetailCommodityName'", TextView.class);
    target.mTvCommodityDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_price, "field 'mTvCommodityDetailPrice'", TextView.class);
    target.mTvCommodityDetailAlreadySale = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_already_sale, "field 'mTvCommodityDetailAlreadySale'", TextView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.mViewCollageLine = Utils.findRequiredView(source, R.id.view_commodity_detail_collage_line, "field 'mViewCollageLine'");
    // The whole collage row is clickable, in addition to the "more" link bound above.
    view = Utils.findRequiredView(source, R.id.rl_commodity_detail_collage, "field 'mRlCommodityDetailCollage' and method 'onViewClicked'");
    target.mRlCommodityDetailCollage = Utils.castView(view, R.id.rl_commodity_detail_collage, "field 'mRlCommodityDetailCollage'", RelativeLayout.class);
    viewRlCommodityDetailCollage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvCommodityGuarantee = Utils.findRequiredViewAsType(source, R.id.rv_commodity_detail_guarantee, "field 'mRvCommodityGuarantee'", RecyclerView.class);
    target.mIvCommodityDetailShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_commodity_detail_shop_logo, "field 'mIvCommodityDetailShopLogo'", ImageView.class);
    target.mTvCommodityDetailShopName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_shop_name, "field 'mTvCommodityDetailShopName'", TextView.class);
    target.mTvCommodityDetailCredit = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_credit, "field 'mTvCommodityDetailCredit'", TextView.class);
    // Tapping the shop row is routed to onViewClicked like the other clickable views; the shop
    // logo, name and credit views bound just above are display-only.
    view = Utils.findRequiredView(source, R.id.rl_commodity_detail_enter_shop, "field 'mRlCommodityDetailEnterShop' and method 'onViewClicked'");
    target.mRlCommodityDetailEnterShop = Utils.castView(view, R.id.rl_commodity_detail_enter_shop, "field 'mRlCommodityDetailEnterShop'", RelativeLayout.class);
    viewRlCommodityDetailEnterShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvCommodityDetailPic = Utils.findRequiredViewAsType(source, R.id.rv_commodity_detail_pic, "field 'mRvCommodityDetailPic'", RecyclerView.class);
    target.mTvCommodityDetailHotRecommend = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_hot_recommend, "field 'mTvCommodityDetailHotRecommend'", TextView.class);
    target.mViewCommodityDetailHotRecommend = Utils.findRequiredView(source, R.id.view_commodity_detail_hot_recommend, "field 'mViewCommodityDetailHotRecommend'");
    target.mTvCommodityDetailGuessYourLike = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_guess_your_like, "field 'mTvCommodityDetailGuessYourLike'", TextView.class);
    target.mViewCommodityDetailGuessYourLike = Utils.findRequiredView(source, R.id.view_commodity_detail_guess_your_like, "field 'mViewCommodityDetailGuessYourLike'");
    target.mRvCommodityDetail = Utils.findRequiredViewAsType(source, R.id.rv_commodity_detail, "field 'mRvCommodityDetail'", RecyclerView.class);
    // A TextView can be a tap target too; the cast checks TextView, so the layout must use a
    // TextView or a subclass for this id.
    view = Utils.findRequiredView(source, R.id.tv_commodity_detail_hot_evaluate, "field 'mTvCommodityDetailHotEvaluate' and method 'onViewClicked'");
    target.mTvCommodityDetailHotEvaluate = Utils.castView(view, R.id.tv_commodity_detail_hot_evaluate, "field 'mTvCommodityDetailHotEvaluate'", TextView.class);
    viewTvCommodityDetailHotEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCommodityDetailComment = Utils.findRequiredViewAsType(source, R.id.rl_commodity_detail_comment, "field 'mRlCommodityDetailComment'", RelativeLayout.class);
    target.mRvCommodityDetailComment = Utils.findRequiredViewAsType(source, R.id.rv_commodity_detail_comment, "field 'mRvCommodityDetailComment'", RecyclerView.class);
    target.mViewCommodityDetailComment = Utils.findRequiredView(source, R.id.view_commodity_detail_comment, "field 'mViewCommodityDetailComment'");
    // The type checked is LinearLayout regardless of the field's rl prefix; the layout's view with
    // this id must be a LinearLayout.
    target.mRlCommodityDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_commodity_detail_bottom, "field 'mRlCommodityDetailBottom'", LinearLayout.class);
    target.mIvCommodityDetailCollection = Utils.findRequiredViewAsType(source, R.id.iv_commodity_detail_collection, "field 'mIvCommodityDetailCollection'", ImageView.class);
    target.mTvCommodityDetailCollage = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_collage, "field 'mTvCommodityDetailCollage'", TextView.class);
    target.mTvCommodityDetailSinglePurchase = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_single_purchase, "field 'mTvCommodityDetailSinglePurchase'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlCommodityDetailContainer = Utils.findRequiredViewAsType(source, R.id.rl_commodity_detail_container, "field 'mRlCommodityDetailContainer'", RelativeLayout.class);
    // Which view is bound is decided by the id here, not by the field name, which spells it
    // differently.
    target.mTvCommodityButtoSinglePurchase = Utils.findRequiredViewAsType(source, R.id.tv_commodity_button_single_purchase, "field 'mTvCommodityButtoSinglePurchase'", TextView.class);
    // Field named with ll but typed and checked as RelativeLayout; what matters is the class
    // passed to castView.
    view = Utils.findRequiredView(source, R.id.rl_commodity_detail_purchase, "field 'mLlCommodityDetailPurchase' and method 'onViewClicked'");
    target.mLlCommodityDetailPurchase = Utils.castView(view, R.id.rl_commodity_detail_purchase, "field 'mLlCommodityDetailPurchase'", RelativeLayout.class);
    viewRlCommodityDetailPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommodityDetailSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_single_price, "field 'mTvCommodityDetailSinglePrice'", TextView.class);
    target.mTvCommodityDetailCollagePart = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_collage_part, "field 'mTvCommodityDetailCollagePart'", TextView.class);
    target.mTvCommodityDetailPic = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_pic, "field 'mTvCommodityDetailPic'", TextView.class);
    target.mRlCommodityDetailPicAndText = Utils.findRequiredViewAsType(source, R.id.rl_commodity_detail_pic_and_text, "field 'mRlCommodityDetailPicAndText'", RelativeLayout.class);
    target.mTvCommodityDetailSinglePurchaseFile = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_single_purchase_file, "field 'mTvCommodityDetailSinglePurchaseFile'", TextView.class);
    // This and the next purchase row use distinct ids, so onViewClicked can tell the three
    // purchase rows apart by id alone.
    view = Utils.findRequiredView(source, R.id.rl_commodity_detail_purchase_file, "field 'mLlCommodityDetailPurchaseFile' and method 'onViewClicked'");
    target.mLlCommodityDetailPurchaseFile = Utils.castView(view, R.id.rl_commodity_detail_purchase_file, "field 'mLlCommodityDetailPurchaseFile'", RelativeLayout.class);
    viewRlCommodityDetailPurchaseFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommodityButtoSinglePurchaseTwo = Utils.findRequiredViewAsType(source, R.id.tv_commodity_button_single_purchase_two, "field 'mTvCommodityButtoSinglePurchaseTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_commodity_detail_purchase_two, "field 'mLlCommodityDetailPurchaseTwo' and method 'onViewClicked'");
    target.mLlCommodityDetailPurchaseTwo = Utils.castView(view, R.id.rl_commodity_detail_purchase_two, "field 'mLlCommodityDetailPurchaseTwo'", RelativeLayout.class);
    viewRlCommodityDetailPurchaseTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCommodityButtoSinglePurchaseFile = Utils.findRequiredViewAsType(source, R.id.tv_commodity_button_single_purchase_file, "field 'mTvCommodityButtoSinglePurchaseFile'", TextView.class);
    target.mTvCommodityDetailSinglePurchaseTwo = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail_single_purchase_two, "field 'mTvCommodityDetailSinglePurchaseTwo'", TextView.class);
    // The icon on the right of the title bar; it has both a field and a listener.
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'mIvRightIcon' and method 'onViewClicked'");
    target.mIvRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    viewIvRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView with id item_list_content fills the field named webView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.item_list_content, "field 'webView'", WebView.class);
    // A second WebView and its container are bound separately from webView above.
    target.mVideoWebview = Utils.findRequiredViewAsType(source, R.id.video_webview, "field 'mVideoWebview'", WebView.class);
    target.mRlVideoWebview = Utils.findRequiredViewAsType(source, R.id.rl_video_webview, "field 'mRlVideoWebview'", RelativeLayout.class);
    // From here on, clickable views have no field on the target; the description names only the
    // method, and the finding fails the same way if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the listener ties this shop view to the screen; it is never cast, so any view type
    // works.
    view = Utils.findRequiredView(source, R.id.ll_commodity_detail_shop, "method 'onViewClicked'");
    viewLlCommodityDetailShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commodity_detail_collection, "method 'onViewClicked'");
    viewLlCommodityDetailCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commodity_detail_hot_recommend, "method 'onViewClicked'");
    viewRlCommodityDetailHotRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commodity_detail_guess_your_like, "method 'onViewClicked'");
    viewRlCommodityDetailGuessYourLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the fourteen clickable views; any new one needs a field here, a listener here
    // and a matching reset in unbind.
    view = Utils.findRequiredView(source, R.id.ll_commodity_detail_customer_service, "method 'onViewClicked'");
    viewLlCommodityDetailCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity even if a later step
    // throws.
    this.target = null;

    // After this the activity's view fields are null; code that runs on the activity after unbind
    // and touches them gets a NullPointerException.
    target.mCommodityDetailBanner = null;
    target.mVfFling = null;
    target.mRlCommodityDetailCollageTop = null;
    target.mLlCommodityDetailCollageMore = null;
    target.mRvCommodityDetailCollage = null;
    target.mTvCommodityDetailCommodityName = null;
    target.mTvCommodityDetailPrice = null;
    target.mTvCommodityDetailAlreadySale = null;
    target.mViewCollageLine = null;
    target.mRlCommodityDetailCollage = null;
    target.mRvCommodityGuarantee = null;
    target.mIvCommodityDetailShopLogo = null;
    target.mTvCommodityDetailShopName = null;
    target.mTvCommodityDetailCredit = null;
    target.mRlCommodityDetailEnterShop = null;
    target.mRvCommodityDetailPic = null;
    target.mTvCommodityDetailHotRecommend = null;
    target.mViewCommodityDetailHotRecommend = null;
    target.mTvCommodityDetailGuessYourLike = null;
    target.mViewCommodityDetailGuessYourLike = null;
    target.mRvCommodityDetail = null;
    target.mTvCommodityDetailHotEvaluate = null;
    target.mRlCommodityDetailComment = null;
    target.mRvCommodityDetailComment = null;
    target.mViewCommodityDetailComment = null;
    target.mRlCommodityDetailBottom = null;
    target.mIvCommodityDetailCollection = null;
    target.mTvCommodityDetailCollage = null;
    target.mTvCommodityDetailSinglePurchase = null;
    target.mTvTitle = null;
    target.mRlCommodityDetailContainer = null;
    target.mTvCommodityButtoSinglePurchase = null;
    target.mLlCommodityDetailPurchase = null;
    target.mTvCommodityDetailSinglePrice = null;
    target.mTvCommodityDetailCollagePart = null;
    target.mTvCommodityDetailPic = null;
    target.mRlCommodityDetailPicAndText = null;
    target.mTvCommodityDetailSinglePurchaseFile = null;
    target.mLlCommodityDetailPurchaseFile = null;
    target.mTvCommodityButtoSinglePurchaseTwo = null;
    target.mLlCommodityDetailPurchaseTwo = null;
    target.mTvCommodityButtoSinglePurchaseFile = null;
    target.mTvCommodityDetailSinglePurchaseTwo = null;
    target.mIvRightIcon = null;
    target.webView = null;
    target.mVideoWebview = null;
    target.mRlVideoWebview = null;

    // Each listener holds the target through its captured reference; removing it means the views
    // no longer reach the activity through these listeners.
    viewLlCommodityDetailCollageMore.setOnClickListener(null);
    viewLlCommodityDetailCollageMore = null;
    viewRlCommodityDetailCollage.setOnClickListener(null);
    viewRlCommodityDetailCollage = null;
    viewRlCommodityDetailEnterShop.setOnClickListener(null);
    viewRlCommodityDetailEnterShop = null;
    viewTvCommodityDetailHotEvaluate.setOnClickListener(null);
    viewTvCommodityDetailHotEvaluate = null;
    viewRlCommodityDetailPurchase.setOnClickListener(null);
    viewRlCommodityDetailPurchase = null;
    viewRlCommodityDetailPurchaseFile.setOnClickListener(null);
    viewRlCommodityDetailPurchaseFile = null;
    viewRlCommodityDetailPurchaseTwo.setOnClickListener(null);
    viewRlCommodityDetailPurchaseTwo = null;
    viewIvRightIcon.setOnClickListener(null);
    viewIvRightIcon = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlCommodityDetailShop.setOnClickListener(null);
    viewLlCommodityDetailShop = null;
    viewLlCommodityDetailCollection.setOnClickListener(null);
    viewLlCommodityDetailCollection = null;
    viewRlCommodityDetailHotRecommend.setOnClickListener(null);
    viewRlCommodityDetailHotRecommend = null;
    viewRlCommodityDetailGuessYourLike.setOnClickListener(null);
    viewRlCommodityDetailGuessYourLike = null;
    // Every one of the fourteen views saved by the constructor is detached and dropped, in the
    // same order it was bound.
    viewLlCommodityDetailCustomerService.setOnClickListener(null);
    viewLlCommodityDetailCustomerService = null;
  }
}
