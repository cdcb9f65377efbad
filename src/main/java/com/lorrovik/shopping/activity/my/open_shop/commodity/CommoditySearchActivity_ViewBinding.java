/*
 * Connects the activity's annotated fields to views in its layout and routes two click targets to
 * onViewClicked. The constructor looks up each view by id and stores it in the matching activity
 * field. It also attaches debouncing listeners to the search icon and the cancel text. unbind
 * undoes all of this by clearing the fields and detaching the listeners, and it refuses a second
 * call.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommoditySearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which also serves as the guard against unbinding twice.
   */
  private CommoditySearchActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewSearchSou;

  private View viewSearchCancel;

  @UiThread
  public CommoditySearchActivity_ViewBinding(CommoditySearchActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommoditySearchActivity_ViewBinding(final CommoditySearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has the wrong type.
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mLlSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'mLlSearchResult'", LinearLayout.class);
    target.mLlSearchTop = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'mLlSearchTop'", LinearLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    target.mSrlSearch = Utils.findRequiredViewAsType(source, R.id.srl_search, "field 'mSrlSearch'", SmartRefreshLayout.class);
    target.mLlSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'mLlSearchEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_sou, "method 'onViewClicked'");
    viewSearchSou = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onViewClicked'");
    viewSearchCancel = view;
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
    CommoditySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchText = null;
    target.mLlSearch = null;
    target.mLlSearchResult = null;
    target.mLlSearchTop = null;
    target.mRvSearch = null;
    target.mSrlSearch = null;
    target.mLlSearchEmpty = null;

    // Listeners are cleared because each anonymous listener holds a reference to the activity.
    viewSearchSou.setOnClickListener(null);
    viewSearchSou = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
  }
}
