/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and load-more, along
 * with the user's name and avatar. loadPage records the requested page and asks the presenter for
 * it. The presenter answers through success, which stores the total page count, fills or extends
 * the list, and advances currentPage. Refresh starts again at page 1, load-more requests the
 * current page, and a successful return from writing or opening a post triggers a refresh.
 */
package com.lorrovik.shopping.activity.user;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ArticleActivity;
import com.lorrovik.shopping.adapter.recyclerview.TieZiAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.TieZi;
import com.lorrovik.shopping.mvp.model.activity.MyTieZi;
import com.lorrovik.shopping.mvp.presenter.activity.MyTieZiPresenter;
import com.lorrovik.shopping.mvp.view.activity.MyTieZiView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.widget.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * 类简述：我的帖子页面
 */
public class MyTieActivity extends BaseActivity<MyTieZiPresenter> implements MyTieZiView {
    @BindView(R.id.tv_my_tie_name)
    TextView mTvMyTieName;
    @BindView(R.id.riv_my_tie_photo)
    RoundImageView mRivMyTiePhoto;
    @BindView(R.id.rv_my_tie)
    RecyclerView mRvMyTie;
    @BindView(R.id.srl_my_tie_zi)
    SmartRefreshLayout mSrlMyTieZi;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Page number sent with the next request. It starts at 1 and is advanced only after a page
     * that has items arrives, so it names the next page to fetch.
     */
    private int currentPage = 1;
    /**
     * Total pages reported by the server; zero until the first response.
     */
    private int totalPage;
    private TieZiAdapter adapter;

    @Override
    protected MyTieZiPresenter createPresenter() {
        return new MyTieZiPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_tie;
    }

    @Override
    protected void initData() {
        loadPage(currentPage);
        initRefreshListeners();
    }

    @Override
    protected void initTitle() {
        // Making the avatar focusable and focusing it pulls the screen's initial focus onto the
        // avatar instead of another view.
        mRivMyTiePhoto.setFocusableInTouchMode(true);
        mRivMyTiePhoto.requestFocus();
        mTvTitle.setText(R.string.my_tie_title);
    }

    private void loadPage(final int page) {
        // The page is stored before the request so the load-more check and the success handler
        // both work from the page in flight.
        this.currentPage = page;
        isNetWorkConnected(() -> requestMyTie(page));
    }

    private void requestMyTie(int page) {
        mPresenter.myTiZi(mToken, page);
    }

    private void initRefreshListeners() {
        mSrlMyTieZi.setOnRefreshListener(this::refreshList);
        mSrlMyTieZi.setOnLoadMoreListener(this::loadMoreList);
    }

    private void refreshList(RefreshLayout layout) {
        loadPage(1);
    }

    private void loadMoreList(RefreshLayout layout) {
        // Example: after pages 1 and 2 have arrived, currentPage is 3. With totalPage 3, page 3 is
        // requested; with totalPage 2, the footer closes as having no more data.
        if (currentPage <= totalPage) {
            loadPage(currentPage);
        } else {
            layout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_top_line_tie_zi_no_more);
        }
    }

    @Override
    public void success(MyTieZi myTieZi) {
        if (myTieZi != null) {
            totalPage = myTieZi.getTotal_page();
            // With one page or none, load-more is disabled, so the footer never asks for page 2.
            // With more pages it is enabled again.
            mSrlMyTieZi.setEnableLoadMore(totalPage > 1);
            MyTieZi.UserInfoBean userInfo = myTieZi.getUser_info();
            mTvMyTieName.setText(userInfo.getMember_truename());
            GlideUtils.load(this, userInfo.getMember_avatar(), mRivMyTiePhoto);
            List<TieZi> list_data = myTieZi.getList_data();
            if (list_data == null || list_data.size() <= 0) {
                toast(R.string.toast_top_line_my_tie_empty);
                mSrlMyTieZi.setEnableLoadMore(false);
                // The old list is cleared only while the pull-down header is refreshing, so an
                // empty refresh shows an empty list rather than stale posts.
                if (mSrlMyTieZi.getState().isHeader) {
                    if (adapter != null) adapter.replaceData(new ArrayList<>());
                    mSrlMyTieZi.finishRefresh();
                }
            } else {
                showList(list_data);
                // Advanced only for a non-empty page, so an empty response never moves the counter
                // forward.
                currentPage++;
            }
        }
    }

    private void showList(List<TieZi> list_data) {
        if (adapter == null) {
            adapter = new TieZiAdapter(list_data);
            RecyclerViewUtils.init(mRvMyTie, adapter, new LinearLayoutManager(this), new SpaceItemDecoration(0, DensityUtils.dip2px(10)), new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            adapter.setOnItemClickListener((adapter, view, position) -> openArticle(list_data, adapter, view, position));
        } else {
            // A response that lands during load-more is appended. In any other state, such as a
            // refresh, it replaces the list.
            if (mSrlMyTieZi.getState() == RefreshState.Loading) {
                adapter.addData(list_data);
            } else {
                adapter.replaceData(list_data);
            }
        }

        finishRefresh(mSrlMyTieZi);
    }

    private void openArticle(List list_data, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, ArticleActivity.class);
        intent.putExtra("article_id", ((TieZi) list_data.get(position)).getArticle_id());
        // Request code 26 marks a return from an article; onActivityResult refreshes on it.
        startActivityForResult(intent, 26);
    }

    @OnClick({R.id.iv_back, R.id.tl_my_tie_fa_tie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tl_my_tie_fa_tie:
                Intent intent = new Intent(this, FaTieActivity.class);
                // Request code 9 marks a return from the new-post screen; a RESULT_OK return
                // refreshes the list.
                startActivityForResult(intent, 9);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh runs the pull-down refresh, which fires refreshList and so reloads from page
        // 1.
        if (resultCode == RESULT_OK && (requestCode == 9 || requestCode == 26)) mSrlMyTieZi.autoRefresh();
    }
}
