/*
 * Sets ContactsFragment's five view fields to the views with matching ids in the inflated layout
 * and sets them back to null on unbind. findRequiredViewAsType looks each view up by id and checks
 * it has the expected type, so a layout without one of these views fails at bind time and not at
 * later use.
 */
package com.lorrovik.shopping.fragment.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.SideBar;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    target.mRvConnection = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRvConnection'", RecyclerView.class);
    target.mGroupDialog = Utils.findRequiredViewAsType(source, R.id.group_dialog, "field 'mGroupDialog'", TextView.class);
    target.mSbConnectionRightIndex = Utils.findRequiredViewAsType(source, R.id.sb_contacts_right_index, "field 'mSbConnectionRightIndex'", SideBar.class);
    target.mTvConnectionNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_contacts_no_friend, "field 'mTvConnectionNoFriend'", TextView.class);
    target.mFlContacts = Utils.findRequiredViewAsType(source, R.id.fl_contacts, "field 'mFlContacts'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvConnection = null;
    target.mGroupDialog = null;
    target.mSbConnectionRightIndex = null;
    target.mTvConnectionNoFriend = null;
    target.mFlContacts = null;
  }
}
