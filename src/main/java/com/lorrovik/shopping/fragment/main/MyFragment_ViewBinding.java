/*
 * Wires a MyFragment to its inflated layout. The constructor looks up each required view by id and
 * stores it in the fragment's fields. It attaches a debouncing click listener to every clickable
 * row, text or container, and every listener forwards to the single onViewClicked method. The
 * binding keeps the fragment and each clickable view in its own fields so that unbind can later
 * reverse each step. Construction comes first and unbind exactly once afterwards; a second unbind
 * throws because the target is already gone.
 */
package com.lorrovik.shopping.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.LineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the MyFragment fields to the views of its layout and routes the clickable views to
 * onViewClicked. unbind() clears the fields and detaches the listeners.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null in unbind, and that null is how unbind
   * detects a repeated call.
   */
  private MyFragment target;

  /**
   * Each View field below holds a view that was given a click listener. It is kept only so unbind
   * can call setOnClickListener(null) on it. Views that are only assigned to fragment fields need
   * no such reference.
   */
  private View viewTvMyFragmentSignIn;

  private View viewRlMyFragmentTop;

  private View viewRlMyFragmentWallet;

  private View viewLlMyFragmentPay;

  private View viewLlMyFragmentWaitDeliverGoods;

  private View viewLlMyFragmentAlreadyDeliverGoods;

  private View viewRlMyFragmentCoupon;

  private View viewRlMyFragmentCollection;

  private View viewRlMyFragmentShopCart;

  private View viewRlMyFragmentPrivacy;

  private View viewRlMyFragmentAbout;

  private View viewRlMyFragmentShop;

  private View viewRlMyFragmentAddress;

  private View viewTvMyFragmentCopy;

  private View viewRlMyFragmentPartner;

  private View viewRlMyFragmentIntegral;

  private View viewRlMyFragmentCommission;

  private View viewRlMyFragmentOrderButton;

  private View viewRlMyFragmentCustomService;

  private View viewMyFragmentEvaluate;

  private View viewRlMyFragmentRefund;

  private View viewRlMyFragmentSystemPermissions;

  private View viewRlMyFragmentShare;

  /**
   * Must run on the main thread because it touches views and sets listeners. source is the root of
   * the inflated layout, and every id below must exist under it. Otherwise the lookup throws
   * IllegalStateException naming the missing field or method, so a change to the layout or an id
   * needs a matching change here. target is final so the anonymous listeners can capture it.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view before it is copied into its own binding field.
    View view;
    // findRequiredViewAsType both finds the view and casts it. A view of the wrong class fails
    // with an exception that quotes the description string, not with a bare ClassCastException.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSrlMy = Utils.findRequiredViewAsType(source, R.id.srl_my, "field 'mSrlMy'", SmartRefreshLayout.class);
    target.mIvMyFragmentTopPhoto = Utils.findRequiredViewAsType(source, R.id.iv_my_fragment_top_photo, "field 'mIvMyFragmentTopPhoto'", ImageView.class);
    target.mTvMyFragmentName = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_name, "field 'mTvMyFragmentName'", TextView.class);
    target.mTvMyFragmentUser = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_user, "field 'mTvMyFragmentUser'", TextView.class);
    target.mTvMyFragmentCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_current_level, "field 'mTvMyFragmentCurrentLevel'", TextView.class);
    target.mTvMyFragmentTotalLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_total_level, "field 'mTvMyFragmentTotalLevel'", TextView.class);
    // LineView is this project's own widget class, so the layout must declare that class or a
    // subclass for the cast to pass.
    target.mLineMyFragment = Utils.findRequiredViewAsType(source, R.id.line_my_fragment, "field 'mLineMyFragment'", LineView.class);
    // This view is both a fragment field and a click target. It is found once untyped, then cast
    // separately, and the description names both uses so a failure points at either one.
    view = Utils.findRequiredView(source, R.id.tv_my_fragment_sign_in, "field 'mTvMyFragmentSignIn' and method 'onViewClicked'");
    target.mTvMyFragmentSignIn = Utils.castView(view, R.id.tv_my_fragment_sign_in, "field 'mTvMyFragmentSignIn'", TextView.class);
    viewTvMyFragmentSignIn = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run a posted reset,
    // so a fast double tap yields one onViewClicked call instead of two. Its enabled flag is
    // shared by all such listeners, so taps on two different rows within the same moment also
    // count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onViewClicked has to tell the many rows
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener. The clickable view for this area is the separate id
    // rl_my_fragment_integral further down, so no click handling should be expected on this text
    // view itself.
    target.mTvMyFragmentIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_integral, "field 'mTvMyFragmentIntegral'", TextView.class);
    // Text only; the click target for pay is the separate ll_my_fragment_pay view bound below.
    target.mTvMyFragmentPay = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_pay, "field 'mTvMyFragmentPay'", TextView.class);
    target.mTvMyFragmentWaitDeliverGoods = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_wait_deliver_goods, "field 'mTvMyFragmentWaitDeliverGoods'", TextView.class);
    target.mTvMyFragmentAlreadyDeliverGoods = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_already_deliver_goods, "field 'mTvMyFragmentAlreadyDeliverGoods'", TextView.class);
    target.mTvMyFragmentSetupShop = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_setup_shop, "field 'mTvMyFragmentSetupShop'", TextView.class);
    target.mLlMyContainer = Utils.findRequiredViewAsType(source, R.id.ll_my_container, "field 'mLlMyContainer'", LinearLayout.class);
    // Not the same view as the clickable my_fragment_evaluate bound later; the two ids differ by
    // the tv_ prefix.
    target.mTvMyFragmentEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_evaluate, "field 'mTvMyFragmentEvaluate'", TextView.class);
    target.mTvMyFragmentInvite = Utils.findRequiredViewAsType(source, R.id.tv_my_fragment_invite, "field 'mTvMyFragmentInvite'", TextView.class);
    // From here on the views are click targets only, with no fragment field. The description names
    // only the method, and the view is kept only in a binding field.
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_top, "method 'onViewClicked'");
    viewRlMyFragmentTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_wallet, "method 'onViewClicked'");
    viewRlMyFragmentWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView does not check the class, so for a pure click target any View type in the
    // layout works, whether a LinearLayout (ll_) or another container (rl_).
    view = Utils.findRequiredView(source, R.id.ll_my_fragment_pay, "method 'onViewClicked'");
    viewLlMyFragmentPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_fragment_wait_deliver_goods, "method 'onViewClicked'");
    viewLlMyFragmentWaitDeliverGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_fragment_already_deliver_goods, "method 'onViewClicked'");
    viewLlMyFragmentAlreadyDeliverGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_coupon, "method 'onViewClicked'");
    viewRlMyFragmentCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_collection, "method 'onViewClicked'");
    viewRlMyFragmentCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_shop_cart, "method 'onViewClicked'");
    viewRlMyFragmentShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_privacy, "method 'onViewClicked'");
    viewRlMyFragmentPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_about, "method 'onViewClicked'");
    viewRlMyFragmentAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_shop, "method 'onViewClicked'");
    viewRlMyFragmentShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_address, "method 'onViewClicked'");
    viewRlMyFragmentAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click target without a fragment field, so the fragment can reach this text view only through
    // the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_my_fragment_copy, "method 'onViewClicked'");
    viewTvMyFragmentCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_partner, "method 'onViewClicked'");
    viewRlMyFragmentPartner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_integral, "method 'onViewClicked'");
    viewRlMyFragmentIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_commission, "method 'onViewClicked'");
    viewRlMyFragmentCommission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_order_button, "method 'onViewClicked'");
    viewRlMyFragmentOrderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_custom_service, "method 'onViewClicked'");
    viewRlMyFragmentCustomService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Id without the rl_ or tv_ prefix; a rename in the layout must keep this exact id or binding
    // fails at runtime.
    view = Utils.findRequiredView(source, R.id.my_fragment_evaluate, "method 'onViewClicked'");
    viewMyFragmentEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_refund, "method 'onViewClicked'");
    viewRlMyFragmentRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_system_permissions, "method 'onViewClicked'");
    viewRlMyFragmentSystemPermissions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. A new clickable view needs a lookup and listener here, a field above, and a
    // matching pair of lines in unbind, or its listener keeps the fragment reachable after unbind.
    view = Utils.findRequiredView(source, R.id.rl_my_fragment_share, "method 'onViewClicked'");
    viewRlMyFragmentShare = view;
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
    // Read into a local first so the field can be cleared before the rest of the work.
    MyFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the check above trips on any later call.
    this.target = null;

    // Nulling the fields lets the views be collected while the fragment object lives on. Any later
    // use of these fields in the fragment then fails with NullPointerException instead of touching
    // stale views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mSrlMy = null;
    target.mIvMyFragmentTopPhoto = null;
    target.mTvMyFragmentName = null;
    target.mTvMyFragmentUser = null;
    target.mTvMyFragmentCurrentLevel = null;
    target.mTvMyFragmentTotalLevel = null;
    target.mLineMyFragment = null;
    target.mTvMyFragmentSignIn = null;
    target.mTvMyFragmentIntegral = null;
    target.mTvMyFragmentPay = null;
    target.mTvMyFragmentWaitDeliverGoods = null;
    target.mTvMyFragmentAlreadyDeliverGoods = null;
    target.mTvMyFragmentSetupShop = null;
    target.mLlMyContainer = null;
    target.mTvMyFragmentEvaluate = null;
    target.mTvMyFragmentInvite = null;

    // Each listener captures target, so leaving it on the view would keep the fragment reachable
    // from the view. Removing it and then dropping the view reference breaks both links. These
    // fields are non-null here because the constructor either set all of them or threw, leaving no
    // binding object.
    viewTvMyFragmentSignIn.setOnClickListener(null);
    viewTvMyFragmentSignIn = null;
    viewRlMyFragmentTop.setOnClickListener(null);
    viewRlMyFragmentTop = null;
    viewRlMyFragmentWallet.setOnClickListener(null);
    viewRlMyFragmentWallet = null;
    viewLlMyFragmentPay.setOnClickListener(null);
    viewLlMyFragmentPay = null;
    viewLlMyFragmentWaitDeliverGoods.setOnClickListener(null);
    viewLlMyFragmentWaitDeliverGoods = null;
    viewLlMyFragmentAlreadyDeliverGoods.setOnClickListener(null);
    viewLlMyFragmentAlreadyDeliverGoods = null;
    viewRlMyFragmentCoupon.setOnClickListener(null);
    viewRlMyFragmentCoupon = null;
    viewRlMyFragmentCollection.setOnClickListener(null);
    viewRlMyFragmentCollection = null;
    viewRlMyFragmentShopCart.setOnClickListener(null);
    viewRlMyFragmentShopCart = null;
    viewRlMyFragmentPrivacy.setOnClickListener(null);
    viewRlMyFragmentPrivacy = null;
    viewRlMyFragmentAbout.setOnClickListener(null);
    viewRlMyFragmentAbout = null;
    viewRlMyFragmentShop.setOnClickListener(null);
    viewRlMyFragmentShop = null;
    viewRlMyFragmentAddress.setOnClickListener(null);
    viewRlMyFragmentAddress = null;
    viewTvMyFragmentCopy.setOnClickListener(null);
    viewTvMyFragmentCopy = null;
    viewRlMyFragmentPartner.setOnClickListener(null);
    viewRlMyFragmentPartner = null;
    viewRlMyFragmentIntegral.setOnClickListener(null);
    viewRlMyFragmentIntegral = null;
    viewRlMyFragmentCommission.setOnClickListener(null);
    viewRlMyFragmentCommission = null;
    viewRlMyFragmentOrderButton.setOnClickListener(null);
    viewRlMyFragmentOrderButton = null;
    viewRlMyFragmentCustomService.setOnClickListener(null);
    viewRlMyFragmentCustomService = null;
    viewMyFragmentEvaluate.setOnClickListener(null);
    viewMyFragmentEvaluate = null;
    viewRlMyFragmentRefund.setOnClickListener(null);
    viewRlMyFragmentRefund = null;
    viewRlMyFragmentSystemPermissions.setOnClickListener(null);
    viewRlMyFragmentSystemPermissions = null;
    viewRlMyFragmentShare.setOnClickListener(null);
    viewRlMyFragmentShare = null;
  }
}
