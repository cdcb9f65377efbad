/*
 * Binds MyWalletActivity's back icon, title and balance text to its fields. It routes clicks on
 * the back icon, both transaction-detail views, the withdraw button and the recharge button to
 * onViewClicked(View), which acts on the view id. Each clickable view is kept in its own field
 * only so unbind can remove its listener, and unbind also nulls the three bound fields. unbind
 * works once; a second call throws because target is already null.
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

/**
 * <pre>
 *          我的钱包
 * </pre>
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind.
     */
    private MyWalletActivity target;

    /**
     * Holds the back icon; view10 and view11 hold the two detail views, view12 the withdraw button
     * and view13 the recharge button.
     */
    private View view5;
    private View view10;
    private View view11;
    private View view12;
    private View view13;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        // The decor view covers the whole window, so each id is found anywhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is both a field and a click target, so it is found once, cast into mIvBack
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener drops a second tap that follows the first in quick
                // succession, so a double tap does not open two screens.
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMyWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet_money, "field 'mTvMyWalletMoney'", TextView.class);
        // The detail icon and the detail text reach the same case in onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_my_wallet_detail, "method 'onViewClicked'");
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_wallet_detail, "method 'onViewClicked'");
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The withdraw tap leads to the balance check in onViewClicked before any popup appears.
        view = Utils.findRequiredView(source, R.id.tv_my_wallet_withdraw, "method 'onViewClicked'");
        view12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_wallet_recharge, "method 'onViewClicked'");
        view13 = view;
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
        MyWalletActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvMyWalletMoney = null;

        // Removing each listener drops the anonymous class that holds the activity.
        view5.setOnClickListener(null);
        view5 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
        view13.setOnClickListener(null);
        view13 = null;
    }
}
