/*
 * Connects a publish screen's grid, publish text and right-side container to the activity's
 * fields. It also routes taps on the publish text and the back icon to onViewClicked. Both clicks
 * pass through debounced listeners, which drop rapid repeat taps. A missing id or a wrong view
 * type stops binding with an error that quotes the description string. unbind clears the fields
 * and listeners and fails if it runs a second time.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ChatMomentsPublishActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private ChatMomentsPublishActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same goes for backView.
   */
  private View rightView;

  private View backView;

  @UiThread
  public ChatMomentsPublishActivity_ViewBinding(ChatMomentsPublishActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMomentsPublishActivity_ViewBinding(final ChatMomentsPublishActivity target,
                                                View source) {
    this.target = target;

    target.mRvChatMomentsPublish = Utils.findRequiredViewAsType(source, R.id.rv_chat_moments_publish, "field 'mRvChatMomentsPublish'", RecyclerView.class);
    // Fetched untyped because the view is both a field and a click target.
    View view = Utils.findRequiredView(source, R.id.tv_connection_right, "field 'mTvConnectionRight' and method 'onViewClicked'");
    target.mTvConnectionRight = Utils.castView(view, R.id.tv_connection_right, "field 'mTvConnectionRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlConnectionRight = Utils.findRequiredViewAsType(source, R.id.ll_connection_right, "field 'mLlConnectionRight'", LinearLayout.class);
    // The back icon is bound only for its click and has no field.
    view = Utils.findRequiredView(source, R.id.iv_connection_back, "method 'onViewClicked'");
    backView = view;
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
    ChatMomentsPublishActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChatMomentsPublish = null;
    target.mTvConnectionRight = null;
    target.mLlConnectionRight = null;

    // Detaching listeners drops their captured reference to the activity.
    rightView.setOnClickListener(null);
    rightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
