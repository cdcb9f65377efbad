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
 * by the raw id values of the activity's @OnClick (see res/values/public.xml) and routed to
 * onViewClicked. unbind() clears the fields and detaches the listeners.
 */
public class ShopSettingActivity_ViewBinding implements Unbinder {
  private ShopSettingActivity target;

  private View view2131296699;

  private View view2131297648;

  private View view2131297646;

  private View view2131297652;

  private View view2131297647;

  private View view2131297642;

  private View view2131297645;

  private View view2131297650;

  private View view2131297649;

  private View view2131297651;

  private View view2131297638;

  private View view2131297641;

  private View view2131297640;

  private View view2131297639;

  private View view2131297643;

  private View view2131297644;

  private View view2131297124;

  private View view2131297122;

  private View view2131297125;

  @UiThread
  public ShopSettingActivity_ViewBinding(ShopSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSettingActivity_ViewBinding(final ShopSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mIvShopSettingPhoto = Utils.findRequiredViewAsType(source, R.id.iv_shop_setting_photo, "field 'mIvShopSettingPhoto'", ImageView.class);
    target.mTvShopSettingName = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_name, "field 'mTvShopSettingName'", TextView.class);
    target.mTvShopSettingNotice = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_notice, "field 'mTvShopSettingNotice'", TextView.class);
    target.mTvShopSettingMobile = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_mobile, "field 'mTvShopSettingMobile'", TextView.class);
    target.mTvShopSettingServiceMobile = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_service_mobile, "field 'mTvShopSettingServiceMobile'", TextView.class);
    target.mTvShopSettingAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_address, "field 'mTvShopSettingAddress'", TextView.class);
    target.mTvShopSettingAutoConfirmTake = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_auto_confirm_take, "field 'mTvShopSettingAutoConfirmTake'", TextView.class);
    target.mTvShopSettingAutoClose = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_auto_close, "field 'mTvShopSettingAutoClose'", TextView.class);
    target.mIvShopSettingAutoCloseRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_shop_setting_auto_close_right_arrow, "field 'mIvShopSettingAutoCloseRightArrow'", ImageView.class);
    target.mTvShopSettingCredit = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_credit, "field 'mTvShopSettingCredit'", TextView.class);
    target.mTvShopSettingExchange = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_exchange, "field 'mTvShopSettingExchange'", TextView.class);
    target.mTvShopSettingWeChat = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_we_chat, "field 'mTvShopSettingWeChat'", TextView.class);
    target.mTvShopSettingGuarantee = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_guarantee, "field 'mTvShopSettingGuarantee'", TextView.class);
    target.mTvShopSettingDomain = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_domain, "field 'mTvShopSettingDomain'", TextView.class);
    target.mTvShopSettingPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_price, "field 'mTvShopSettingPrice'", TextView.class);
    target.mTvShopSettingUnit = Utils.findRequiredViewAsType(source, R.id.tv_shop_setting_unit, "field 'mTvShopSettingUnit'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, 2131296699, "method 'onViewClicked'");
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297648, "method 'onViewClicked'");
    view2131297648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297646, "method 'onViewClicked'");
    view2131297646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297652, "method 'onViewClicked'");
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297647, "method 'onViewClicked'");
    view2131297647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297642, "method 'onViewClicked'");
    view2131297642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297645, "method 'onViewClicked'");
    view2131297645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297650, "method 'onViewClicked'");
    view2131297650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297649, "method 'onViewClicked'");
    view2131297649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297651, "method 'onViewClicked'");
    view2131297651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297638, "method 'onViewClicked'");
    view2131297638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297641, "method 'onViewClicked'");
    view2131297641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297640, "method 'onViewClicked'");
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297639, "method 'onViewClicked'");
    view2131297639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297643, "method 'onViewClicked'");
    view2131297643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297644, "method 'onViewClicked'");
    view2131297644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297124, "method 'onViewClicked'");
    view2131297124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297122, "method 'onViewClicked'");
    view2131297122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297125, "method 'onViewClicked'");
    view2131297125 = view;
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
    ShopSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131297648.setOnClickListener(null);
    view2131297648 = null;
    view2131297646.setOnClickListener(null);
    view2131297646 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297647.setOnClickListener(null);
    view2131297647 = null;
    view2131297642.setOnClickListener(null);
    view2131297642 = null;
    view2131297645.setOnClickListener(null);
    view2131297645 = null;
    view2131297650.setOnClickListener(null);
    view2131297650 = null;
    view2131297649.setOnClickListener(null);
    view2131297649 = null;
    view2131297651.setOnClickListener(null);
    view2131297651 = null;
    view2131297638.setOnClickListener(null);
    view2131297638 = null;
    view2131297641.setOnClickListener(null);
    view2131297641 = null;
    view2131297640.setOnClickListener(null);
    view2131297640 = null;
    view2131297639.setOnClickListener(null);
    view2131297639 = null;
    view2131297643.setOnClickListener(null);
    view2131297643 = null;
    view2131297644.setOnClickListener(null);
    view2131297644 = null;
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
  }
}
