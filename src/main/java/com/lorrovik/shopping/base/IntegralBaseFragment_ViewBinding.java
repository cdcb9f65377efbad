/*
 * Finds IntegralBaseFragment's list and refresh layout by id in a root view and assigns them to
 * its fields, throwing when one is missing or of the wrong type, and clears them on unbind.
 */
package com.lorrovik.shopping.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralBaseFragment_ViewBinding implements Unbinder {
    private IntegralBaseFragment target;

    @UiThread
    public IntegralBaseFragment_ViewBinding(IntegralBaseFragment target, View source) {
        this.target = target;

        target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
        target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralBaseFragment target = this.target;
        // Unbinding twice throws, because the first unbind clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, autoRefresh fails on the null mSrlRefresh until the views are bound again.
        target.mRvRecyclerView = null;
        target.mSrlRefresh = null;
    }
}
