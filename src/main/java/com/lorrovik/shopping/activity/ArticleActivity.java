/*
 * Shows one article (image banner, HTML body, up count, avatars of members who upped it) above a
 * paged list of comments. The user can up or down the article or a comment, post a comment or a
 * reply, share, and open a comment's full replies. initData reads the article id, then asks the
 * presenter for the article and for comment page 1, each request wrapped in isNetWorkConnected;
 * the presenter answers through the ArticleView callbacks success, articleCommentList,
 * articleUpOrDown, commentUpOrDown and articleCommentSuccess. pageIndex and totalPage are shared
 * by the scroll listener, the refresh layout's load-more handler and the comment callback, which
 * advances pageIndex after each non-empty page. upOrDownType flips after each article toggle so
 * the next tap sends the opposite request, and commentChanged makes finish return RESULT_OK.
 */
package com.lorrovik.shopping.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.Article;
import com.lorrovik.shopping.mvp.model.activity.ArticleComment;
import com.lorrovik.shopping.mvp.presenter.activity.ArticlePresenter;
import com.lorrovik.shopping.mvp.view.activity.ArticleView;
import com.lorrovik.shopping.utils.BannerUtils;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.ShareUtils;
import com.lorrovik.shopping.utils.UIUtils;
import com.lorrovik.shopping.widget.RoundImageView;
import com.liji.imagezoom.util.ImageZoom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ArticleView methods below are the presenter's callbacks; each one updates the views and
 * local state rather than reloading the whole page.
 */
public class ArticleActivity extends BaseActivity<ArticlePresenter> implements ArticleView {

    @BindView(R.id.riv_article_photo)
    RoundImageView mRivArticlePhoto;
    @BindView(R.id.tv_article_user_name)
    TextView mTvArticleUserName;
    @BindView(R.id.tv_article_date)
    TextView mTvArticleDate;
    @BindView(R.id.tv_article_middle_text)
    TextView mTvArticleMiddleText;
    @BindView(R.id.rv_article_middle)
    RecyclerView mRvArticleMiddle;
    @BindView(R.id.tv_article_zan_count)
    TextView mTvArticleZanCount;
    @BindView(R.id.rv_article_bottom)
    RecyclerView mRvArticleBottom;
    @BindView(R.id.iv_article_bottom_zan)
    ImageView mIvArticleBottomZan;
    @BindView(R.id.et_article_comment)
    EditText mEtArticleComment;
    @BindView(R.id.srl_article)
    SmartRefreshLayout mSrlArticle;
    @BindView(R.id.iv_article_middle_zan)
    ImageView mIvArticleMiddleZan;
    @BindView(R.id.tv_article_top_title)
    TextView mTvArticleTopTitle;
    @BindView(R.id.article_banner)
    Banner mArticleBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right_icon)
    ImageView mIvRightIcon;

    /**
     * Type sent with the next article request; success and articleUpOrDown set it to the opposite
     * of the current state, so an already-upped article sends down.
     */
    private Integer upOrDownType = Constants.ARTICLE_UP;
    /**
     * Created on the first non-empty avatar list in showLikeAvatars and null until then.
     */
    private ImageAdapter imageAdapter;

    /**
     * Created on the first non-empty comment page; later pages are appended during load-more or
     * replace the list otherwise.
     */
    private CommentAdapter2 commentAdapter;
    private String articleId;
    /**
     * Next comment page to request, counted from 1; loadComments sets it to the page asked for and
     * articleCommentList adds one after a non-empty page, so loading page 1 with results leaves it
     * at 2.
     */
    private int pageIndex = 1;
    /**
     * Page count reported by the last comment response; 0 until the first response arrives.
     */
    private int totalPage;
    /**
     * Comment that the next post replies to; null until a comment's name or text is tapped, and
     * set to an empty string after a post.
     */
    private String replyCommentId;
    /**
     * Filled by success and read by share, so sharing before the article loads passes null fields.
     */
    private String shareUrl;
    private String shareImage;
    private String articleContent;
    private String articleTitle;
    /**
     * Set by an article toggle or a posted comment; finish then returns RESULT_OK to the caller.
     */
    private boolean commentChanged = false;
    /**
     * Parsed from the article once, then changed by one on each toggle instead of refetching.
     */
    private long upCount;

    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    protected void initData() {
        // Null when the intent carries no "article_id" extra; the value is passed to the presenter
        // unchanged.
        articleId = getIntent().getStringExtra("article_id");
        // The article and its first comment page are requested together.
        isNetWorkConnected(this::loadArticle);
        initRefreshLayout();
        // Both lists scroll with the outer NestedScrollView instead of on their own; that scroll
        // view's listener is what starts load-more.
        mRvArticleMiddle.setNestedScrollingEnabled(false);
        mRvArticleBottom.setNestedScrollingEnabled(false);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.nsv_article);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onNestedScrollChanged);
    }

    private void loadArticle() {
        mPresenter.article(mToken, articleId);
        // pageIndex is still 1 here, so this asks for the first comment page.
        loadComments(pageIndex);
    }

    // Triggers loading more comments once the scroll view reaches its bottom
    private void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals the content height minus the viewport height,
        // e.g. 3000 px of content in a 1200 px view hits the bottom at 1800; only exact equality
        // triggers.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            mSrlArticle.autoLoadMore();
        }
    }

    private void initRefreshLayout() {
        mSrlArticle.setOnRefreshListener(this::onRefresh);
        mSrlArticle.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1; because the state is then not Loading, showComments
        // replaces the list rather than appending.
        loadComments(1);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex already points at the next page, so with totalPage 3 pages 2 and 3 load, and
        // the call after page 3 (pageIndex 4) ends loading.
        if (pageIndex <= totalPage) {
            loadComments(pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            // Disabling load-more stops the listener from firing again; the footer marks the end
            // of the comment list.
            refreshLayout.setEnableLoadMore(false);
            if (commentAdapter != null) {
                View footerView = View.inflate(this, R.layout.article_bottom_item_footer_layout, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The footer gets a 20 dp bottom margin, converted to pixels.
                layoutParams.bottomMargin = DensityUtils.dip2px(20);
                footerView.setLayoutParams(layoutParams);
                commentAdapter.addFooterView(footerView);
            }
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.article_title);
        mIvRightIcon.setImageResource(R.mipmap.ic_share);
    }

    private void loadComments(int currentPage) {
        // Set before the request so that the increment in articleCommentList continues from the
        // page actually loaded.
        pageIndex = currentPage;
        isNetWorkConnected(() -> requestComments(currentPage));
    }

    private void requestComments(int currentPage) {
        mPresenter.articleCommentList(mToken, articleId, currentPage);
    }

    @Override
    public void success(Article article) {
        // A null article leaves every view as it was.
        if (article != null) {
            articleTitle = article.getArticle_title();
            mTvArticleTopTitle.setText(articleTitle);
            GlideUtils.load(this, article.getMember_avatar(), mRivArticlePhoto);
            mTvArticleUserName.setText(article.getArticle_publisher_name());
            mTvArticleDate.setText(article.getArticle_publish_time());

            // Both values are kept only for share.
            shareUrl = article.getArticle_share_url();
            shareImage = article.getArticle_image();

            List<String> images = article.getArticle_image_all();
            // The banner is hidden when there are no images; tapping a banner image opens the zoom
            // viewer at that index.
            if (images != null && images.size() > 0) {
                mArticleBanner.setVisibility(View.VISIBLE);
                BannerUtils.init(mArticleBanner, images);
                mArticleBanner.setOnBannerListener(position -> showImageZoom(images, position));
            } else {
                mArticleBanner.setVisibility(View.GONE);
            }

            articleContent = article.getArticle_content();
            // The article body is HTML and is rendered as styled text.
            mTvArticleMiddleText.setText(Html.fromHtml(articleContent));
            // The count arrives as a string; Long.parseLong throws NumberFormatException on null
            // or non-numeric text.
            upCount = Long.parseLong(article.getArticle_up_count());
            mTvArticleZanCount.setText(upCount + "人赞过");

            // The avatar list is shown only when non-empty, so imageAdapter can still be null
            // after this.
            List<String> likeAvatars = article.getUps().getMember_avatar();
            if (likeAvatars != null && likeAvatars.size() > 0) {
                showLikeAvatars(likeAvatars);
            }

            // If the current user has already upped the article, both icons show pressed and the
            // next tap sends down.
            if (article.isIs_up()) {
                mIvArticleMiddleZan.setImageResource(R.mipmap.article_comment_zan_press);
                mTvArticleZanCount.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                mIvArticleBottomZan.setImageResource(R.mipmap.article_comment_zan_press);
                upOrDownType = Constants.ARTICLE_DOWN;
            } else {
                mIvArticleMiddleZan.setImageResource(R.mipmap.article_comment_zan_normal);
                mTvArticleZanCount.setTextColor(getResColor(R.color.a_color));
                mIvArticleBottomZan.setImageResource(R.mipmap.article_comment_zan_normal);
                upOrDownType = Constants.ARTICLE_UP;
            }
        }
    }

    private void showImageZoom(List<String> images, int position) {
        // The banner position is zero-based, like the viewer's index.
        ImageZoom.show(this, position, images);
    }

    @Override
    public void articleUpOrDown(Integer type) {
        // Marks the result for finish, whichever way the article was toggled.
        commentChanged = true;
        if (type == Constants.ARTICLE_UP) {
            toast(R.string.toast_article_up_success);
            mIvArticleBottomZan.setImageResource(R.mipmap.article_comment_zan_press);
            mIvArticleMiddleZan.setImageResource(R.mipmap.article_comment_zan_press);

            // The count is adjusted locally, e.g. 12 becomes 13, without refetching the article.
            upCount = upCount + 1;
            mTvArticleZanCount.setText(upCount + "人赞过");
            if (imageAdapter != null) {
                // The stored "loginPortrait" value is appended to the avatar row; if the row never
                // existed, it is created with that single entry.
                imageAdapter.addData(getString("loginPortrait"));
            } else {
                List<String> likeAvatars = new ArrayList<>();
                likeAvatars.add(getString("loginPortrait"));
                showLikeAvatars(likeAvatars);
            }
            mTvArticleZanCount.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
            // The next tap on the bottom icon now sends down.
            upOrDownType = Constants.ARTICLE_DOWN;
        } else if (type == Constants.ARTICLE_DOWN) {
            toast(R.string.toast_article_down_success);
            mIvArticleBottomZan.setImageResource(R.mipmap.article_comment_zan_normal);
            mIvArticleMiddleZan.setImageResource(R.mipmap.article_comment_zan_normal);
            upCount = upCount - 1;
            mTvArticleZanCount.setText(upCount + "人赞过");

            // Avatar entries equal to the stored "loginPortrait" value are removed from the
            // adapter's own data list.
            List<String> likeAvatars = imageAdapter.getData();
            for (int i = 0; i < likeAvatars.size(); i++) {
                String item = likeAvatars.get(i);
                String loginPortrait = getString("loginPortrait");
                if (TextUtils.equals(item, loginPortrait)) {
                    imageAdapter.remove(i);
                }
            }

            mTvArticleZanCount.setTextColor(getResColor(R.color.a_color));
            // The next tap sends up again.
            upOrDownType = Constants.ARTICLE_UP;
        }
    }

    @Override
    public void commentUpOrDown(Integer type) {
        if (type == Constants.ARTICLE_UP) {
            toast(R.string.toast_article_up_success);
        } else if (type == Constants.ARTICLE_DOWN) {
            toast(R.string.toast_article_down_success);
        }
        // A comment toggle reloads page 1 to refresh counts and icons rather than patching the
        // tapped item.
        loadComments(1);
    }

    @Override
    public void articleCommentList(ArticleComment comment) {
        if (comment != null) {
            // totalPage is taken from every response, including refreshes of page 1.
            totalPage = comment.getTotal_page();
            // With zero or one page there is nothing more to load; with more, load-more is on again.
            mSrlArticle.setEnableLoadMore(totalPage > 1);
            List<ArticleComment.ListDataBean> comments = comment.getList_data();
            if (comments != null && comments.size() > 0) {
                showComments(comments);
                // Advances only after a non-empty page, so an empty response leaves pageIndex
                // where it was.
                pageIndex++;
            } else {
                // An empty page turns load-more off, and a running header refresh is ended here
                // because showComments is not called.
                mSrlArticle.setEnableLoadMore(false);
                if (mSrlArticle.getState().isHeader) {
                    mSrlArticle.finishRefresh();
                }
            }
        }
    }

    @Override
    public void articleCommentSuccess() {
        commentChanged = true;
        toast(R.string.toast_article_comment_success);
        // Reloads page 1 so the new comment appears, then clears the input and resets the reply
        // target and hint.
        loadComments(1);
        mEtArticleComment.setText("");
        replyCommentId = "";
        mEtArticleComment.setHint(R.string.article_bottom_comment_text);
    }

    private void showLikeAvatars(List<String> data) {
        // The first call builds a horizontal list with 7 dp spacing between avatars.
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter(data);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                    .HORIZONTAL, false);
            RecyclerViewUtils.init(mRvArticleMiddle, imageAdapter, layoutManager, new
                    SpaceItemDecoration(DensityUtils.dip2px(7), 0));
        } else {
            // During load-more the avatars are appended; otherwise they replace the current list.
            if (mSrlArticle.getState() == RefreshState.Loading) {
                imageAdapter.addData(data);
            } else {
                imageAdapter.replaceData(data);
            }
        }
    }

    private void showComments(List<ArticleComment.ListDataBean> data) {
        if (commentAdapter == null) {
            // The first page creates the adapter with a vertical layout manager.
            mRvArticleBottom.setNestedScrollingEnabled(false);
            commentAdapter = new CommentAdapter2(data);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            RecyclerViewUtils.init(mRvArticleBottom, commentAdapter, layoutManager);
        } else {
            // A load-more appends the page to the list; a refresh or a reload of page 1 replaces
            // it.
            if (mSrlArticle.getState() == RefreshState.Loading) {
                commentAdapter.addData(data);
            } else {
                commentAdapter.replaceData(data);
            }
        }
        finishRefresh(mSrlArticle);
    }

    // Shows at most two replies under a comment; the "more" view appears when there are more
    private void bindSubComments(LinearLayout llBottomItemSubHolder, TextView tvSubMore,
                                 RecyclerView recyclerView, List<ArticleComment.ListDataBean
            .CommentListSonBean> sonBeans) {
        recyclerView.setNestedScrollingEnabled(false);
        // A null or empty reply list hides the whole reply block.
        if (sonBeans != null && sonBeans.size() != 0) {
            llBottomItemSubHolder.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            List<ArticleComment.ListDataBean.CommentListSonBean> subList;
            if (sonBeans.size() > 2) {
                // Three or more replies show the first two, e.g. 5 replies show 2 plus the "more"
                // view; subList is a view over the original list.
                subList = sonBeans.subList(0, 2);
                tvSubMore.setVisibility(View.VISIBLE);
            } else {
                subList = sonBeans;
                tvSubMore.setVisibility(View.GONE);
            }
            // Each bind gets a fresh adapter and layout manager for that row's replies.
            recyclerView.setAdapter(new ReplyAdapter(subList));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Recycled rows keep their decorations, so spacing is added only once rather than
            // growing with every bind.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dip2px(5)));
            }
        } else {
            llBottomItemSubHolder.setVisibility(View.GONE);
        }
    }

    /**
     * These four ids are wired to this method by ArticleActivity_ViewBinding.
     */
    @OnClick({R.id.iv_article_bottom_zan, R.id.iv_right_icon, R.id.iv_article_comment_forward, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_article_bottom_zan:
                isNetWorkConnected(this::requestArticleUpOrDown);
                break;
            case R.id.iv_article_comment_forward: {
                // The text is trimmed, so input made only of whitespace is rejected before any
                // request.
                String content = mEtArticleComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toast(R.string.toast_article_comment_empty);
                    return;
                }
                // The trimmed text is captured now and sent when the wrapped request runs.
                isNetWorkConnected(() -> addComment(content));
                break;
            }
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right_icon:
                // Sharing runs 100 ms later through UIUtils rather than inside the click.
                UIUtils.postDelayed(this::share, 100L);
                break;
            default:
                break;
        }
    }

    private void share() {
        // Passes this screen's layout id along with the fields cached by success.
        ShareUtils.share(this, R.layout.activity_article, shareUrl, articleTitle, shareImage, articleContent);
    }

    private void requestArticleUpOrDown() {
        mPresenter.articleUpOrDown(mToken, articleId, upOrDownType);
    }

    private void addComment(String content) {
        // replyCommentId is sent as it stands: null before any comment was tapped, and empty after
        // a post.
        mPresenter.addArticleComment(mToken, articleId, replyCommentId, content);
    }

    @Override
    public void finish() {
        // Without a toggle or a posted comment, the default result is left in place.
        if (commentChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy.
        ShareUtils.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    /**
     * Binds each reply's avatar, name and message into the reply row layout.
     */
    private class ReplyAdapter extends BaseQuickAdapter<ArticleComment.ListDataBean.CommentListSonBean, BaseViewHolder> {

        public ReplyAdapter(@Nullable List<ArticleComment.ListDataBean.CommentListSonBean> data) {
            super(R.layout.article_bottom_sub_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleComment.ListDataBean.CommentListSonBean item) {
            bindReply(holder, item);
        }

        protected void bindReply(BaseViewHolder holder, ArticleComment.ListDataBean.CommentListSonBean item) {
            GlideUtils.load(mContext, item.getMember_avatar(),
                    (ImageView) holder.getView(R.id.riv_article_bottom_sub_item_photo));
            holder.setText(R.id.tv_article_bottom_sub_item_name, item.getMember_truename());
            holder.setText(R.id.tv_article_bottom_sub_item_comment_content, item.getComment_message());
        }
    }

    /**
     * Binds one top-level comment row, with its up state, tap handlers and up to two replies.
     */
    private class CommentAdapter2 extends BaseQuickAdapter<ArticleComment.ListDataBean, BaseViewHolder> {

        public CommentAdapter2(@Nullable List<ArticleComment.ListDataBean> data) {
            super(R.layout.article_bottom_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleComment.ListDataBean item) {
            bindComment(holder, item);
        }

        protected void bindComment(BaseViewHolder holder, ArticleComment.ListDataBean item) {
            GlideUtils.load(mContext, item.getMember_avatar(),
                    (ImageView) holder.getView(R.id.riv_article_bottom_item_photo));
            holder.setText(R.id.tv_article_bottom_item_name, item.getMember_truename());
            holder.setText(R.id.tv_article_bottom_item_date, item.getComment_time());
            // String.valueOf turns the count into text, so it is not taken as a string resource id
            // by the int overload of setText.
            holder.setText(R.id.tv_article_bottom_item_zan_count, String.valueOf(item.getComment_up()));
            holder.setText(R.id.tv_article_bottom_item_comment_content, item.getComment_message());
            // Tapping either the comment text or the name makes the next post a reply to this
            // comment.
            holder.setOnClickListener(R.id.tv_article_bottom_item_comment_content,
                    v -> onCommentContentClicked(item, v));
            holder.setOnClickListener(R.id.ll_article_bottom_item_name, v -> onCommentNameClicked(item, v));
            // The icon and count color follow this comment's own up state.
            if (item.isIs_up()) {
                holder.setImageResource(R.id.iv_article_bottom_item_zan, R.mipmap.article_comment_zan_press);
                holder.setTextColor(R.id.tv_article_bottom_item_zan_count,
                        ArticleActivity.this.getResColor(R.color.shop_list_top_tab_text_color));
            } else {
                holder.setImageResource(R.id.iv_article_bottom_item_zan, R.mipmap.article_comment_zan_normal);
                holder.setTextColor(R.id.tv_article_bottom_item_zan_count,
                        ArticleActivity.this.getResColor(R.color.a_color));
            }
            holder.setOnClickListener(R.id.ll_article_bottom_item_zan, v -> onZanClicked(item, v));
            holder.setOnClickListener(R.id.tv_article_item_more, v -> openMoreComments(item, v));
            // The reply list, its holder and the "more" view come from this row and are filled by
            // bindSubComments.
            RecyclerView rvSub = (RecyclerView) holder.getView(R.id.rv_article_bottom_item);
            LinearLayout llSubHolder = (LinearLayout) holder.getView(R.id.ll_article_bottom_item);
            TextView tvSubMore = (TextView) holder.getView(R.id.tv_article_item_more);
            bindSubComments(llSubHolder, tvSubMore, rvSub, item.getComment_list_son());
        }

        private void onCommentContentClicked(ArticleComment.ListDataBean item, View view) {
            mEtArticleComment.setHint(ArticleActivity.this.getString(R.string.article_bottom_reply)
                    + item.getMember_truename());
            replyCommentId = item.getComment_id();
        }

        private void onCommentNameClicked(ArticleComment.ListDataBean item, View view) {
            mEtArticleComment.setHint(ArticleActivity.this.getString(R.string.article_bottom_reply)
                    + item.getMember_truename());
            replyCommentId = item.getComment_id();
        }

        private void onZanClicked(ArticleComment.ListDataBean item, View view) {
            // Sends the opposite of the comment's current state: down if already upped, otherwise
            // up.
            int type = item.isIs_up() ? Constants.ARTICLE_DOWN.intValue() : Constants.ARTICLE_UP.intValue();
            isNetWorkConnected(() -> requestCommentUpOrDown(item, type));
        }

        private void requestCommentUpOrDown(ArticleComment.ListDataBean item, int type) {
            mPresenter.commentUpOrDown(mToken, item.getComment_id(), type);
        }

        private void openMoreComments(ArticleComment.ListDataBean item, View view) {
            Intent intent = new Intent(ArticleActivity.this, MoreCommentActivity.class);
            // The comment's own article id is passed along with the comment id.
            intent.putExtra("article_id", item.getArticle_id());
            intent.putExtra("article_comment_id", item.getComment_id());
            startActivity(intent);
        }
    }

    /**
     * Shows each avatar URL of the members who upped the article as an image in the horizontal
     * row.
     */
    private class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageAdapter(@Nullable List<String> data) {
            super(R.layout.article_middle_img_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            bindImage(holder, item);
        }

        protected void bindImage(BaseViewHolder holder, String item) {
            GlideUtils.load(mContext, item, (ImageView) holder.getView(R.id.iv_article_middle_item_img));
        }
    }
}
