/*
 * Connects PrivateChatDetailActivity's views and clicks for ButterKnife. The constructor looks up
 * each required view by id, fills the five annotated fields, and routes clicks on the header, back
 * button, search row and clear row to onViewClicked through debouncing listeners. It keeps the
 * four clicked views so that unbind can detach their listeners and drop every reference. unbind
 * may run only once.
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
import com.lorrovik.shopping.widget.SelectableRoundedImageView;
import com.lorrovik.shopping.widget.SwitchButton;

public class PrivateChatDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means unbind has already run.
     */
    private PrivateChatDetailActivity target;

    private View friendHeaderView;
    private View btnLeftView;
    private View searchMessagesView;
    private View cleanFriendView;

    @UiThread
    public PrivateChatDetailActivity_ViewBinding(PrivateChatDetailActivity target) {
        // Searches from the window's decor view, so the layout must already be set; a required
        // view that is missing throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivateChatDetailActivity_ViewBinding(final PrivateChatDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // friend_header is both a field and a click target, so it is found as a plain View first
        // and then cast to SelectableRoundedImageView.
        view = Utils.findRequiredView(source, R.id.friend_header, "field 'mFriendHeader' and method 'onViewClicked'");
        target.mFriendHeader = Utils.castView(view, R.id.friend_header, "field 'mFriendHeader'", SelectableRoundedImageView.class);
        friendHeaderView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not
        // start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFriendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'mFriendName'", TextView.class);
        target.mSwFriendNotfaction = Utils.findRequiredViewAsType(source, R.id.sw_friend_notfaction, "field 'mSwFriendNotfaction'", SwitchButton.class);
        target.mSwFreindTop = Utils.findRequiredViewAsType(source, R.id.sw_freind_top, "field 'mSwFreindTop'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_ll_search_messages, "method 'onViewClicked'");
        searchMessagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_friend, "method 'onViewClicked'");
        cleanFriendView = view;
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
        PrivateChatDetailActivity target = this.target;
        // A second unbind fails fast instead of nulling already-cleared fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mFriendHeader = null;
        target.mFriendName = null;
        target.mSwFriendNotfaction = null;
        target.mSwFreindTop = null;

        // Removing the listeners frees the anonymous classes, which hold a reference to the
        // activity.
        friendHeaderView.setOnClickListener(null);
        friendHeaderView = null;
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        searchMessagesView.setOnClickListener(null);
        searchMessagesView = null;
        cleanFriendView.setOnClickListener(null);
        cleanFriendView = null;
    }
}
