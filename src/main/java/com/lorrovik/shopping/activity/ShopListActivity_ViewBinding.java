/*
 * Connects ShopListActivity to its layout. Each constructor fills the activity's view fields by ID
 * and wires the back button and the three tab containers to onViewClicked. It keeps those four
 * views so that unbind can detach them. unbind clears the fields and listeners and can run only
 * once per binding.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  private View backView;

  private View comprehensiveView;

  private View saleView;

  private View creditView;

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing ID or a view of the wrong type stops binding here, with a
    // message naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvShopListComprehensive = Utils.findRequiredViewAsType(source, R.id.tv_shop_list_comprehensive, "field 'mTvShopListComprehensive'", TextView.class);
    target.mIvShopListComprehensiveDown = Utils.findRequiredViewAsType(source, R.id.iv_shop_list_comprehensive_down, "field 'mIvShopListComprehensiveDown'", ImageView.class);
    target.mTvShopListSale = Utils.findRequiredViewAsType(source, R.id.tv_shop_list_sale, "field 'mTvShopListSale'", TextView.class);
    target.mIvShopListSaleUp = Utils.findRequiredViewAsType(source, R.id.iv_shop_list_sale_up, "field 'mIvShopListSaleUp'", ImageView.class);
    target.mIvShopListSaleDown = Utils.findRequiredViewAsType(source, R.id.iv_shop_list_sale_down, "field 'mIvShopListSaleDown'", ImageView.class);
    target.mTvShopListCredit = Utils.findRequiredViewAsType(source, R.id.tv_shop_list_credit, "field 'mTvShopListCredit'", TextView.class);
    target.mIvShopListCreditUp = Utils.findRequiredViewAsType(source, R.id.iv_shop_list_credit_up, "field 'mIvShopListCreditUp'", ImageView.class);
    target.mIvShopListCreditDown = Utils.findRequiredViewAsType(source, R.id.iv_shop_list_credit_down, "field 'mIvShopListCreditDown'", ImageView.class);
    target.mVpShopList = Utils.findRequiredViewAsType(source, R.id.vp_shop_list, "field 'mVpShopList'", ViewPager.class);
    // The reference is kept in backView so that unbind can remove this listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener forwards each accepted click to onViewClicked, which switches on the
    // view ID. All four clickable views share that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_list_comprehensive, "method 'onViewClicked'");
    comprehensiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_list_sale, "method 'onViewClicked'");
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_list_credit, "method 'onViewClicked'");
    creditView = view;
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
    ShopListActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity. Any use of them after unbind would
    // meet null.
    target.mTvTitle = null;
    target.mTvShopListComprehensive = null;
    target.mIvShopListComprehensiveDown = null;
    target.mTvShopListSale = null;
    target.mIvShopListSaleUp = null;
    target.mIvShopListSaleDown = null;
    target.mTvShopListCredit = null;
    target.mIvShopListCreditUp = null;
    target.mIvShopListCreditDown = null;
    target.mVpShopList = null;

    // Removing the listeners drops the anonymous listeners that hold the activity as target.
    backView.setOnClickListener(null);
    backView = null;
    comprehensiveView.setOnClickListener(null);
    comprehensiveView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    creditView.setOnClickListener(null);
    creditView = null;
  }
}
