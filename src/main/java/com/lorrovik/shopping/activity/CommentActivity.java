/*
 * Shows the comments for one comment id as a paged list with pull-to-refresh and load-more.
 * loadPage records the page and requests it through the presenter. success receives the
 * CommentList, updates totalPages and whether load-more is enabled, then shows the comments and
 * advances the page. The refresh layout's current state decides the rest: Loading appends new
 * data, while other states replace it. finishRefreshOrLoadMore then ends whichever gesture was
 * active.
 */
package com.lorrovik.shopping.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.recyclerview.CommentAdapter;
import com.lorrovik.shopping.adapter.recyclerview.CommentListImgAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.commodity.Comment;
import com.lorrovik.shopping.mvp.model.activity.CommentList;
import com.lorrovik.shopping.mvp.presenter.activity.CommentListPresenter;
import com.lorrovik.shopping.mvp.view.activity.CommentListView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/***
 *
 *  评论详情页
 *
 */

public class CommentActivity extends BaseActivity<CommentListPresenter> implements CommentListView {

    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.srl_comment)
    SmartRefreshLayout mSrlComment;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    private String commentId;
    /**
     * page is the next page to request: it is reset by loadPage and advanced after each non-empty
     * response. totalPages comes from the latest response.
     */
    private int page = 1, totalPages;
    /**
     * Created on the first non-empty result, then reused for later pages.
     */
    private CommentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }


    @Override
    protected CommentListPresenter createPresenter() {
        return new CommentListPresenter(this);
    }

    @Override
    protected void initData() {
        commentId = getIntent().getStringExtra("comment_id");
        // The first page is requested before the refresh listeners are attached.
        loadPage(page);
        initRefreshListeners();
    }


    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.comment_title);
    }

    private void loadPage(int page) {
        this.page = page;
        // The lambda captures the parameter, so the request uses the page passed in even if the
        // field changes later.
        isNetWorkConnected(() -> loadComments(page));
    }

    private void loadComments(int page) {
        mPresenter.commentList(commentId, page);
    }

    @Override
    public void success(CommentList list) {

        // For example, total_page 3 enables load-more and total_page 1 disables it.
        if (list != null) {
            //总页数
            totalPages = list.getTotal_page();
            //判断总页数是否不超过1页
            mSrlComment.setEnableLoadMore(totalPages > 1);
            List<Comment> comments = list.getList_data();
            // An empty or missing list does not advance page, so a retry asks for the same page.
            if (comments != null && comments.size() > 0) {
                showComments(comments);
                page++;
                return;
            }
        }
        // An empty result during pull-to-refresh clears the old rows. During load-more the
        // existing rows stay.
        if (adapter != null && mSrlComment.getState() == RefreshState.Refreshing) {
            adapter.replaceData(new ArrayList<>());
        }
        // Called even when nothing was shown, so the spinner still stops.
        finishRefreshOrLoadMore();
    }

    private void initRefreshListeners() {
        mSrlComment.setOnRefreshListener(this::refresh);
        mSrlComment.setOnLoadMoreListener(this::loadMore);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // Restarts at page 1, and the next success moves page to 2.
        loadPage(1);

    }

    private void loadMore(RefreshLayout refreshLayout) {
        // With totalPages 3, pages 1 to 3 load and page becomes 4, so the next pull ends with the
        // no-more-data footer and a toast.
        if (page <= totalPages) {
            loadPage(page);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_comment_no_more);
        }
    }

    private void showComments(List<Comment> comments) {
        // Only the first result builds the adapter and the list setup.
        if (adapter == null) {
            //重写initItemRecyclerView
            adapter = new CommentAdapter(comments) {
                //图片资源初始化
                @Override
                protected void initItemRecyclerView(RecyclerView recyclerView, List<String> datas) {
                    // Each comment's images are laid out six per row, with 10 dp converted to
                    // pixels for the spacing.
                    RecyclerViewUtils.init(
                            recyclerView,
                            new CommentListImgAdapter(datas),
                            new GridLayoutManager(CommentActivity.this, 6),
                            new SpaceItemDecoration(DensityUtils.dip2px(10), DensityUtils.dip2px(10))
                    );
                }
            };
            //分割线
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(CommentActivity.this, DividerItemDecoration.VERTICAL);
            RecyclerViewUtils.init(mRvComment, adapter, new LinearLayoutManager(this), dividerItemDecoration);
        } else {
            // Loading is the footer state, so its pages append. Refreshes and other states replace
            // the data.
            if (mSrlComment.getState() == RefreshState.Loading) {

                adapter.addData(comments);
            } else {
                adapter.replaceData(comments);
            }
        }
        // The toast is picked before finishRefreshOrLoadMore resets the state, so this order
        // matters.
        if (mSrlComment != null && mSrlComment.getState() == RefreshState.Refreshing) {
            toast(R.string.refresh_success);
        } else if (mSrlComment != null && mSrlComment.getState() == RefreshState.Loading) {
            toast(R.string.load_success);
        }
        if (mSrlComment != null) {
            finishRefreshOrLoadMore();
        }
    }

    /**
     * 完成刷新和加载动作
     */
    private void finishRefreshOrLoadMore() {
        // isHeader covers the refresh gesture and isFooter covers load-more. In any other state
        // nothing is finished.
        if (mSrlComment.getState().isHeader) {
            mSrlComment.finishRefresh();
        } else if (mSrlComment.getState().isFooter) {
            mSrlComment.finishLoadMore();
        }
    }


    /**
     * Takes no argument, matching the binding's call target.onViewClicked().
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


}
