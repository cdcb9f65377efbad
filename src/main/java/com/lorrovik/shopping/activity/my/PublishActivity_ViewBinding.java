/*
 * Connects PublishActivity's annotated fields to views in a view tree and routes taps on the tab
 * titles, tab underlines and back icon to onViewClicked. The constructor looks up each view by id
 * and casts the title, pager, badge and top-bar views to their declared types. It gives each
 * clickable view a DebouncingOnClickListener that forwards the tapped view to
 * target.onViewClicked. It also keeps its own reference to each clickable view, so unbind can
 * detach their listeners after clearing the activity's fields. unbind may run once per binding; a
 * second call throws.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class PublishActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; null here marks a binding that
     * has already been undone.
     */
    private PublishActivity target;

    /**
     * The eleven clickable views are held here because the activity has no field for the back
     * icon, and unbind needs every view whose listener it must remove.
     */
    private View backView;
    private View totalTextView;
    private View payTextView;
    private View sendTextView;
    private View gainTextView;
    private View evaluateTextView;
    private View gainIndicatorView;
    private View payIndicatorView;
    private View sendIndicatorView;
    private View evaluateIndicatorView;
    private View totalIndicatorView;

    @UiThread
    public PublishActivity_ViewBinding(PublishActivity target) {
        // Uses the window's decor view as the root, so every id is searched for in the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view is not a TextView, so a layout that drops tv_title stops binding here.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Finding and casting are split because the same view is needed as a plain View for the
        // listener and as a TextView for the field; the description names both the field and the
        // method in any error.
        view = Utils.findRequiredView(source, R.id.tv_publish_total, "field 'mTvPublishTotal' and method 'onViewClicked'");
        target.mTvPublishTotal = Utils.castView(view, R.id.tv_publish_total, "field 'mTvPublishTotal'", TextView.class);
        totalTextView = view;
        // DebouncingOnClickListener drops taps that come before it has re-enabled itself after the
        // previous one, so a quick double tap on a tab may call onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_pay, "field 'mTvPublishPay' and method 'onViewClicked'");
        target.mTvPublishPay = Utils.castView(view, R.id.tv_publish_pay, "field 'mTvPublishPay'", TextView.class);
        payTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_send, "field 'mTvPublishSend' and method 'onViewClicked'");
        target.mTvPublishSend = Utils.castView(view, R.id.tv_publish_send, "field 'mTvPublishSend'", TextView.class);
        sendTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_gain, "field 'mTvPublishGain' and method 'onViewClicked'");
        target.mTvPublishGain = Utils.castView(view, R.id.tv_publish_gain, "field 'mTvPublishGain'", TextView.class);
        gainTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_evaluate, "field 'mTvPublishEvaluate' and method 'onViewClicked'");
        target.mTvPublishEvaluate = Utils.castView(view, R.id.tv_publish_evaluate, "field 'mTvPublishEvaluate'", TextView.class);
        evaluateTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Underline views are stored without a cast because the activity declares them as plain
        // View; they get the same forwarding listener, so tapping an underline selects its tab
        // too.
        view = Utils.findRequiredView(source, R.id.view_publish_total, "field 'mViewPublishTotal' and method 'onViewClicked'");
        target.mViewPublishTotal = view;
        totalIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_publish_pay, "field 'mViewPublishPay' and method 'onViewClicked'");
        target.mViewPublishPay = view;
        payIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_publish_send, "field 'mViewPublishSend' and method 'onViewClicked'");
        target.mViewPublishSend = view;
        sendIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_publish_gain, "field 'mViewPublishGain' and method 'onViewClicked'");
        target.mViewPublishGain = view;
        gainIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_publish_evaluate, "field 'mViewPublishEvaluate' and method 'onViewClicked'");
        target.mViewPublishEvaluate = view;
        evaluateIndicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The pager, count badges and top bar have no click handler, so they are only looked up
        // and cast.
        target.mVpPublish = Utils.findRequiredViewAsType(source, R.id.vp_publish, "field 'mVpPublish'", ViewPager.class);
        target.mTvPublishTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_publish_total_count, "field 'mTvPublishTotalCount'", TextView.class);
        target.mTvPublishPayCount = Utils.findRequiredViewAsType(source, R.id.tv_publish_pay_count, "field 'mTvPublishPayCount'", TextView.class);
        target.mTvPublishSendCount = Utils.findRequiredViewAsType(source, R.id.tv_publish_send_count, "field 'mTvPublishSendCount'", TextView.class);
        target.mTvPublishGainCount = Utils.findRequiredViewAsType(source, R.id.tv_publish_gain_count, "field 'mTvPublishGainCount'", TextView.class);
        target.mTvPublishEvaluateCount = Utils.findRequiredViewAsType(source, R.id.tv_publish_evaluate_count, "field 'mTvPublishEvaluateCount'", TextView.class);
        target.mRlPublishTop = Utils.findRequiredViewAsType(source, R.id.rl_publish_top, "field 'mRlPublishTop'", RelativeLayout.class);
        // The back icon is needed only for its listener, so it is kept in backView and never
        // assigned to the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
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
        // target is copied to a local and the field is cleared before anything else, so a second
        // unbind throws IllegalStateException instead of clearing the fields again.
        PublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be released while the activity object lives
        // on; any activity code that reads them after this sees null.
        target.mTvTitle = null;
        target.mTvPublishTotal = null;
        target.mTvPublishPay = null;
        target.mTvPublishSend = null;
        target.mTvPublishGain = null;
        target.mTvPublishEvaluate = null;
        target.mViewPublishTotal = null;
        target.mViewPublishPay = null;
        target.mViewPublishSend = null;
        target.mViewPublishGain = null;
        target.mViewPublishEvaluate = null;
        target.mVpPublish = null;
        target.mTvPublishTotalCount = null;
        target.mTvPublishPayCount = null;
        target.mTvPublishSendCount = null;
        target.mTvPublishGainCount = null;
        target.mTvPublishEvaluateCount = null;
        target.mRlPublishTop = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold target and would otherwise keep the activity reachable through the views.
        totalTextView.setOnClickListener(null);
        totalTextView = null;
        payTextView.setOnClickListener(null);
        payTextView = null;
        sendTextView.setOnClickListener(null);
        sendTextView = null;
        gainTextView.setOnClickListener(null);
        gainTextView = null;
        evaluateTextView.setOnClickListener(null);
        evaluateTextView = null;
        totalIndicatorView.setOnClickListener(null);
        totalIndicatorView = null;
        payIndicatorView.setOnClickListener(null);
        payIndicatorView = null;
        sendIndicatorView.setOnClickListener(null);
        sendIndicatorView = null;
        gainIndicatorView.setOnClickListener(null);
        gainIndicatorView = null;
        evaluateIndicatorView.setOnClickListener(null);
        evaluateIndicatorView = null;
        // The back icon is detached last, the same way as the tab views, so after unbind none of
        // the eleven views still forwards taps to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
