/*
 * Wires FaTieActivity to its layout: five views are looked up by id and cast to their field types,
 * and the back, category and confirm views all send clicks to onViewClicked through debouncing
 * listeners. unbind() reverses this and can run only once.
 */
package com.lorrovik.shopping.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class FaTieActivity_ViewBinding implements Unbinder {
  private FaTieActivity target;

  private View viewConfirm;

  private View viewClassify;

  private View viewBack;

  @UiThread
  public FaTieActivity_ViewBinding(FaTieActivity target) {
    // Binds against the activity's window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaTieActivity_ViewBinding(final FaTieActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtFaTieTopic = Utils.findRequiredViewAsType(source, R.id.et_fa_tie_topic, "field 'mEtFaTieTopic'", EditText.class);
    target.mEtFaTieContent = Utils.findRequiredViewAsType(source, R.id.et_fa_tie_content, "field 'mEtFaTieContent'", EditText.class);
    target.mTvFaTieClassify = Utils.findRequiredViewAsType(source, R.id.tv_fa_tie_classify, "field 'mTvFaTieClassify'", TextView.class);
    target.mRvFaTie = Utils.findRequiredViewAsType(source, R.id.rv_fa_tie, "field 'mRvFaTie'", RecyclerView.class);
    // The three click views are kept in fields so unbind() can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener forwards to doClick, so all three views share one handler that
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fa_tie_id, "method 'onViewClicked'");
    viewClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fa_tie_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    FaTieActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtFaTieTopic = null;
    target.mEtFaTieContent = null;
    target.mTvFaTieClassify = null;
    target.mRvFaTie = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClassify.setOnClickListener(null);
    viewClassify = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
