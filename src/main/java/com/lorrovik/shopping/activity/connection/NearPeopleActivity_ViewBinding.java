/*
 * Binds NearPeopleActivity's recycler view, refresh layout, title text and two header icons from a
 * view tree, and sends back-icon clicks to onViewClicked(). The constructor does every lookup at
 * once and fails on the first missing id. unbind reverses this by nulling the five fields and
 * removing the back listener, and throws if it is called again.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearPeopleActivity_ViewBinding implements Unbinder {
    private NearPeopleActivity target;

    private View backView;

    @UiThread
    public NearPeopleActivity_ViewBinding(NearPeopleActivity target) {
        // Searching from the decor view requires the activity's content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NearPeopleActivity_ViewBinding(final NearPeopleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout mismatch fails here rather than later.
        target.mRvNearPeople = Utils.findRequiredViewAsType(source, R.id.rv_near_people, "field 'mRvNearPeople'", RecyclerView.class);
        target.mSrlNearby = Utils.findRequiredViewAsType(source, R.id.srl_nearby, "field 'mSrlNearby'", SmartRefreshLayout.class);
        target.mTvConnectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_connection_title, "field 'mTvConnectionTitle'", TextView.class);
        target.mIvConnectionSearch = Utils.findRequiredViewAsType(source, R.id.iv_connection_search, "field 'mIvConnectionSearch'", ImageView.class);
        target.mIvConnectionAdd = Utils.findRequiredViewAsType(source, R.id.iv_connection_add, "field 'mIvConnectionAdd'", ImageView.class);
        // The back icon has no field on the activity. Its view is kept only in backView so unbind
        // can clear the listener.
        view = Utils.findRequiredView(source, R.id.iv_connection_back, "method 'onViewClicked'");
        backView = view;
        // Debouncing ignores further clicks until the current one has been handled, so a quick
        // double tap calls finish once.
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
        NearPeopleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind hit the check above instead of touching
        // released views.
        this.target = null;

        target.mRvNearPeople = null;
        target.mSrlNearby = null;
        target.mTvConnectionTitle = null;
        target.mIvConnectionSearch = null;
        target.mIvConnectionAdd = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
