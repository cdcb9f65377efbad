/*
 * Binds ArticleActivity's view fields to views found by id under a source view, routes taps on
 * four views to onViewClicked, and undoes both in unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, or findRequiredView followed by castView, which throw when a view is
 * missing or has another type. The four clickable views are kept in fields so unbind can remove
 * their listeners. unbind can succeed once; a second call throws IllegalStateException.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ArticleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private ArticleActivity target;

  private View view2131296692;

  private View view2131296699;

  private View view2131296691;

  private View view2131296851;

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvArticleTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_top_title, "field 'mTvArticleTopTitle'", TextView.class);
    target.mRivArticlePhoto = Utils.findRequiredViewAsType(source, R.id.riv_article_photo, "field 'mRivArticlePhoto'", RoundImageView.class);
    target.mTvArticleUserName = Utils.findRequiredViewAsType(source, R.id.tv_article_user_name, "field 'mTvArticleUserName'", TextView.class);
    target.mTvArticleDate = Utils.findRequiredViewAsType(source, R.id.tv_article_date, "field 'mTvArticleDate'", TextView.class);
    target.mTvArticleMiddleText = Utils.findRequiredViewAsType(source, R.id.tv_article_middle_text, "field 'mTvArticleMiddleText'", TextView.class);
    target.mRvArticleMiddle = Utils.findRequiredViewAsType(source, R.id.rv_article_middle, "field 'mRvArticleMiddle'", RecyclerView.class);
    target.mTvArticleZanCount = Utils.findRequiredViewAsType(source, R.id.tv_article_zan_count, "field 'mTvArticleZanCount'", TextView.class);
    target.mRvArticleBottom = Utils.findRequiredViewAsType(source, R.id.rv_article_bottom, "field 'mRvArticleBottom'", RecyclerView.class);
    // The bottom icon is stored as a field and also routed to onViewClicked, so it is found first
    // and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_article_bottom_zan, "field 'mIvArticleBottomZan' and method 'onViewClicked'");
    target.mIvArticleBottomZan = Utils.castView(view, R.id.iv_article_bottom_zan, "field 'mIvArticleBottomZan'", ImageView.class);
    view2131296699 = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtArticleComment = Utils.findRequiredViewAsType(source, R.id.et_article_comment, "field 'mEtArticleComment'", EditText.class);
    target.mSrlArticle = Utils.findRequiredViewAsType(source, R.id.srl_article, "field 'mSrlArticle'", SmartRefreshLayout.class);
    target.mIvArticleMiddleZan = Utils.findRequiredViewAsType(source, R.id.iv_article_middle_zan, "field 'mIvArticleMiddleZan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'mIvRightIcon' and method 'onViewClicked'");
    target.mIvRightIcon = Utils.castView(view, R.id.iv_right_icon, "field 'mIvRightIcon'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mArticleBanner = Utils.findRequiredViewAsType(source, R.id.article_banner, "field 'mArticleBanner'", Banner.class);
    // The back view is bound only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send view is likewise only routed to onViewClicked, which reads the comment text itself.
    view = Utils.findRequiredView(source, R.id.iv_article_comment_forward, "method 'onViewClicked'");
    view2131296691 = view;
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
    ArticleActivity target = this.target;
    // Reading and nulling target first makes a repeated call fail instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.mTvTitle = null;
    target.mTvArticleTopTitle = null;
    target.mRivArticlePhoto = null;
    target.mTvArticleUserName = null;
    target.mTvArticleDate = null;
    target.mTvArticleMiddleText = null;
    target.mRvArticleMiddle = null;
    target.mTvArticleZanCount = null;
    target.mRvArticleBottom = null;
    target.mIvArticleBottomZan = null;
    target.mEtArticleComment = null;
    target.mSrlArticle = null;
    target.mIvArticleMiddleZan = null;
    target.mIvRightIcon = null;
    target.mArticleBanner = null;

    // Each listener is removed from the view before the reference to that view is dropped.
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
  }
}
