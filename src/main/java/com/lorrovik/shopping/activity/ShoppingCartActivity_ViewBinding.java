/*
 * Wires the shopping-cart screen's views into the fields of a ShoppingCartActivity and sends taps
 * on five views to its single onViewClicked handler. The constructor looks up each view by id
 * under a source view, casts it and stores it on the activity. Views that take clicks are also
 * kept in this object's own fields so that unbind can later detach their listeners. unbind
 * reverses the binding: it clears every field it set, removes the listeners and forgets the
 * activity, and it may be called only once per instance.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private ShoppingCartActivity target;

  /**
   * Held only so unbind can remove this view's listener; the other four View fields below serve
   * the same purpose.
   */
  private View backView;

  private View bottomCountView;

  private View deleteView;

  private View bottomLeftImgView;

  private View strollView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this description if the id is absent, so a
    // layout without it breaks binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a rapid repeat click. Every listener here calls the same
    // onViewClicked, which therefore has to tell views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvShoppingCart = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'mRvShoppingCart'", RecyclerView.class);
    target.mIvShoppingCartBottomLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_shopping_cart_bottom_left_img, "field 'mIvShoppingCartBottomLeftImg'", ImageView.class);
    target.mTvShoppingCartBottomTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_bottom_total_price, "field 'mTvShoppingCartBottomTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shopping_cart_bottom_count, "field 'mTvShoppingCartBottomCount' and method 'onViewClicked'");
    target.mTvShoppingCartBottomCount = Utils.castView(view, R.id.tv_shopping_cart_bottom_count, "field 'mTvShoppingCartBottomCount'", TextView.class);
    bottomCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping_cart_delete, "field 'mTvShoppingCartDelete' and method 'onViewClicked'");
    target.mTvShoppingCartDelete = Utils.castView(view, R.id.tv_shopping_cart_delete, "field 'mTvShoppingCartDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlShoppingCartBottom = Utils.findRequiredViewAsType(source, R.id.rl_shopping_cart_bottom, "field 'mRlShoppingCartBottom'", RelativeLayout.class);
    target.mLlShoppingCartEmpty = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart_empty, "field 'mLlShoppingCartEmpty'", LinearLayout.class);
    target.mRlShoppingHasData = Utils.findRequiredViewAsType(source, R.id.rl_shopping_has_data, "field 'mRlShoppingHasData'", RelativeLayout.class);
    target.mRlShopCartContainer = Utils.findRequiredViewAsType(source, R.id.rl_shop_cart_container, "field 'mRlShopCartContainer'", RelativeLayout.class);
    // This container and the stroll view below have no field on the activity; they are looked up
    // only to attach a click listener.
    view = Utils.findRequiredView(source, R.id.rl_shopping_cart_bottom_left_img, "method 'onViewClicked'");
    bottomLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping_cart_stroll, "method 'onViewClicked'");
    strollView = view;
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
    ShoppingCartActivity target = this.target;
    // Guards against a double unbind: target is nulled right after this check, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRvShoppingCart = null;
    target.mIvShoppingCartBottomLeftImg = null;
    target.mTvShoppingCartBottomTotalPrice = null;
    target.mTvShoppingCartBottomCount = null;
    target.mTvShoppingCartDelete = null;
    target.mRlShoppingCartBottom = null;
    target.mLlShoppingCartEmpty = null;
    target.mRlShoppingHasData = null;
    target.mRlShopCartContainer = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer reference it.
    backView.setOnClickListener(null);
    backView = null;
    bottomCountView.setOnClickListener(null);
    bottomCountView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    bottomLeftImgView.setOnClickListener(null);
    bottomLeftImgView = null;
    strollView.setOnClickListener(null);
    strollView = null;
  }
}
