/*
 * Connects ShopBinaryCodeActivity to its layout. The two-argument constructor looks up five views
 * by id and stores them in the activity's fields. It then attaches a debouncing click listener to
 * four more views, and each listener forwards to the activity's onViewClicked. unbind reverses
 * this once: it clears the activity fields and the listeners, and a second call throws.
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

public class ShopBinaryCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ShopBinaryCodeActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View viewSaveToPhone;

  private View viewShareWeChatMoments;

  private View viewShareWeChat;

  private View viewBack;

  @UiThread
  public ShopBinaryCodeActivity_ViewBinding(ShopBinaryCodeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopBinaryCodeActivity_ViewBinding(final ShopBinaryCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so a
    // layout mismatch fails here at bind time rather than later.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvShopBinaryCodeTopGoods = Utils.findRequiredViewAsType(source, R.id.tv_shop_binary_code_top_goods, "field 'mTvShopBinaryCodeTopGoods'", TextView.class);
    target.mTvShopBinaryCodeTopContent = Utils.findRequiredViewAsType(source, R.id.tv_shop_binary_code_top_content, "field 'mTvShopBinaryCodeTopContent'", TextView.class);
    target.mIvShopBinaryCodeImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_binary_code_img, "field 'mIvShopBinaryCodeImg'", ImageView.class);
    target.mTvShopBinaryCodeShopWebsite = Utils.findRequiredViewAsType(source, R.id.tv_shop_binary_code_shop_website, "field 'mTvShopBinaryCodeShopWebsite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_binary_code_save_to_phone, "method 'onViewClicked'");
    viewSaveToPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_binary_code_share_we_chat_moments, "method 'onViewClicked'");
    viewShareWeChatMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_binary_code_share_we_chat, "method 'onViewClicked'");
    viewShareWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopBinaryCodeActivity target = this.target;
    // Guards against a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvShopBinaryCodeTopGoods = null;
    target.mTvShopBinaryCodeTopContent = null;
    target.mIvShopBinaryCodeImg = null;
    target.mTvShopBinaryCodeShopWebsite = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSaveToPhone.setOnClickListener(null);
    viewSaveToPhone = null;
    viewShareWeChatMoments.setOnClickListener(null);
    viewShareWeChatMoments = null;
    viewShareWeChat.setOnClickListener(null);
    viewShareWeChat = null;
  }
}
