/*
 * Shows the replies to one article comment as a paged list, using the same pattern as the
 * group-buy list. initData reads article_id and article_comment_id and requests page 1.
 * Pull-to-refresh reloads from page 1, and load-more requests pageIndex while it does not exceed
 * totalPage. success stores total_page, and only a non-empty page reaches showComments and
 * advances pageIndex. When the pages run out, load-more is switched off and a footer row is added
 * to the adapter. CommentAdapter2 binds each reply into the shared article item layout, hiding the
 * parts that layout uses elsewhere.
 */
package com.lorrovik.shopping.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.App;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.MoreComment;
import com.lorrovik.shopping.mvp.presenter.activity.MoreCommentPresenter;
import com.lorrovik.shopping.mvp.view.activity.MoreCommentView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * 文章评论列表Activity
 */
public class MoreCommentActivity extends BaseActivity<MoreCommentPresenter> implements MoreCommentView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_recycler_view)
    RecyclerView mRvRecyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;

    /**
     * 文章id
     */
    private String articleId;
    /**
     * 文章评论id
     */
    private String articleCommentId;

    /**
     * 适配器
     */
    private CommentAdapter2 adapter;

    /**
     * 当前页码
     */
    private int pageIndex = 1;

    /**
     * 总页码
     */
    private int totalPage;

    @Override
    protected MoreCommentPresenter createPresenter() {
        return new MoreCommentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_comment;
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        // With no Intent, no request is sent, but the refresh listeners below are still attached.
        if (intent != null) {
            articleId = intent.getStringExtra("article_id");
            articleCommentId = intent.getStringExtra("article_comment_id");
            loadPage(pageIndex);
        }
        // Listeners are set after the first request, whatever its outcome.
        initRefreshListeners();
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.more_comment_title);
    }

    /**
     * 分页拿数据
     *
     * @param pageIndex 当前页码
     */
    private void loadPage(int pageIndex) {
        this.pageIndex = pageIndex;
        isNetWorkConnected(() -> fetchComments(pageIndex));
    }

    /**
     * 请求更多评论
     */
    private void fetchComments(int pageIndex) {
        // The article id and the comment id together choose whose replies come back. mToken comes
        // from BaseActivity.
        mPresenter.moreComment(mToken, articleId, articleCommentId, pageIndex);
    }


    /**
     * 初始化SmartRefreshLayout
     */
    private void initRefreshListeners() {
        mSrlRefresh.setOnRefreshListener(this::onRefresh);
        mSrlRefresh.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout SmartRefreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadPage(1);
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout SmartRefreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Same rule as the group-buy list: with totalPage 2, a first reply leaves pageIndex at 2,
        // so one pull loads page 2 and the next pull lands here in the else branch.
        if (pageIndex <= totalPage) {
            loadPage(pageIndex);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            // Load-more is disabled here, but the next success turns it back on whenever
            // total_page exceeds 1.
            refreshLayout.setEnableLoadMore(false);
            toast(R.string.toast_article_comment_no_more);
            // Without an adapter there is no list yet, so no footer is added. With one, the footer
            // appears below the last reply with a 10dp bottom margin.
            if (adapter != null) {
                View footer = View.inflate(this, R.layout.article_bottom_item_footer_layout, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DensityUtils.dip2px(10);
                footer.setLayoutParams(layoutParams);
                adapter.addFooterView(footer);
            }
        }
    }

    @Override
    public void success(MoreComment bean) {
        if (bean != null) {
            // totalPage is updated even when the page turns out to be empty.
            totalPage = bean.getTotal_page();
            List<MoreComment.ListDataBean> list = bean.getList_data();
            // A single page turns load-more off, and more than one page turns it on.
            mSrlRefresh.setEnableLoadMore(totalPage > 1);

            // An empty or null list leaves the adapter and pageIndex unchanged and only ends the
            // spinner, so the next pull requests the same page.
            if (list != null && list.size() > 0) {
                showComments(list);
                pageIndex++;
            } else {
                mSrlRefresh.finishRefresh();
                mSrlRefresh.finishLoadMore();
            }
        }
    }

    /**
     * 展示文章评论
     *
     * @param list 评论数据
     */
    private void showComments(List<MoreComment.ListDataBean> list) {
        if (adapter == null) {
            adapter = new CommentAdapter2(list);
            RecyclerViewUtils.init(mRvRecyclerView, adapter, new LinearLayoutManager(this)
                    , new SpaceItemDecoration(0, DensityUtils.dip2px(10))
                    , new DividerItemDecoration(App.getContext(), DividerItemDecoration.VERTICAL)
            );
            // The success toast shows only when the adapter is first created, not for later pages
            // or refreshes.
            toast(R.string.toast_more_comment_success);
        } else {
            // In the Loading state the call came from pull-up, so rows are appended. Otherwise it
            // was a refresh, so rows are replaced.
            if (mSrlRefresh.getState() == RefreshState.Loading) {
                adapter.addData(list);
            } else {
                adapter.replaceData(list);
            }
        }
        // finishRefresh from BaseActivity is called after the rows change, on every path.
        finishRefresh(mSrlRefresh);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        this.finish();
    }

    /**
     * 评论adapter
     */
    private class CommentAdapter2 extends BaseQuickAdapter<MoreComment.ListDataBean, BaseViewHolder> {

        /**
         * Every row uses article_bottom_item_layout. The list given here becomes the adapter's
         * first data.
         */
        public CommentAdapter2(@Nullable List<MoreComment.ListDataBean> data) {
            super(R.layout.article_bottom_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreComment.ListDataBean item) {
            bindItem(helper, item);
        }

        /**
         * 绑定数据
         *
         * @param holder 复用管理类
         * @param bean   数据
         */
        protected void bindItem(BaseViewHolder holder, MoreComment.ListDataBean bean) {
            // In this adapter library, setGone with false sets the view to GONE, so both the like
            // area and ll_article_bottom_item are hidden for replies.
            holder.setGone(R.id.ll_article_bottom_item_zan, false);
            holder.setGone(R.id.ll_article_bottom_item, false);

            ImageView photo = holder.getView(R.id.riv_article_bottom_item_photo);
            // The avatar URL is loaded into the round photo view through GlideUtils.
            GlideUtils.load(mContext, bean.getMember_avatar(), photo);
            holder.setText(R.id.tv_article_bottom_item_name, bean.getMember_truename());
            holder.setText(R.id.tv_article_bottom_item_date, bean.getComment_time());
            holder.setText(R.id.tv_article_bottom_item_comment_content, bean.getComment_message());
            // The cast needs the photo's parent to be a RelativeLayout. The 10dp left margin is
            // set again on every bind because rows are reused.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photo.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dip2px(10);
            photo.setLayoutParams(layoutParams);
        }
    }

}
