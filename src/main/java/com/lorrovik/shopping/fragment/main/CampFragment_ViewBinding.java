/*
 * Connects CampFragment's annotated view fields to views found in the inflated layout and sends
 * clicks on the to-VIP row to onViewClicked. It undoes all of this in unbind. The constructor
 * looks up each id in source and throws if a view is missing or has another type. unbind may run
 * only once; it nulls the fragment's view fields, which is why CampFragment null-checks
 * mCampBanner in onStart and onStop.
 */
package com.lorrovik.shopping.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.youth.banner.Banner;

public class CampFragment_ViewBinding implements Unbinder {
    private CampFragment target;
    /**
     * Kept so unbind can detach the click listener that was set on this view.
     */
    private View toVipView;

    @UiThread
    public CampFragment_ViewBinding(final CampFragment target, View source) {
        this.target = target;
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mCampBanner = Utils.findRequiredViewAsType(source, R.id.camp_banner, "field 'mCampBanner'", Banner.class);
        target.mRvLiveOnline = Utils.findRequiredViewAsType(source, R.id.rv_live_online, "field 'mRvLiveOnline'", RecyclerView.class);
        target.mRvTrainingPlatform = Utils.findRequiredViewAsType(source, R.id.rv_training_platform, "field 'mRvTrainingPlatform'", RecyclerView.class);
        target.mLlToVipMain = Utils.findRequiredViewAsType(source, R.id.ll_to_vip_main, "field 'mLlToVipMain'", LinearLayout.class);
        target.mLlTrainingPlatform = Utils.findRequiredViewAsType(source, R.id.ll_training_platform, "field 'mLlTrainingPlatform'", LinearLayout.class);
        toVipView = Utils.findRequiredView(source, R.id.ll_to_vip, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeat taps, so one burst of taps calls
        // onViewClicked once.
        toVipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CampFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, so a double teardown shows up
        // at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mCampBanner = null;
        target.mRvLiveOnline = null;
        target.mRvTrainingPlatform = null;
        target.mLlToVipMain = null;
        target.mLlTrainingPlatform = null;

        // Detaching the listener means a late click on the still-attached view can no longer reach
        // a fragment whose fields are now null.
        toVipView.setOnClickListener(null);
        toVipView = null;
    }
}
