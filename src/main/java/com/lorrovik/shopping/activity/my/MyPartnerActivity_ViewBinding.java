/*
 * Binds the partner screen's title and its two partner text views to fields of MyPartnerActivity,
 * and sends clicks on those two views and on the back button to its onViewClicked(View). The
 * constructor finds each view under the source root, casts it into the target field and keeps its
 * own reference to each clickable view. unbind later clears the target's fields and removes those
 * click listeners. unbind can run only once after construction, because a second call finds target
 * already null and throws.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

/**
 * <pre>
 *          我的——合伙人
 * </pre>
 */
public class MyPartnerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind, which uses null here to detect a repeated
     * call.
     */
    private MyPartnerActivity target;

    /**
     * Kept only so unbind can remove the first partner tab's listener; view24 and view5 do the
     * same for the second tab and the back button.
     */
    private View view23;
    private View view24;
    private View view5;

    @UiThread
    public MyPartnerActivity_ViewBinding(MyPartnerActivity target) {
        // The window's decor view is the search root, so every id below must exist somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPartnerActivity_ViewBinding(final MyPartnerActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // findRequiredView throws if the id is absent, and the text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.tv_my_partner_first, "field 'mTvMyPartnerFirst' and method 'onViewClicked'");
        target.mTvMyPartnerFirst = Utils.castView(view, R.id.tv_my_partner_first, "field 'mTvMyPartnerFirst'", TextView.class);
        view23 = view;
        // The tapped view is passed on, so onViewClicked can tell the three views apart by their
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_partner_second, "field 'mTvMyPartnerSecond' and method 'onViewClicked'");
        target.mTvMyPartnerSecond = Utils.castView(view, R.id.tv_my_partner_second, "field 'mTvMyPartnerSecond'", TextView.class);
        view24 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view5 = view;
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
        MyPartnerActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvMyPartnerFirst = null;
        target.mTvMyPartnerSecond = null;

        // Removing the listener drops the anonymous class that holds the activity.
        view23.setOnClickListener(null);
        view23 = null;
        view24.setOnClickListener(null);
        view24 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }
}
