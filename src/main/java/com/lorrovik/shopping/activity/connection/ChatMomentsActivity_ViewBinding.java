/*
 * Finds the views of a chat moments screen inside a root view, stores them in the activity's
 * fields and routes clicks to the activity. The constructor does all of this in one pass. Any
 * required id that is missing, or any view of the wrong type, stops binding with an error that
 * quotes the description string. Four views get debounced click listeners that all call the same
 * onViewClicked method. The method can tell which view was tapped by its id. unbind reverses the
 * work and may run only once per binding.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the bound activity and the clickable views until unbind runs. The clickable views are held
 * so that their listeners can be removed later.
 */
public class ChatMomentsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which is how a second unbind is
   * detected.
   */
  private ChatMomentsActivity target;

  /**
   * Held only so unbind can clear this view's click listener; the same applies to the three view
   * fields below.
   */
  private View addView;

  private View rightView;

  private View sendView;

  private View backView;

  @UiThread
  public ChatMomentsActivity_ViewBinding(ChatMomentsActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMomentsActivity_ViewBinding(final ChatMomentsActivity target, View source) {
    this.target = target;

    target.mRvChatMoments = Utils.findRequiredViewAsType(source, R.id.rv_chat_moments, "field 'mRvChatMoments'", RecyclerView.class);
    target.mTvConnectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_connection_title, "field 'mTvConnectionTitle'", TextView.class);
    target.mIvConnectionSearch = Utils.findRequiredViewAsType(source, R.id.iv_connection_search, "field 'mIvConnectionSearch'", ImageView.class);
    // This view is both a field and a click target, so it is fetched untyped first and then cast.
    // That lets the same instance be stored for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_connection_add, "field 'mIvConnectionAdd' and method 'onViewClicked'");
    target.mIvConnectionAdd = Utils.castView(view, R.id.iv_connection_add, "field 'mIvConnectionAdd'", ImageView.class);
    addView = view;
    // The debounced listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connection_right, "field 'mTvConnectionRight' and method 'onViewClicked'");
    target.mTvConnectionRight = Utils.castView(view, R.id.tv_connection_right, "field 'mTvConnectionRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSrlChatMoments = Utils.findRequiredViewAsType(source, R.id.srl_chat_moments, "field 'mSrlChatMoments'", SmartRefreshLayout.class);
    target.mEtChatMomentsComment = Utils.findRequiredViewAsType(source, R.id.et_chat_moments_comment, "field 'mEtChatMomentsComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_chat_moments_comment_send, "field 'mBtnChatMomentsCommentSend' and method 'onViewClicked'");
    target.mBtnChatMomentsCommentSend = Utils.castView(view, R.id.btn_chat_moments_comment_send, "field 'mBtnChatMomentsCommentSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlChatMomentsBottomComment = Utils.findRequiredViewAsType(source, R.id.rl_chat_moments_bottom_comment, "field 'mRlChatMomentsBottomComment'", RelativeLayout.class);
    target.mRlChatMomentsContainer = Utils.findRequiredViewAsType(source, R.id.rl_chat_moments_container, "field 'mRlChatMomentsContainer'", RelativeLayout.class);
    // The back icon has no field in the activity; it is bound only for its click.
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
    ChatMomentsActivity target = this.target;
    // Calling unbind twice fails here rather than dereferencing null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvChatMoments = null;
    target.mTvConnectionTitle = null;
    target.mIvConnectionSearch = null;
    target.mIvConnectionAdd = null;
    target.mTvConnectionRight = null;
    target.mSrlChatMoments = null;
    target.mEtChatMomentsComment = null;
    target.mBtnChatMomentsCommentSend = null;
    target.mRlChatMomentsBottomComment = null;
    target.mRlChatMomentsContainer = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity.
    addView.setOnClickListener(null);
    addView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
