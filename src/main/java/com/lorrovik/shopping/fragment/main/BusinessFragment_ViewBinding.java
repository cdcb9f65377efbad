/*
 * Connects BusinessFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the matching fragment field, and attaches click handlers to eight views that all
 * forward to the fragment's onViewClicked. unbind reverses this by nulling every field and
 * removing every listener it set. The eight clicked views are also kept in this object's own
 * fields, because seven of them have no fragment field and unbind must still reach them. The
 * constructor must run before the fragment uses any of these fields, and unbind may run only once.
 */
package com.lorrovik.shopping.fragment.main;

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

public class BusinessFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private BusinessFragment target;

  /**
   * Held so unbind can take off the click listener; this view is also stored in the fragment as
   * mLlBusinessRecommend.
   */
  private View viewRecommend;

  /**
   * The city, search, new, time-limit, select, life and hot views are kept here only for their
   * click listeners and have no field in the fragment.
   */
  private View viewCity;

  private View viewSearch;

  private View viewNew;

  private View viewTimeLimit;

  private View viewSelect;

  private View viewLife;

  private View viewHot;

  /**
   * target is final so each anonymous click listener can capture it; every listener therefore
   * keeps a reference to the fragment until unbind removes it.
   */
  @UiThread
  public BusinessFragment_ViewBinding(final BusinessFragment target, View source) {
    this.target = target;

    // Reused for each view that also gets a click listener.
    View view;
    // Required lookups fail at once, naming the field, if an id is missing from source or its view
    // is not of the given type.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBusinessWeather = Utils.findRequiredViewAsType(source, R.id.iv_business_weather, "field 'mIvBusinessWeather'", ImageView.class);
    target.mTvBusinessTemperature = Utils.findRequiredViewAsType(source, R.id.tv_business_temperature, "field 'mTvBusinessTemperature'", TextView.class);
    target.mTvBusinessAddress = Utils.findRequiredViewAsType(source, R.id.tv_business_address, "field 'mTvBusinessAddress'", TextView.class);
    target.mBusinessBanner = Utils.findRequiredViewAsType(source, R.id.business_banner, "field 'mBusinessBanner'", Banner.class);
    target.mLlBusinessTopLine = Utils.findRequiredViewAsType(source, R.id.ll_business_top_line, "field 'mLlBusinessTopLine'", LinearLayout.class);
    // The divider view is bound as a plain View, so only its presence is checked, not its type.
    target.mViewBusinessTopLine = Utils.findRequiredView(source, R.id.view_business_top_line, "field 'mViewBusinessTopLine'");
    // Looked up first as a plain View so the listener can be set, then cast for the field; the
    // description names both the field and the method so an error message points at both.
    view = Utils.findRequiredView(source, R.id.ll_business_recommend, "field 'mLlBusinessRecommend' and method 'onViewClicked'");
    target.mLlBusinessRecommend = Utils.castView(view, R.id.ll_business_recommend, "field 'mLlBusinessRecommend'", LinearLayout.class);
    viewRecommend = view;
    // Every listener calls the same onViewClicked with the clicked view, so the fragment tells the
    // eight views apart by the view it receives. DebouncingOnClickListener wraps the call to
    // filter rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fields from here to the goods list are bound the same way, with no listeners.
    target.mRlBusinessGuessYourLike = Utils.findRequiredViewAsType(source, R.id.rl_business_guess_your_like, "field 'mRlBusinessGuessYourLike'", RelativeLayout.class);
    target.mRvBusinessTopTab = Utils.findRequiredViewAsType(source, R.id.rv_business_top_tab, "field 'mRvBusinessTopTab'", RecyclerView.class);
    target.mRvBusinessHeadLine = Utils.findRequiredViewAsType(source, R.id.rv_business_head_line, "field 'mRvBusinessHeadLine'", RecyclerView.class);
    target.mRvBusinessMiddle = Utils.findRequiredViewAsType(source, R.id.rv_business_middle, "field 'mRvBusinessMiddle'", RecyclerView.class);
    target.mRvBusinessBottom = Utils.findRequiredViewAsType(source, R.id.rv_business_bottom, "field 'mRvBusinessBottom'", RecyclerView.class);
    target.mTvBusinessTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_business_title_1, "field 'mTvBusinessTitle1'", TextView.class);
    target.mTvBusinessContent1 = Utils.findRequiredViewAsType(source, R.id.tv_business_content_1, "field 'mTvBusinessContent1'", TextView.class);
    target.mIvBusinessImg1 = Utils.findRequiredViewAsType(source, R.id.iv_business_img1, "field 'mIvBusinessImg1'", ImageView.class);
    target.mIvBusinessImg2 = Utils.findRequiredViewAsType(source, R.id.iv_business_img2, "field 'mIvBusinessImg2'", ImageView.class);
    target.mTvBusinessTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_business_title_2, "field 'mTvBusinessTitle2'", TextView.class);
    target.mTvBusinessContent2 = Utils.findRequiredViewAsType(source, R.id.tv_business_content_2, "field 'mTvBusinessContent2'", TextView.class);
    target.mIvBusinessImg3 = Utils.findRequiredViewAsType(source, R.id.iv_business_img3, "field 'mIvBusinessImg3'", ImageView.class);
    target.mIvBusinessImg4 = Utils.findRequiredViewAsType(source, R.id.iv_business_img4, "field 'mIvBusinessImg4'", ImageView.class);
    target.mTvBusinessTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_business_title_3, "field 'mTvBusinessTitle3'", TextView.class);
    target.mTvBusinessContent3 = Utils.findRequiredViewAsType(source, R.id.tv_business_content_3, "field 'mTvBusinessContent3'", TextView.class);
    target.mIvBusinessImg5 = Utils.findRequiredViewAsType(source, R.id.iv_business_img5, "field 'mIvBusinessImg5'", ImageView.class);
    target.mTvBusinessTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_business_title_4, "field 'mTvBusinessTitle4'", TextView.class);
    target.mTvBusinessContent4 = Utils.findRequiredViewAsType(source, R.id.tv_business_content_4, "field 'mTvBusinessContent4'", TextView.class);
    target.mIvBusinessImg6 = Utils.findRequiredViewAsType(source, R.id.iv_business_img6, "field 'mIvBusinessImg6'", ImageView.class);
    target.mTvBusinessTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_business_title_5, "field 'mTvBusinessTitle5'", TextView.class);
    target.mTvBusinessContent5 = Utils.findRequiredViewAsType(source, R.id.tv_business_content_5, "field 'mTvBusinessContent5'", TextView.class);
    target.mIvBusinessImg7 = Utils.findRequiredViewAsType(source, R.id.iv_business_img7, "field 'mIvBusinessImg7'", ImageView.class);
    target.mTvBusinessTopSearchHintText = Utils.findRequiredViewAsType(source, R.id.tv_business_top_search_hint_text, "field 'mTvBusinessTopSearchHintText'", TextView.class);
    target.mLlBusinessTop = Utils.findRequiredViewAsType(source, R.id.ll_business_top, "field 'mLlBusinessTop'", LinearLayout.class);
    target.mLlBusinessContainer = Utils.findRequiredViewAsType(source, R.id.ll_business_container, "field 'mLlBusinessContainer'", LinearLayout.class);
    target.mSrlBusinessFragment = Utils.findRequiredViewAsType(source, R.id.srl_business_fragment, "field 'mSrlBusinessFragment'", SmartRefreshLayout.class);
    target.mLlBusinessTwoContainer = Utils.findRequiredViewAsType(source, R.id.ll_business_two_container, "field 'mLlBusinessTwoContainer'", LinearLayout.class);
    target.mLlBusinessThreeContainer = Utils.findRequiredViewAsType(source, R.id.ll_business_three_container, "field 'mLlBusinessThreeContainer'", LinearLayout.class);
    target.mViewBusinessThreeContainer = Utils.findRequiredView(source, R.id.view_business_three_container, "field 'mViewBusinessThreeContainer'");
    target.mRvBusinessArticle = Utils.findRequiredViewAsType(source, R.id.rv_business_article, "field 'mRvBusinessArticle'", RecyclerView.class);
    target.mRvBusinessGoods = Utils.findRequiredViewAsType(source, R.id.rv_business_goods, "field 'mRvBusinessGoods'", RecyclerView.class);
    // From here on only listeners are set; the description names the method alone because no
    // fragment field receives these views.
    view = Utils.findRequiredView(source, R.id.ll_business_city, "method 'onViewClicked'");
    // Stored so unbind can clear this listener; the six views below are wired the same way.
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_new, "method 'onViewClicked'");
    viewNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_time_limit, "method 'onViewClicked'");
    viewTimeLimit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_select, "method 'onViewClicked'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_life, "method 'onViewClicked'");
    viewLife = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the eight clicked views; unbind clears them in this same order.
    view = Utils.findRequiredView(source, R.id.ll_business_hot, "method 'onViewClicked'");
    viewHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Fails if called twice; otherwise drops the fragment reference first, then nulls every bound
   * field, then removes each click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    BusinessFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call throws even if a step below fails.
    this.target = null;

    // Uses the local copy of target, since the field was just set to null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvBusinessWeather = null;
    target.mTvBusinessTemperature = null;
    target.mTvBusinessAddress = null;
    // Nulled like the others; this covers the banner, the refresh layout and every list view.
    target.mBusinessBanner = null;
    target.mLlBusinessTopLine = null;
    target.mViewBusinessTopLine = null;
    target.mLlBusinessRecommend = null;
    target.mRlBusinessGuessYourLike = null;
    target.mRvBusinessTopTab = null;
    target.mRvBusinessHeadLine = null;
    target.mRvBusinessMiddle = null;
    target.mRvBusinessBottom = null;
    target.mTvBusinessTitle1 = null;
    target.mTvBusinessContent1 = null;
    target.mIvBusinessImg1 = null;
    target.mIvBusinessImg2 = null;
    target.mTvBusinessTitle2 = null;
    target.mTvBusinessContent2 = null;
    target.mIvBusinessImg3 = null;
    target.mIvBusinessImg4 = null;
    target.mTvBusinessTitle3 = null;
    target.mTvBusinessContent3 = null;
    target.mIvBusinessImg5 = null;
    target.mTvBusinessTitle4 = null;
    target.mTvBusinessContent4 = null;
    target.mIvBusinessImg6 = null;
    target.mTvBusinessTitle5 = null;
    target.mTvBusinessContent5 = null;
    target.mIvBusinessImg7 = null;
    target.mTvBusinessTopSearchHintText = null;
    target.mLlBusinessTop = null;
    target.mLlBusinessContainer = null;
    target.mSrlBusinessFragment = null;
    target.mLlBusinessTwoContainer = null;
    target.mLlBusinessThreeContainer = null;
    target.mViewBusinessThreeContainer = null;
    target.mRvBusinessArticle = null;
    target.mRvBusinessGoods = null;

    // Removing the listener drops the reference each anonymous listener holds to the fragment; the
    // field is then nulled so this object holds no view either.
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewNew.setOnClickListener(null);
    viewNew = null;
    viewTimeLimit.setOnClickListener(null);
    viewTimeLimit = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewLife.setOnClickListener(null);
    viewLife = null;
    viewHot.setOnClickListener(null);
    // After this neither the fragment's bound fields nor this object refer to any bound view.
    viewHot = null;
  }
}
