/*
 * Assigns MessageFragment's six annotated view fields from the inflated layout, throwing if any id
 * is missing or has another type, and clears them again in unbind. No click listeners are set
 * here; MessageFragment attaches its search listener itself in initData.
 */
package com.lorrovik.shopping.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 消息 Fragment
 */

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_connection_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_connection_middle_title, "field 'mTvTitle'", TextView.class);
        target.mVpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'mVpMessage'", ViewPager.class);
        target.mMiMessageMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi_message_magic_indicator, "field 'mMiMessageMagicIndicator'", MagicIndicator.class);
        target.mIvRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_connection_search, "field 'mIvRightIcon'", ImageView.class);
        target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_tight, "field 'mRlRight'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind throws, which shows up a repeated teardown at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's view fields are null, so any later code that touches
        // them must check for null first.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mVpMessage = null;
        target.mMiMessageMagicIndicator = null;
        target.mIvRightIcon = null;
        target.mRlRight = null;

    }
}
