/*
 * Connects LaunchCollageActivity's bound fields to views looked up by id under a source view.
 * Clicks on the invite button and the back icon are routed to onViewClicked through debouncing
 * listeners. unbind reverses this by nulling every field, detaching both listeners and clearing
 * the target; it can run only once.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class LaunchCollageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private LaunchCollageActivity target;

  /**
   * Both clickable views are kept so that unbind can remove the listeners set on them.
   */
  private View inviteFriendJoinView;

  private View backView;

  @UiThread
  public LaunchCollageActivity_ViewBinding(LaunchCollageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchCollageActivity_ViewBinding(final LaunchCollageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // the wrong type. The quoted string names the field in that message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLaunchCollageImg = Utils.findRequiredViewAsType(source, R.id.iv_launch_collage_img, "field 'mIvLaunchCollageImg'", ImageView.class);
    target.mTvLaunchCollageContent = Utils.findRequiredViewAsType(source, R.id.tv_launch_collage_content, "field 'mTvLaunchCollageContent'", TextView.class);
    target.mTvLaunchCollageTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_launch_collage_total_price, "field 'mTvLaunchCollageTotalPrice'", TextView.class);
    target.mTvLaunchCollageTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_launch_collage_total_count, "field 'mTvLaunchCollageTotalCount'", TextView.class);
    // The two divider lines are kept as plain View, so no type is checked.
    target.mCollageLeftLine = Utils.findRequiredView(source, R.id.view_launch_collage_left_line, "field 'mCollageLeftLine'");
    target.mTvLaunchCollageText = Utils.findRequiredViewAsType(source, R.id.tv_launch_collage_text, "field 'mTvLaunchCollageText'", TextView.class);
    target.mCollageRightLine = Utils.findRequiredView(source, R.id.view_launch_collage_right_line, "field 'mCollageRightLine'");
    target.mIvLaunchCollageSuccessImg = Utils.findRequiredViewAsType(source, R.id.iv_launch_collage_success_img, "field 'mIvLaunchCollageSuccessImg'", ImageView.class);
    target.mTvLaunchCollageCondition = Utils.findRequiredViewAsType(source, R.id.tv_launch_collage_condition, "field 'mTvLaunchCollageCondition'", TextView.class);
    target.mTvLaunchCollageEndDate = Utils.findRequiredViewAsType(source, R.id.tv_launch_collage_end_date, "field 'mTvLaunchCollageEndDate'", TextView.class);
    // The invite button is looked up once and serves both as the field and as the click source, so
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.btn_launch_collage_invite_friend_join, "field 'mBtnLaunchCollageInviteFriendJoin' and method 'onViewClicked'");
    target.mBtnLaunchCollageInviteFriendJoin = Utils.castView(view, R.id.btn_launch_collage_invite_friend_join, "field 'mBtnLaunchCollageInviteFriendJoin'", Button.class);
    inviteFriendJoinView = view;
    // DebouncingOnClickListener drops repeat clicks that come before it re-enables itself, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlCollageInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_collage_info_container, "field 'mLlCollageInfoContainer'", LinearLayout.class);
    target.mRvLaunchCollage = Utils.findRequiredViewAsType(source, R.id.rv_launch_collage, "field 'mRvLaunchCollage'", RecyclerView.class);
    target.mLlLaunchCollageBottom = Utils.findRequiredViewAsType(source, R.id.ll_launch_collage_bottom, "field 'mLlLaunchCollageBottom'", LinearLayout.class);
    target.mTvLaunchCollageState = Utils.findRequiredViewAsType(source, R.id.tv_launch_collage_state, "field 'mTvLaunchCollageState'", TextView.class);
    target.mRlLaunchCollageMember = Utils.findRequiredViewAsType(source, R.id.rl_launch_collage_member, "field 'mRlLaunchCollageMember'", RelativeLayout.class);
    // The back icon has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchCollageActivity target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvLaunchCollageImg = null;
    target.mTvLaunchCollageContent = null;
    target.mTvLaunchCollageTotalPrice = null;
    target.mTvLaunchCollageTotalCount = null;
    target.mCollageLeftLine = null;
    target.mTvLaunchCollageText = null;
    target.mCollageRightLine = null;
    target.mIvLaunchCollageSuccessImg = null;
    target.mTvLaunchCollageCondition = null;
    target.mTvLaunchCollageEndDate = null;
    target.mBtnLaunchCollageInviteFriendJoin = null;
    target.mLlCollageInfoContainer = null;
    target.mRvLaunchCollage = null;
    target.mLlLaunchCollageBottom = null;
    target.mTvLaunchCollageState = null;
    target.mRlLaunchCollageMember = null;

    // Detaching the listeners stops these views from calling into the activity after unbind.
    inviteFriendJoinView.setOnClickListener(null);
    inviteFriendJoinView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
