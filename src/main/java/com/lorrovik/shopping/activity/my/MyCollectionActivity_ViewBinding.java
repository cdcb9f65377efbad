/*
 * Binds MyCollectionActivity's eight view fields and six click targets to views found under a root
 * view, which is the window's decor view by default. Each lookup throws an exception that names
 * the field or method when the id is absent or the view has the wrong type. The manage text view
 * is both a field and a click target, so a single lookup is cast to TextView and also given a
 * listener. Each of the six listeners is a DebouncingOnClickListener that forwards the clicked
 * view to onViewClicked, which branches on its id. unbind clears the target first, then nulls
 * every field and detaches each stored listener, and a second call throws.
 */
package com.lorrovik.shopping.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * Each click target is kept in its own reference so unbind can detach its listener later.
   */
  private View viewManage;

  private View viewBack;

  private View viewCommodity;

  private View viewShop;

  private View viewSelectAll;

  private View viewDelete;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // The lookup runs on the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMyCollectionCommodity = Utils.findRequiredViewAsType(source, R.id.tv_my_collection_commodity, "field 'mTvMyCollectionCommodity'", TextView.class);
    // The underline views are bound as plain View because nothing more specific is needed.
    target.mViewMyCollectionCommodity = Utils.findRequiredView(source, R.id.view_my_collection_commodity, "field 'mViewMyCollectionCommodity'");
    target.mTvMyCollectionShop = Utils.findRequiredViewAsType(source, R.id.tv_my_collection_shop, "field 'mTvMyCollectionShop'", TextView.class);
    target.mViewMyCollectionShop = Utils.findRequiredView(source, R.id.view_my_collection_shop, "field 'mViewMyCollectionShop'");
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_my_collection_manage, "field 'mTvMyCollectionManage' and method 'onViewClicked'");
    target.mTvMyCollectionManage = Utils.castView(view, R.id.tv_my_collection_manage, "field 'mTvMyCollectionManage'", TextView.class);
    viewManage = view;
    // DebouncingOnClickListener instances share one enabled flag that is turned back on by a post
    // to the main thread. A quick double tap on any bound view therefore reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMyCollectionSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_my_collection_select_all, "field 'mIvMyCollectionSelectAll'", ImageView.class);
    target.mRlMyCollectionBottom = Utils.findRequiredViewAsType(source, R.id.rl_my_collection_bottom, "field 'mRlMyCollectionBottom'", RelativeLayout.class);
    // The remaining five click targets have no field, so each is found, stored and given the same
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collection_commodity, "method 'onViewClicked'");
    viewCommodity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collection_shop, "method 'onViewClicked'");
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collection_select_all, "method 'onViewClicked'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collection_delete, "method 'onViewClicked'");
    viewDelete = view;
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
    MyCollectionActivity target = this.target;
    // target doubles as the bound flag; clearing it first makes any later unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so the activity no longer holds views after unbind.
    target.mTvTitle = null;
    target.mTvMyCollectionCommodity = null;
    target.mViewMyCollectionCommodity = null;
    target.mTvMyCollectionShop = null;
    target.mViewMyCollectionShop = null;
    target.mTvMyCollectionManage = null;
    target.mIvMyCollectionSelectAll = null;
    target.mRlMyCollectionBottom = null;

    // Removing each listener drops the view's reference back to the activity; the stored views are
    // then released too.
    viewManage.setOnClickListener(null);
    viewManage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommodity.setOnClickListener(null);
    viewCommodity = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
