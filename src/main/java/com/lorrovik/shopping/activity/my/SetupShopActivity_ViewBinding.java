/*
 * Connects SetupShopActivity to its layout: it finds each required view under a root view, writes
 * the twelve view fields on the activity, and gives fourteen views a click listener that calls the
 * activity's onViewClicked. The click views are kept in fields so that unbind can remove their
 * listeners and drop every view reference. One instance serves one binding: unbind clears the
 * target, and a second call throws.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class SetupShopActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to tell whether the bindings have
     * already been cleared.
     */
    private SetupShopActivity target;

    /**
     * Each clickable view is kept here only so that unbind can detach its listener.
     */
    private View viewIvBack;
    private View viewRlSetUpTop;
    private View viewLlSetUpVisitor;
    private View viewLlSetUpMonthOrder;
    private View viewLlSetUpMonthMoney;
    private View viewLlSetupShopEnterShop;
    private View viewLlSetUpPreview;
    private View viewLlSetUpAddCommodity;
    private View viewLlSetUpCommodity;
    private View viewLlSetUpOrder;
    private View viewLlSetUpShop;
    private View viewLlSetUpCustomer;
    private View viewLlSetUpCoupon;
    private View viewLlSetUpCollage;

    @UiThread
    public SetupShopActivity_ViewBinding(SetupShopActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view, so
        // the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetupShopActivity_ViewBinding(final SetupShopActivity target, View source) {
        this.target = target;

        View view;
        // The description string only appears in the error raised when the id is missing from the
        // layout; the back button is both a bound field and a click target.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still being handled, and forwards the view to the activity's single click dispatcher.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looks up the view and casts it to the field's type; a missing view or a view of another
        // type fails here, during binding, rather than later in the activity.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSetUpTodayEarn = Utils.findRequiredViewAsType(source, R.id.tv_set_up_today_earn, "field 'mTvSetUpTodayEarn'", TextView.class);
        target.mTvSetUpTodayVisitor = Utils.findRequiredViewAsType(source, R.id.tv_set_up_today_visitor, "field 'mTvSetUpTodayVisitor'", TextView.class);
        target.mTvSetUpMonthOrder = Utils.findRequiredViewAsType(source, R.id.tv_set_up_month_order, "field 'mTvSetUpMonthOrder'", TextView.class);
        target.mTvSetUpMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_set_up_month_money, "field 'mTvSetUpMonthMoney'", TextView.class);
        target.mIvSetUpSmallShop = Utils.findRequiredViewAsType(source, R.id.iv_set_up_small_shop, "field 'mIvSetUpSmallShop'", ImageView.class);
        target.mTvSetUpShopName = Utils.findRequiredViewAsType(source, R.id.tv_set_up_shop_name, "field 'mTvSetUpShopName'", TextView.class);
        target.mTvSetUpRank = Utils.findRequiredViewAsType(source, R.id.tv_set_up_rank, "field 'mTvSetUpRank'", TextView.class);
        target.mSetUpBanner = Utils.findRequiredViewAsType(source, R.id.set_up_banner, "field 'mSetUpBanner'", Banner.class);
        target.mSrlSetupShop = Utils.findRequiredViewAsType(source, R.id.srl_setup_shop, "field 'mSrlSetupShop'", SmartRefreshLayout.class);
        target.mIvSetUpShopRank = Utils.findRequiredViewAsType(source, R.id.iv_set_up_shop_rank, "field 'mIvSetUpShopRank'", ImageView.class);
        // From here on the views have no field on the activity; they only get a click listener,
        // and their ids must all appear in the activity's switch.
        view = Utils.findRequiredView(source, R.id.rl_set_up_top, "method 'onViewClicked'");
        viewRlSetUpTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_visitor, "method 'onViewClicked'");
        viewLlSetUpVisitor = view;
        // Each listener forwards the clicked view itself, so the activity tells the source apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_month_order, "method 'onViewClicked'");
        viewLlSetUpMonthOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_month_money, "method 'onViewClicked'");
        viewLlSetUpMonthMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setup_shop_enter_shop, "method 'onViewClicked'");
        viewLlSetupShopEnterShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_preview, "method 'onViewClicked'");
        viewLlSetUpPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_add_commodity, "method 'onViewClicked'");
        viewLlSetUpAddCommodity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_commodity, "method 'onViewClicked'");
        viewLlSetUpCommodity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_order, "method 'onViewClicked'");
        viewLlSetUpOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_shop, "method 'onViewClicked'");
        viewLlSetUpShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_customer, "method 'onViewClicked'");
        viewLlSetUpCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_coupon, "method 'onViewClicked'");
        viewLlSetUpCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set_up_collage, "method 'onViewClicked'");
        viewLlSetUpCollage = view;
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
        // The target is read into a local and the field is cleared before any other work, so a
        // second unbind hits the null check.
        SetupShopActivity target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout's views.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvSetUpTodayEarn = null;
        target.mTvSetUpTodayVisitor = null;
        target.mTvSetUpMonthOrder = null;
        target.mTvSetUpMonthMoney = null;
        target.mIvSetUpSmallShop = null;
        target.mTvSetUpShopName = null;
        target.mTvSetUpRank = null;
        target.mSetUpBanner = null;
        target.mSrlSetupShop = null;
        target.mIvSetUpShopRank = null;

        // Listeners are removed before each reference is dropped, so a view that lives on no
        // longer calls into the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlSetUpTop.setOnClickListener(null);
        viewRlSetUpTop = null;
        viewLlSetUpVisitor.setOnClickListener(null);
        viewLlSetUpVisitor = null;
        viewLlSetUpMonthOrder.setOnClickListener(null);
        viewLlSetUpMonthOrder = null;
        viewLlSetUpMonthMoney.setOnClickListener(null);
        viewLlSetUpMonthMoney = null;
        viewLlSetupShopEnterShop.setOnClickListener(null);
        viewLlSetupShopEnterShop = null;
        viewLlSetUpPreview.setOnClickListener(null);
        viewLlSetUpPreview = null;
        viewLlSetUpAddCommodity.setOnClickListener(null);
        viewLlSetUpAddCommodity = null;
        viewLlSetUpCommodity.setOnClickListener(null);
        viewLlSetUpCommodity = null;
        viewLlSetUpOrder.setOnClickListener(null);
        viewLlSetUpOrder = null;
        viewLlSetUpShop.setOnClickListener(null);
        viewLlSetUpShop = null;
        viewLlSetUpCustomer.setOnClickListener(null);
        viewLlSetUpCustomer = null;
        viewLlSetUpCoupon.setOnClickListener(null);
        viewLlSetUpCoupon = null;
        viewLlSetUpCollage.setOnClickListener(null);
        viewLlSetUpCollage = null;
    }
}
