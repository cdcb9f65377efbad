/*
 * Wires a ReadReceiptDetailActivity's title text view and left button to the activity through
 * Butter Knife. The constructor finds the views under the window's decor view or a given root,
 * stores the title on the activity and sends debounced button clicks to onViewClicked. unbind then
 * clears those references, and works only once.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ReadReceiptDetailActivity_ViewBinding implements Unbinder {
    private ReadReceiptDetailActivity target;

    /**
     * Kept so unbind can remove the click listener later.
     */
    private View btnLeft;

    @UiThread
    public ReadReceiptDetailActivity_ViewBinding(ReadReceiptDetailActivity target) {
        this(target, target.getWindow()
                           .getDecorView());
    }

    @UiThread
    public ReadReceiptDetailActivity_ViewBinding(ReadReceiptDetailActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'mTvTitle\'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_left, "method \'onViewClicked\'");
        btnLeft = view;
        // The debouncing listener ignores rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadReceiptDetailActivity target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;

        btnLeft.setOnClickListener(null);
        btnLeft = null;
    }
}
