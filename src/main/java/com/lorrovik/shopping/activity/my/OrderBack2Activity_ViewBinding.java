/*
 * Connects OrderBack2Activity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and casts it to its field type. It attaches a
 * DebouncingOnClickListener to each clickable view and forwards the click to onViewClicked. unbind
 * reverses this and stores the clickable views so their listeners can be removed later.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class OrderBack2Activity_ViewBinding implements Unbinder {
  private OrderBack2Activity target;

  private View viewIvBack;

  /**
   * tv_name is both a bound EditText field and a click target, so this single view reference
   * serves both bindings.
   */
  private View viewTvName;

  private View viewRlWriteLogisticsCompany;

  private View viewTvOrderBackConfirm;

  @UiThread
  public OrderBack2Activity_ViewBinding(OrderBack2Activity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderBack2Activity_ViewBinding(final OrderBack2Activity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Looks up the view once and then casts it, because the same view also gets the click listener
    // below.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", EditText.class);
    viewTvName = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before they reach
    // onViewClicked, which is the one handler for all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'mEtNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_write_logistics_company, "method 'onViewClicked'");
    viewRlWriteLogisticsCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_back_confirm, "method 'onViewClicked'");
    viewTvOrderBackConfirm = view;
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
    OrderBack2Activity target = this.target;
    // target is set to null before anything else is cleared, so a second call to unbind throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvName = null;
    target.mEtNo = null;

    // Removing each listener stops clicks from reaching the activity after unbinding. The view
    // references are then dropped.
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlWriteLogisticsCompany.setOnClickListener(null);
    viewRlWriteLogisticsCompany = null;
    viewTvOrderBackConfirm.setOnClickListener(null);
    viewTvOrderBackConfirm = null;
  }
}
