/*
 * Binds the my-posts screen's name, avatar, list, refresh layout and title views into the
 * activity's fields, and sends clicks on the back icon and the new-post entry to onViewClicked.
 * The constructor searches under a source view and throws an exception naming the field if a view
 * is missing or has the wrong type. unbind clears those fields and detaches the two click
 * listeners, and it may run only once.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTieActivity_ViewBinding implements Unbinder {
    private MyTieActivity target;

    private View viewBack;
    private View viewFaTie;

    @UiThread
    public MyTieActivity_ViewBinding(MyTieActivity target) {
        // The decor view is the root of the whole window, so the activity's layout must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTieActivity_ViewBinding(final MyTieActivity target, View source) {
        this.target = target;

        View view;
        target.mTvMyTieName = Utils.findRequiredViewAsType(source, R.id.tv_my_tie_name, "field 'mTvMyTieName'", TextView.class);
        target.mRivMyTiePhoto = Utils.findRequiredViewAsType(source, R.id.riv_my_tie_photo, "field 'mRivMyTiePhoto'", RoundImageView.class);
        target.mRvMyTie = Utils.findRequiredViewAsType(source, R.id.rv_my_tie, "field 'mRvMyTie'", RecyclerView.class);
        target.mSrlMyTieZi = Utils.findRequiredViewAsType(source, R.id.srl_my_tie_zi, "field 'mSrlMyTieZi'", SmartRefreshLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        // Debouncing drops a tap that arrives before clicks are re-enabled after the previous one,
        // so one quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tl_my_tie_fa_tie, "method 'onViewClicked'");
        viewFaTie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTieActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws rather than clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMyTieName = null;
        target.mRivMyTiePhoto = null;
        target.mRvMyTie = null;
        target.mSrlMyTieZi = null;
        target.mTvTitle = null;

        // Both listeners hold the activity, so they are removed here along with the stored views.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFaTie.setOnClickListener(null);
        viewFaTie = null;
    }
}
