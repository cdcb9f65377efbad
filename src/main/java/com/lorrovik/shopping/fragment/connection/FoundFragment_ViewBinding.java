/*
 * Connects FoundFragment's two clickable rows to onViewClicked and disconnects them on unbind.
 * Each row gets a DebouncingOnClickListener, which drops further clicks until the main thread has
 * handled the first, then passes the tapped view on. The rows are kept in fields so unbind can
 * remove their listeners, and a second unbind throws IllegalStateException.
 */
package com.lorrovik.shopping.fragment.connection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  private View momentsView;
  private View nearPeopleView;

  @UiThread
  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this row.
    view = Utils.findRequiredView(source, R.id.ll_found_chat_moments, "method 'onViewClicked'");
    momentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_found_chat_near_people, "method 'onViewClicked'");
    nearPeopleView = view;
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
    FoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners stops clicks after unbind from calling the fragment.
    momentsView.setOnClickListener(null);
    momentsView = null;
    nearPeopleView.setOnClickListener(null);
    nearPeopleView = null;
  }
}
