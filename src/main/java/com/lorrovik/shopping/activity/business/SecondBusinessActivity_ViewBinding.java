/*
 * Binds views from a SecondBusinessActivity layout to the activity's fields and sends clicks on
 * three views to its onViewClicked method. The constructor finds each required view by id under
 * the source view and keeps the three clickable views in its own fields. unbind later clears the
 * activity's fields, detaches those listeners and drops the stored views. unbind may run only once
 * per binding object.
 */
package com.lorrovik.shopping.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class SecondBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SecondBusinessActivity target;

  /**
   * Stored only so unbind can remove its listener, because the activity has no field for this
   * view.
   */
  private View viewIvBack;

  private View viewLlSecondCity;

  private View viewLlSecondBusinessSearch;

  @UiThread
  public SecondBusinessActivity_ViewBinding(SecondBusinessActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set,
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondBusinessActivity_ViewBinding(final SecondBusinessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
    // quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSecondBusinessWeather = Utils.findRequiredViewAsType(source, R.id.iv_second_business_weather, "field 'mIvSecondBusinessWeather'", ImageView.class);
    target.mTvSecondBusinessTemperature = Utils.findRequiredViewAsType(source, R.id.tv_second_business_temperature, "field 'mTvSecondBusinessTemperature'", TextView.class);
    target.mTvSecondBusinessAddress = Utils.findRequiredViewAsType(source, R.id.tv_second_business_address, "field 'mTvSecondBusinessAddress'", TextView.class);
    target.mSecondBusinessBanner = Utils.findRequiredViewAsType(source, R.id.second_business_banner, "field 'mSecondBusinessBanner'", Banner.class);
    target.mRvSecondBusiness = Utils.findRequiredViewAsType(source, R.id.rv_second_business, "field 'mRvSecondBusiness'", RecyclerView.class);
    target.mRvSecondBusinessTopTab = Utils.findRequiredViewAsType(source, R.id.rv_second_business_top_tab, "field 'mRvSecondBusinessTopTab'", RecyclerView.class);
    // Kept as a plain View with no type check, so any view type with this id is accepted.
    target.mViewSecondBusinessGuessYourLikeLine = Utils.findRequiredView(source, R.id.view_second_business_guess_your_like_line, "field 'mViewSecondBusinessGuessYourLikeLine'");
    target.mRlSecondBusinessGuessYourLike = Utils.findRequiredViewAsType(source, R.id.rl_second_business_guess_your_like, "field 'mRlSecondBusinessGuessYourLike'", RelativeLayout.class);
    target.mViewSecondBusinessLine = Utils.findRequiredView(source, R.id.view_second_business_line, "field 'mViewSecondBusinessLine'");
    target.mTvSecondBusinessTopSearchHintText = Utils.findRequiredViewAsType(source, R.id.tv_second_business_top_search_hint_text, "field 'mTvSecondBusinessTopSearchHintText'", TextView.class);
    target.mLlSecondBusinessTop = Utils.findRequiredViewAsType(source, R.id.ll_second_business_top, "field 'mLlSecondBusinessTop'", LinearLayout.class);
    target.mLlSecondBusinessContainer = Utils.findRequiredViewAsType(source, R.id.ll_second_business_container, "field 'mLlSecondBusinessContainer'", LinearLayout.class);
    target.mSrlSecondBusiness = Utils.findRequiredViewAsType(source, R.id.srl_second_business, "field 'mSrlSecondBusiness'", SmartRefreshLayout.class);
    target.mTvSecondBusinessNoData = Utils.findRequiredViewAsType(source, R.id.tv_second_business_no_data, "field 'mTvSecondBusinessNoData'", TextView.class);
    // The local view is reused for each clickable view, and the quoted text names the handler for
    // the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three views share this handler, so the activity must tell them apart by the clicked
        // view, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_second_city, "method 'onViewClicked'");
    viewLlSecondCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_second_business_search, "method 'onViewClicked'");
    viewLlSecondBusinessSearch = view;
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
    // Copied to a local first so the activity's fields can still be cleared after this.target is
    // set to null.
    SecondBusinessActivity target = this.target;
    // A second unbind call, or a call after a failed clear, throws here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvSecondBusinessWeather = null;
    target.mTvSecondBusinessTemperature = null;
    target.mTvSecondBusinessAddress = null;
    target.mSecondBusinessBanner = null;
    target.mRvSecondBusiness = null;
    target.mRvSecondBusinessTopTab = null;
    target.mViewSecondBusinessGuessYourLikeLine = null;
    target.mRlSecondBusinessGuessYourLike = null;
    target.mViewSecondBusinessLine = null;
    target.mTvSecondBusinessTopSearchHintText = null;
    target.mLlSecondBusinessTop = null;
    target.mLlSecondBusinessContainer = null;
    target.mSrlSecondBusiness = null;
    target.mTvSecondBusinessNoData = null;

    // Removing the listener drops the anonymous listener's reference to the activity while the
    // view itself may live on.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSecondCity.setOnClickListener(null);
    viewLlSecondCity = null;
    viewLlSecondBusinessSearch.setOnClickListener(null);
    viewLlSecondBusinessSearch = null;
  }
}
