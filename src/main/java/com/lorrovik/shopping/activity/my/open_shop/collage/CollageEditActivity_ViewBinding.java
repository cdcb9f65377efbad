/*
 * Binds CollageEditActivity's views and click handling. The constructor finds each required view
 * under a root view, stores the form fields, list and containers in the activity, and routes
 * clicks on seven views to the activity's single onViewClicked through debouncing listeners. Those
 * seven views are also kept here so unbind can detach their listeners. unbind clears the
 * activity's fields and may run only once, because a second call throws.
 */
package com.lorrovik.shopping.activity.my.open_shop.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class CollageEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private CollageEditActivity target;

  /**
   * The two date fields are both stored on the activity and clickable, so they are kept here too
   * for unbinding.
   */
  private View viewStartTime;

  private View viewEndTime;

  private View viewBack;

  /**
   * The back, date-row, add-price and save views have no field on the activity. These references
   * are the only way unbind can reach them.
   */
  private View viewStartTimeRow;

  private View viewEndTimeRow;

  private View viewAddPrice;

  private View viewSave;

  @UiThread
  public CollageEditActivity_ViewBinding(CollageEditActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollageEditActivity_ViewBinding(final CollageEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Fetched as a plain View because the same view gets both a field and a click listener.
    // castView then checks that it is an EditText, and the quoted text names the binding in the
    // error raised if the view is absent.
    view = Utils.findRequiredView(source, R.id.et_collage_edit_start_time, "field 'mEtCollageEditStartTime' and method 'onViewClicked'");
    target.mEtCollageEditStartTime = Utils.castView(view, R.id.et_collage_edit_start_time, "field 'mEtCollageEditStartTime'", EditText.class);
    viewStartTime = view;
    // Each listener passes the clicked view along, and onViewClicked picks the action by its id.
    // So a date field and its row open the same picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_collage_edit_end_time, "field 'mEtCollageEditEndTime' and method 'onViewClicked'");
    target.mEtCollageEditEndTime = Utils.castView(view, R.id.et_collage_edit_end_time, "field 'mEtCollageEditEndTime'", EditText.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views only fill fields and get no listener, so nothing is kept for them here.
    target.mEtCollageEditCount = Utils.findRequiredViewAsType(source, R.id.et_collage_edit_count, "field 'mEtCollageEditCount'", EditText.class);
    target.mEtCollageEditPrice = Utils.findRequiredViewAsType(source, R.id.et_collage_edit_price, "field 'mEtCollageEditPrice'", EditText.class);
    target.mRvCollageEdit = Utils.findRequiredViewAsType(source, R.id.rv_collage_edit, "field 'mRvCollageEdit'", RecyclerView.class);
    target.mLlCollageEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_collage_edit_container, "field 'mLlCollageEditContainer'", LinearLayout.class);
    target.mTvCollageSpec = Utils.findRequiredViewAsType(source, R.id.tv_collage_spec, "field 'mTvCollageSpec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The start and end rows are separate clickable views from the date fields, and both reach the
    // same picker cases.
    view = Utils.findRequiredView(source, R.id.rl_collage_edit_start_time, "method 'onViewClicked'");
    viewStartTimeRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collage_edit_end_time, "method 'onViewClicked'");
    viewEndTimeRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collage_edit_add_price, "method 'onViewClicked'");
    viewAddPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collage_edit_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageEditActivity target = this.target;
    // The target is cleared before the fields, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtCollageEditStartTime = null;
    target.mEtCollageEditEndTime = null;
    target.mEtCollageEditCount = null;
    target.mEtCollageEditPrice = null;
    target.mRvCollageEdit = null;
    target.mLlCollageEditContainer = null;
    target.mTvCollageSpec = null;

    // The listeners are removed before the references are dropped, so the views no longer keep the
    // anonymous listeners or the activity they call.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStartTimeRow.setOnClickListener(null);
    viewStartTimeRow = null;
    viewEndTimeRow.setOnClickListener(null);
    viewEndTimeRow = null;
    viewAddPrice.setOnClickListener(null);
    viewAddPrice = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
