/*
 * Binds the refund screen's title, list and refresh layout to MyRefundActivity's fields, and sends
 * back-button clicks to its no-argument onViewClicked, which finishes the activity. unbind nulls
 * those three fields and removes the back listener. It works once; a second call throws
 * IllegalStateException.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * <pre>
 *          我的——退款／售后
 * </pre>
 */
public class MyRefundActivity_ViewBinding implements Unbinder {
    private MyRefundActivity target;

    private View view5;

    @UiThread
    public MyRefundActivity_ViewBinding(MyRefundActivity target) {
        // The whole decor view is searched, so these ids must be present in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRefundActivity_ViewBinding(final MyRefundActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the text
        // names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvMyRefund = Utils.findRequiredViewAsType(source, R.id.rv_my_refund, "field 'mRvMyRefund'", RecyclerView.class);
        target.mSrlMyRefund = Utils.findRequiredViewAsType(source, R.id.srl_my_refund, "field 'mSrlMyRefund'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is dropped because the back button is the only click target
                // bound here.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRefundActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvMyRefund = null;
        target.mSrlMyRefund = null;

        // Removing the listener releases the anonymous class that holds the activity.
        view5.setOnClickListener(null);
        view5 = null;
    }
}
