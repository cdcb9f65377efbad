/*
 * Binds the views of a user-detail layout onto the activity's fields and wires five clickable
 * views to its onViewClicked(View) method, and unbind() undoes both. The constructor looks up each
 * view by id under a root view and stores it on the activity. It also keeps the clickable views in
 * private fields so unbind() can reach them again. Every listener passes the clicked view to the
 * same activity method, so the activity must tell the views apart by id.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.SelectableRoundedImageView;

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private UserDetailActivity target;

  /**
   * Clickable views are held here as well as on the activity, so unbind() can still remove their
   * listeners after it has nulled the activity's fields.
   */
  private View viewBtnRight;

  private View viewContactPhone;

  private View viewAddFriend;

  private View viewNoteName;

  /**
   * btn_left is bound only for its click and has no field on the activity, so this is its only
   * stored reference.
   */
  private View viewBtnLeft;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // The window's decor view is the search root, so every id below must exist somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted description in its message, if the id is
    // missing or the view has another type, so a layout mismatch fails here rather than later as a
    // null field.
    target.mTvConnectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvConnectionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
    viewBtnRight = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAcIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.ac_iv_user_portrait, "field 'mAcIvUserPortrait'", SelectableRoundedImageView.class);
    target.mContactTop = Utils.findRequiredViewAsType(source, R.id.contact_top, "field 'mContactTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact_phone, "field 'mContactPhone' and method 'onViewClicked'");
    target.mContactPhone = Utils.castView(view, R.id.contact_phone, "field 'mContactPhone'", TextView.class);
    viewContactPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContactBelow = Utils.findRequiredViewAsType(source, R.id.contact_below, "field 'mContactBelow'", TextView.class);
    target.mUserOnlineStatus = Utils.findRequiredViewAsType(source, R.id.user_online_status, "field 'mUserOnlineStatus'", TextView.class);
    target.mAcLlChatButtonGroup = Utils.findRequiredViewAsType(source, R.id.ac_ll_chat_button_group, "field 'mAcLlChatButtonGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ac_bt_add_friend, "field 'mBtnAddFriend' and method 'onViewClicked'");
    target.mBtnAddFriend = Utils.castView(view, R.id.ac_bt_add_friend, "field 'mBtnAddFriend'", Button.class);
    viewAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_ll_note_name, "field 'mLlSettingRemark' and method 'onViewClicked'");
    target.mLlSettingRemark = Utils.castView(view, R.id.ac_ll_note_name, "field 'mLlSettingRemark'", LinearLayout.class);
    viewNoteName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    viewBtnLeft = view;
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
    UserDetailActivity target = this.target;
    // On a second call target is already null, so this throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectionTitle = null;
    target.mBtnRight = null;
    target.mAcIvUserPortrait = null;
    target.mContactTop = null;
    target.mContactPhone = null;
    target.mContactBelow = null;
    target.mUserOnlineStatus = null;
    target.mAcLlChatButtonGroup = null;
    target.mBtnAddFriend = null;
    target.mLlSettingRemark = null;

    // Each anonymous listener holds the final target, so clearing the listeners keeps the views
    // from keeping the activity reachable.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewContactPhone.setOnClickListener(null);
    viewContactPhone = null;
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
    viewNoteName.setOnClickListener(null);
    viewNoteName = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
  }
}
