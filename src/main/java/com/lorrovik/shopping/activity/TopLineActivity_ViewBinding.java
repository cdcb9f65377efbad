/*
 * Binds TopLineActivity's title, pager and tab indicator into its fields and sends clicks on back,
 * my-posts and new-post to onViewClicked. The three clickable views have no fields on the
 * activity; they are kept here only so unbind can remove their listeners. unbind clears everything
 * it set and throws if it runs twice.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopLineActivity_ViewBinding implements Unbinder {
  private TopLineActivity target;

  private View backView;

  private View myTieView;

  private View faTieView;

  @UiThread
  public TopLineActivity_ViewBinding(TopLineActivity target) {
    // Uses the decor view as the lookup root, so the layout must be set before binding or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopLineActivity_ViewBinding(final TopLineActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVpTopLine = Utils.findRequiredViewAsType(source, R.id.vp_top_line, "field 'mVpTopLine'", ViewPager.class);
    target.mMiTopLineMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi_top_line_magic_indicator, "field 'mMiTopLineMagicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a rapid repeat click. All three listeners share
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_line_my_tie, "method 'onViewClicked'");
    myTieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_line_fa_tie, "method 'onViewClicked'");
    faTieView = view;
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
    TopLineActivity target = this.target;
    // A second call throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mVpTopLine = null;
    target.mMiTopLineMagicIndicator = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    myTieView.setOnClickListener(null);
    myTieView = null;
    faTieView.setOnClickListener(null);
    faTieView = null;
  }
}
