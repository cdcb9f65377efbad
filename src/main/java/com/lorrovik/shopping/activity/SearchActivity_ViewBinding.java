/*
 * Connects SearchActivity to its inflated layout with Butterknife. The constructor finds each
 * bound view by id, casts it to the field's type and assigns it, and routes clicks on five views
 * to onViewClicked. The lookups use the required variants, so a view missing from the layout fails
 * binding with a message that names the field or method. unbind() undoes this: it may run once,
 * nulls every view field and removes the click listeners set here.
 */
package com.lorrovik.shopping.activity;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second call is detected.
   */
  private SearchActivity target;

  /**
   * Views that received click listeners are kept so that unbind can remove those listeners.
   */
  private View viewSearchCommodity;

  private View viewSearchShop;

  private View viewSearchSou;

  private View viewSearchCancel;

  private View viewSearchDelete;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
    target.mFlSearchLatest = Utils.findRequiredViewAsType(source, R.id.fl_search_latest, "field 'mFlSearchLatest'", TagFlowLayout.class);
    target.mFlSearchHot = Utils.findRequiredViewAsType(source, R.id.fl_search_hot, "field 'mFlSearchHot'", TagFlowLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    target.mLlSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'mLlSearchEmpty'", LinearLayout.class);
    target.mSrlSearch = Utils.findRequiredViewAsType(source, R.id.srl_search, "field 'mSrlSearch'", SmartRefreshLayout.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_search_commodity, "field 'mTvSearchCommodity' and method 'onViewClicked'");
    target.mTvSearchCommodity = Utils.castView(view, R.id.tv_search_commodity, "field 'mTvSearchCommodity'", TextView.class);
    viewSearchCommodity = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is
    // pending, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_shop, "field 'mTvSearchShop' and method 'onViewClicked'");
    target.mTvSearchShop = Utils.castView(view, R.id.tv_search_shop, "field 'mTvSearchShop'", TextView.class);
    viewSearchShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'mLlSearchResult'", LinearLayout.class);
    target.mTvSearchEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_search_empty_text, "field 'mTvSearchEmptyText'", TextView.class);
    target.mLlSearchTop = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'mLlSearchTop'", LinearLayout.class);
    // These three views are only click targets, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_search_sou, "method 'onViewClicked'");
    viewSearchSou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onViewClicked'");
    viewSearchCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_delete, "method 'onViewClicked'");
    viewSearchDelete = view;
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
    SearchActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchText = null;
    target.mFlSearchLatest = null;
    target.mFlSearchHot = null;
    target.mLlSearch = null;
    target.mRvSearch = null;
    target.mLlSearchEmpty = null;
    target.mSrlSearch = null;
    target.mTvSearchCommodity = null;
    target.mTvSearchShop = null;
    target.mLlSearchResult = null;
    target.mTvSearchEmptyText = null;
    target.mLlSearchTop = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer keep it reachable.
    viewSearchCommodity.setOnClickListener(null);
    viewSearchCommodity = null;
    viewSearchShop.setOnClickListener(null);
    viewSearchShop = null;
    viewSearchSou.setOnClickListener(null);
    viewSearchSou = null;
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewSearchDelete.setOnClickListener(null);
    viewSearchDelete = null;
  }
}
