/*
 * Binds SecretSettingActivity's seven view fields from a root view. Clicks on five views, the back
 * button and the own, friend, all and near rows, are routed to the single onViewClicked, which
 * switches on the view id. Each clickable view is kept in its own field so unbind can detach its
 * listener. The one-argument constructor uses the window's decor view as root.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.SwitchButton;

public class SecretSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as
   * released.
   */
  private SecretSettingActivity target;

  private View backView;

  private View ownView;

  private View friendView;

  private View nearView;

  private View allView;

  @UiThread
  public SecretSettingActivity_ViewBinding(SecretSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretSettingActivity_ViewBinding(final SecretSettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    target.mTvConnectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_connection_title, "field 'mTvConnectionTitle'", TextView.class);
    target.mIvConnectionSearch = Utils.findRequiredViewAsType(source, R.id.iv_connection_search, "field 'mIvConnectionSearch'", ImageView.class);
    target.mIvConnectionAdd = Utils.findRequiredViewAsType(source, R.id.iv_connection_add, "field 'mIvConnectionAdd'", ImageView.class);
    // sw_chat_moment is bound as an ImageView; the activity swaps its image resource and never
    // checks it.
    target.mSwChatMoment = Utils.findRequiredViewAsType(source, R.id.sw_chat_moment, "field 'mSwChatMoment'", ImageView.class);
    // The lookup throws if sw_nearby is not a SwitchButton in the layout.
    target.mSwNearby = Utils.findRequiredViewAsType(source, R.id.sw_nearby, "field 'mSwNearby'", SwitchButton.class);
    target.mIvChatMomentFriend = Utils.findRequiredViewAsType(source, R.id.iv_chat_moment_friend, "field 'mIvChatMomentFriend'", ImageView.class);
    target.mIvChatMomentAll = Utils.findRequiredViewAsType(source, R.id.iv_chat_moment_all, "field 'mIvChatMomentAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_connection_back, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing is shared by all these listeners, so a tap that quickly follows
    // another on any bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_secret_own, "method 'onViewClicked'");
    ownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_secret_friend, "method 'onViewClicked'");
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_secret_all, "method 'onViewClicked'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_secret_near, "method 'onViewClicked'");
    nearView = view;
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
    SecretSettingActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectionTitle = null;
    target.mIvConnectionSearch = null;
    target.mIvConnectionAdd = null;
    target.mSwChatMoment = null;
    target.mSwNearby = null;
    target.mIvChatMomentFriend = null;
    target.mIvChatMomentAll = null;

    // Listeners are removed from each stored view so the views no longer call into the released
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    ownView.setOnClickListener(null);
    ownView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    allView.setOnClickListener(null);
    allView = null;
    nearView.setOnClickListener(null);
    nearView = null;
  }
}
