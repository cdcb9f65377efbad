/*
 * Connects a WriteLogisticsActivity to its layout. The constructor finds each view by id under the
 * given root and casts it into the activity's fields. Four of the views get a debounced click
 * listener that forwards to onViewClicked, and unbind undoes all of it. The one-argument
 * constructor uses the activity window's decor view as the root. The four clickable views are kept
 * in fields so that unbind can detach their listeners.
 */
package com.lorrovik.shopping.activity.my.open_shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class WriteLogisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private WriteLogisticsActivity target;

  private View ivBackView;
  private View companyView;
  private View noView;
  private View confirmView;

  @UiThread
  public WriteLogisticsActivity_ViewBinding(WriteLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteLogisticsActivity_ViewBinding(final WriteLogisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWriteLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.tv_write_logistics_company, "field 'mTvWriteLogisticsCompany'", TextView.class);
    target.mEtWriteLogisticsNo = Utils.findRequiredViewAsType(source, R.id.et_write_logistics_no, "field 'mEtWriteLogisticsNo'", EditText.class);
    target.mEtWriteLogisticsTab = Utils.findRequiredViewAsType(source, R.id.et_write_logistics_tab, "field 'mEtWriteLogisticsTab'", EditText.class);
    target.mRlWriteLogisticsNo = Utils.findRequiredViewAsType(source, R.id.rl_write_logistics_no, "field 'mRlWriteLogisticsNo'", RelativeLayout.class);
    // The company row, the scan icon and the confirm button are bound only for clicks, so no
    // activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.rl_write_logistics_company, "method 'onViewClicked'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_write_logistics_no, "method 'onViewClicked'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_write_logistics_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    WriteLogisticsActivity target = this.target;
    // A second call fails here instead of clearing fields on an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvWriteLogisticsCompany = null;
    target.mEtWriteLogisticsNo = null;
    target.mEtWriteLogisticsTab = null;
    target.mRlWriteLogisticsNo = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    noView.setOnClickListener(null);
    noView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
