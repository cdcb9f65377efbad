/*
 * Binds CommentActivity's views for ButterKnife. The constructor finds the title, list and refresh
 * layout under the source view and assigns them to the activity's fields. It also installs a
 * debounced back-icon listener that calls onViewClicked. unbind clears them and may be called only
 * once.
 */
package com.lorrovik.shopping.activity;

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

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    private View backView;


    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        // The lookup root defaults to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
        target.mSrlComment = Utils.findRequiredViewAsType(source, R.id.srl_comment, "field 'mSrlComment'", SmartRefreshLayout.class);
        // The back icon is looked up only to attach the click handler; no field stores it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = this.target;
        // Repeating unbind throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvComment = null;
        target.mSrlComment = null;

        // Removing the listener stops the view from keeping a reference to the activity.
        backView.setOnClickListener(null);
        backView = null;

    }
}
