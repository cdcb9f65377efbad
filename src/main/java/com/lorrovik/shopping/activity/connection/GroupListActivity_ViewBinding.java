/*
 * Binds GroupListActivity's search field, empty-state text, group list, group-count footer and
 * title into its fields, and routes btn_left clicks to onViewClicked through a click-debouncing
 * listener. Each lookup is required and fails on a missing view or wrong type. unbind nulls every
 * field, detaches the listener and throws if the bindings were already cleared.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.NestedListView;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  private View btnLeftView;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(final GroupListActivity target, View source) {
    this.target = target;

    View view;
    // Each field is looked up by id and cast to the declared type; the quoted name only appears in
    // the error raised when the view is missing.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.group_search, "field 'mSearch'", EditText.class);
    target.mNoGroups = Utils.findRequiredViewAsType(source, R.id.show_no_group, "field 'mNoGroups'", TextView.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.group_listview, "field 'mGroupListView'", NestedListView.class);
    target.mGroupCount = Utils.findRequiredViewAsType(source, R.id.foot_group_size, "field 'mGroupCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onViewClicked'");
    btnLeftView = view;
    // Rapid repeated taps on the back button are debounced before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // Guards against double unbinding, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mNoGroups = null;
    target.mGroupListView = null;
    target.mGroupCount = null;
    target.mTvTitle = null;

    // Detaching the listener stops the back button from holding the activity after unbind.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
