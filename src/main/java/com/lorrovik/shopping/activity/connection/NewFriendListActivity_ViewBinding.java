/*
 * Wires NewFriendListActivity's title, list, empty-state text and right button to views found in a
 * view tree. Clicks on the left and right buttons go to onViewClicked through debouncing
 * listeners, and the one-argument constructor uses the activity's decor view as that tree. unbind
 * undoes this: it drops the target, nulls the fields and removes both listeners, and a second call
 * throws.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class NewFriendListActivity_ViewBinding implements Unbinder {
  private NewFriendListActivity target;

  private View btnRightView;

  private View btnLeftView;

  @UiThread
  public NewFriendListActivity_ViewBinding(NewFriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendListActivity_ViewBinding(final NewFriendListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvConnectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvConnectionTitle'", TextView.class);
    target.mRvNewFriend = Utils.findRequiredViewAsType(source, R.id.rv_new_friend, "field 'mRvNewFriend'", RecyclerView.class);
    target.mTvNewFriend = Utils.findRequiredViewAsType(source, R.id.tv_new_friend, "field 'mTvNewFriend'", TextView.class);
    // btn_right is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and kept so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mbtnRight' and method 'onViewClicked'");
    target.mbtnRight = Utils.castView(view, R.id.btn_right, "field 'mbtnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_left has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendListActivity target = this.target;
    // The target is nulled first, and that null is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectionTitle = null;
    target.mRvNewFriend = null;
    target.mTvNewFriend = null;
    target.mbtnRight = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
