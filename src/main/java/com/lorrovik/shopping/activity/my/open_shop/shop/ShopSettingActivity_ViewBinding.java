/*
 * Fills seventeen view fields of ShopSettingActivity and attaches nineteen click listeners, all in
 * the constructor; unbind undoes both. Field lookups and click lookups are separate lists, so a
 * row can be clickable without the activity holding it, and a text view can be held without being
 * clickable. Every lookup is required, so a layout lacking any of these ids fails at construction
 * with the field or method named in the message. The nineteen clicked views live only in this
 * object, so unbind can still detach them after clearing the activity's fields.
 */
package com.lorrovik.shopping.activity.my.open_shop.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

/**
 * Binds the ShopSettingActivity fields to the views of its layout. The clickable views are found
 * by the ids of the activity's @OnClick and routed to onViewClicked. unbind() clears the fields
 * and detaches the listeners.
 */
public class ShopSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to reject a second call.
   */
  private ShopSettingActivity target;

  /**
   * The back arrow's reference, held so unbind can detach its listener; the activity itself has no
   * field for it.
   */
  private View viewIvBack;

  private View viewRlShopSettingPhoto;

  /**
   * Name, WeChat and photo rows are clickable, while the values they show are the separate text
   * and image fields bound above them.
   */
  private View viewRlShopSettingName;

  private View viewRlShopSettingWeChat;

  private View viewRlShopSettingNotice;

  /**
   * The decorate row has a listener but no matching text or image field, so this binding updates
   * nothing on it.
   */
  private View viewRlShopSettingDecorate;

  private View viewRlShopSettingMobile;

  /**
   * Mobile and service-mobile rows are separate click sources, each paired with its own text
   * field.
   */
  private View viewRlShopSettingServiceMobile;

  private View viewRlShopSettingPrice;

  private View viewRlShopSettingUnit;

  private View viewRlShopSettingAddress;

  /**
   * Credit, address, price and unit rows each pair a clickable row with a text field of the same
   * stem.
   */
  private View viewRlShopSettingCredit;

  private View viewRlShopSettingAutoConfirmTake;

  /**
   * The auto-close row is clickable, and its text and right-arrow image are bound separately as
   * fields.
   */
  private View viewRlShopSettingAutoClose;

  private View viewRlShopSettingExchange;

  private View viewRlShopSettingGuarantee;

  /**
   * Preview, QR-code and share are the last three click sources, found by their ll_ ids rather
   * than rl_ ids.
   */
  private View viewLlShopSettingPreview;

  private View viewLlShopSettingBinaryCode;

  private View viewLlShopSettingShare;

  @UiThread
  public ShopSettingActivity_ViewBinding(ShopSettingActivity target) {
    // Lookups search the window's decor view, so the activity's content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSettingActivity_ViewBinding(final ShopSettingActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup; each result is stored in its own field before the next
    // lookup replaces it.
    View view;
    // findRequiredViewAsType checks the view's class as well as its presence, so a layout swap
    // from ImageView to another type fails here.
    target.mIvShopSettingPhoto = Utils.findRequiredViewAsType(source, R.id.iv_shop_setting_photo, "field 'mIvShopSettingPhoto'", ImageView.class);
    target.mTvShopSettingName = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_name, "field 'mTvShopSettingName'", TextView.class);
    target.mTvShopSettingNotice = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_notice, "field 'mTvShopSettingNotice'", TextView.class);
    target.mTvShopSettingMobile = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_mobile, "field 'mTvShopSettingMobile'", TextView.class);
    target.mTvShopSettingServiceMobile = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_service_mobile, "field 'mTvShopSettingServiceMobile'", TextView.class);
    target.mTvShopSettingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_address, "field 'mTvShopSettingAddress'", TextView.class);
    // The auto-confirm-take row is also clickable further down, and this text field is what the
    // activity updates for it.
    target.mTvShopSettingAutoConfirmTake = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_auto_confirm_take, "field 'mTvShopSettingAutoConfirmTake'", TextView.class);
    target.mTvShopSettingAutoClose = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_auto_close, "field 'mTvShopSettingAutoClose'", TextView.class);
    // The arrow image is a field, so the activity can change it directly, while clicks on the
    // auto-close row arrive through its own listener.
    target.mIvShopSettingAutoCloseRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_shop_setting_auto_close_right_arrow, "field 'mIvShopSettingAutoCloseRightArrow'", ImageView.class);
    target.mTvShopSettingCredit = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_credit, "field 'mTvShopSettingCredit'", TextView.class);
    target.mTvShopSettingExchange = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_exchange, "field 'mTvShopSettingExchange'", TextView.class);
    target.mTvShopSettingWeChat = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_we_chat, "field 'mTvShopSettingWeChat'", TextView.class);
    target.mTvShopSettingGuarantee = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_guarantee, "field 'mTvShopSettingGuarantee'", TextView.class);
    // The domain text is bound but no domain row gets a listener, so it is display-only as far as
    // this binding goes.
    target.mTvShopSettingDomain = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_domain, "field 'mTvShopSettingDomain'", TextView.class);
    target.mTvShopSettingPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_price, "field 'mTvShopSettingPrice'", TextView.class);
    target.mTvShopSettingUnit = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_unit, "field 'mTvShopSettingUnit'", TextView.class);
    // The shared title id is bound here with the shop fields and cleared with them in unbind.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back arrow goes to the same onViewClicked as the settings rows, so the activity must
    // handle it by id like the rest.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing guard is shared across all nineteen listeners, so a fast second tap anywhere
    // on the screen is dropped until the first click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_photo, "method 'onViewClicked'");
    viewRlShopSettingPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_name, "method 'onViewClicked'");
    viewRlShopSettingName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_we_chat, "method 'onViewClicked'");
    viewRlShopSettingWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_notice, "method 'onViewClicked'");
    viewRlShopSettingNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The decorate row forwards its click like the others, although no field here displays a value
    // for it.
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_decorate, "method 'onViewClicked'");
    viewRlShopSettingDecorate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_mobile, "method 'onViewClicked'");
    viewRlShopSettingMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_service_mobile, "method 'onViewClicked'");
    viewRlShopSettingServiceMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_price, "method 'onViewClicked'");
    viewRlShopSettingPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_unit, "method 'onViewClicked'");
    viewRlShopSettingUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_address, "method 'onViewClicked'");
    viewRlShopSettingAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_credit, "method 'onViewClicked'");
    viewRlShopSettingCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_auto_confirm_take, "method 'onViewClicked'");
    viewRlShopSettingAutoConfirmTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The auto-close row is clickable on its own, separate from the arrow image field bound above.
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_auto_close, "method 'onViewClicked'");
    viewRlShopSettingAutoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_exchange, "method 'onViewClicked'");
    viewRlShopSettingExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_setting_guarantee, "method 'onViewClicked'");
    viewRlShopSettingGuarantee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three bottom entries are wired exactly like the rows above and reach the same handler.
    view = Utils.findRequiredView(source, R.id.ll_shop_setting_preview, "method 'onViewClicked'");
    viewLlShopSettingPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_setting_binary_code, "method 'onViewClicked'");
    viewLlShopSettingBinaryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding a click source takes a new field, a block like this one, and a matching pair of lines
    // in unbind.
    view = Utils.findRequiredView(source, R.id.ll_shop_setting_share, "method 'onViewClicked'");
    viewLlShopSettingShare = view;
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
    // Taking target into a local and nulling the field first makes any repeat call throw
    // IllegalStateException.
    ShopSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so after unbind the activity no longer
    // points into this layout.
    target.mIvShopSettingPhoto = null;
    target.mTvShopSettingName = null;
    target.mTvShopSettingNotice = null;
    target.mTvShopSettingMobile = null;
    target.mTvShopSettingServiceMobile = null;
    target.mTvShopSettingAddress = null;
    target.mTvShopSettingAutoConfirmTake = null;
    target.mTvShopSettingAutoClose = null;
    target.mIvShopSettingAutoCloseRightArrow = null;
    target.mTvShopSettingCredit = null;
    target.mTvShopSettingExchange = null;
    target.mTvShopSettingWeChat = null;
    target.mTvShopSettingGuarantee = null;
    target.mTvShopSettingDomain = null;
    target.mTvShopSettingPrice = null;
    target.mTvShopSettingUnit = null;
    target.mTvTitle = null;

    // Each listener is detached through its stored field before that field is cleared, because the
    // field is the only path back to the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlShopSettingPhoto.setOnClickListener(null);
    viewRlShopSettingPhoto = null;
    viewRlShopSettingName.setOnClickListener(null);
    viewRlShopSettingName = null;
    viewRlShopSettingWeChat.setOnClickListener(null);
    viewRlShopSettingWeChat = null;
    viewRlShopSettingNotice.setOnClickListener(null);
    viewRlShopSettingNotice = null;
    viewRlShopSettingDecorate.setOnClickListener(null);
    viewRlShopSettingDecorate = null;
    viewRlShopSettingMobile.setOnClickListener(null);
    viewRlShopSettingMobile = null;
    viewRlShopSettingServiceMobile.setOnClickListener(null);
    viewRlShopSettingServiceMobile = null;
    viewRlShopSettingPrice.setOnClickListener(null);
    viewRlShopSettingPrice = null;
    viewRlShopSettingUnit.setOnClickListener(null);
    viewRlShopSettingUnit = null;
    viewRlShopSettingAddress.setOnClickListener(null);
    viewRlShopSettingAddress = null;
    viewRlShopSettingCredit.setOnClickListener(null);
    viewRlShopSettingCredit = null;
    viewRlShopSettingAutoConfirmTake.setOnClickListener(null);
    viewRlShopSettingAutoConfirmTake = null;
    viewRlShopSettingAutoClose.setOnClickListener(null);
    viewRlShopSettingAutoClose = null;
    viewRlShopSettingExchange.setOnClickListener(null);
    viewRlShopSettingExchange = null;
    viewRlShopSettingGuarantee.setOnClickListener(null);
    viewRlShopSettingGuarantee = null;
    viewLlShopSettingPreview.setOnClickListener(null);
    viewLlShopSettingPreview = null;
    viewLlShopSettingBinaryCode.setOnClickListener(null);
    viewLlShopSettingBinaryCode = null;
    // The final pair. Each of the nineteen click sources from the constructor has one pair like
    // this, and a source without one would keep its listener.
    viewLlShopSettingShare.setOnClickListener(null);
    viewLlShopSettingShare = null;
  }
}
