/*
 * Finds the list, refresh layout and empty-state views of BusinessOrderBaseFragment by id in a
 * root view and assigns them to its fields, throwing when one is missing or of the wrong type, and
 * clears them again on unbind.
 */
package com.lorrovik.shopping.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessOrderBaseFragment_ViewBinding implements Unbinder {
    private BusinessOrderBaseFragment target;

    @UiThread
    public BusinessOrderBaseFragment_ViewBinding(BusinessOrderBaseFragment target, View source) {
        this.target = target;

        target.mRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRvRecyclerView'", RecyclerView.class);
        target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
        target.mLlPublishEmpty = Utils.findRequiredViewAsType(source, R.id.ll_publish_empty, "field 'mLlPublishEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessOrderBaseFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, any use of mSrlRefresh, such as setOrderType, fails until the views
        // are bound again.
        target.mRvRecyclerView = null;
        target.mSrlRefresh = null;
        target.mLlPublishEmpty = null;
    }
}
