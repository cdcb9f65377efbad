/*
 * Binds GroupNoticeActivity's title and right-hand text view from a view tree. Clicks on that text
 * view and on the left button both go to the activity's onViewClicked(View), which gets the
 * clicked view so it can tell them apart. The constructor finds and wires every view at once.
 * unbind later nulls the activity's fields, detaches both listeners, and may run only once.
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

public class GroupNoticeActivity_ViewBinding implements Unbinder {
    private GroupNoticeActivity target;

    private View textRightView;

    private View btnLeftView;

    @UiThread
    public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
        // Searches from the window's decor view, so the activity must already have set its content
        // view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupNoticeActivity_ViewBinding(final GroupNoticeActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The view is also kept in textRightView, not only in the activity field, so that unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.text_right, "field 'mTextRight' and method 'onViewClicked'");
        target.mTextRight = Utils.castView(view, R.id.text_right, "field 'mTextRight'", TextView.class);
        textRightView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // btn_left has no field on the activity, so btnLeftView is the only reference that lets
        // unbind clear its listener.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupNoticeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the other fields means a second unbind stops at the check above
        // and throws.
        this.target = null;

        target.mTvTitle = null;
        target.mTextRight = null;

        textRightView.setOnClickListener(null);
        textRightView = null;
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
    }
}
