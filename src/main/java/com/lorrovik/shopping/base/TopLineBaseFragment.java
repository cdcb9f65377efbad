/*
 * Shows a paged list of posts for one category under an auto-playing image banner, with
 * pull-to-refresh and load-more, and opens an article screen on tap. Subclasses start loading in
 * tieZi(). getTieZiList(page, categoryId) stores both values and, inside the network-check
 * callback, asks the presenter for that page of posts and for the category's banner. The presenter
 * answers through success for the list and through tieZiTopBanner for the banner. When the article
 * screen returns RESULT_OK for request code 26, the list refreshes itself. An article id set
 * beforehand opens that article when the first non-empty list arrives.
 */
package com.lorrovik.shopping.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ArticleActivity;
import com.lorrovik.shopping.adapter.recyclerview.TieZiAdapter;
import com.lorrovik.shopping.bean.BannerItem;
import com.lorrovik.shopping.bean.TieZi;
import com.lorrovik.shopping.mvp.model.activity.TopLine;
import com.lorrovik.shopping.mvp.presenter.activity.TopLinePresenter;
import com.lorrovik.shopping.mvp.view.activity.TopLineView;
import com.lorrovik.shopping.utils.BannerUtils;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public abstract class TopLineBaseFragment extends BaseFragment<TopLinePresenter> implements TopLineView {
    @BindView(R.id.banner_top_line)
    Banner mBannerTopLine;
    @BindView(R.id.rv_top_line)
    RecyclerView mRvTopLine;
    @BindView(R.id.srl_top_line)
    SmartRefreshLayout mSrlTopLine;
    private int page = 1;
    private int totalPages;
    private TieZiAdapter adapter;
    /**
     * Stays null until getTieZiList first runs. Refresh and load-more pass it back into an int
     * parameter, so they must not fire before that first call.
     */
    private Integer categoryId;
    /**
     * Reused across banner replies and cleared before each refill, so it holds only the latest
     * banner's image URLs.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private String articleId;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_top_line, null);
    }

    /**
     * 设置文章id，跳转文章详情
     */
    public void setArticleId(String articleId) {
        // Read only when the adapter is first created, so it must be set before the first
        // non-empty list arrives to have any effect.
        this.articleId = articleId;
    }

    @Override
    protected void initData() {
        initRefreshListeners();
        tieZi();
    }

    protected abstract void tieZi();

    /**
     * The banner auto-plays only between onStart and onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBannerTopLine.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBannerTopLine.stopAutoPlay();
    }

    private void initRefreshListeners() {
        mSrlTopLine.setOnRefreshListener(this::refreshTieZiList);
        mSrlTopLine.setOnLoadMoreListener(this::loadMoreTieZiList);
    }

    private void refreshTieZiList(RefreshLayout refreshLayout) {
        getTieZiList(1, categoryId);
    }

    private void loadMoreTieZiList(RefreshLayout refreshLayout) {
        // page is the next page to load. With totalPages 3, page 3 is still requested; at page 4
        // the no-more state is shown.
        if (page <= totalPages) {
            getTieZiList(page, categoryId);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_top_line_tie_zi_no_more);
        }
    }

    /**
     * The null check lets callers ask for a refresh while no view is bound; autoRefresh ends up in
     * refreshTieZiList.
     */
    public void refreshTieZi() {
        if (mSrlTopLine != null) {
            mSrlTopLine.autoRefresh();
        }
    }

    protected void getTieZiList(int page, int categoryId) {
        // Storing page here means a refresh sets it back to 1 before success advances it.
        this.page = page;
        this.categoryId = categoryId;
        isNetWorkConnected(() -> requestTieZi(categoryId, page));
    }

    private void requestTieZi(int categoryId, int page) {
        // 获取tie子list列表
        mPresenter.tieZi(categoryId, page);
        // 获取顶部banner
        mPresenter.tieZiTopBanner(categoryId);
    }

    @Override
    protected TopLinePresenter createPresenter() {
        return new TopLinePresenter(this);
    }

    @Override
    public void success(TopLine data) {
        // Replies that arrive after the views are unbound (mSrlTopLine null) are ignored.
        if (data != null && mSrlTopLine != null) {
            totalPages = data.getTotal_page();
            if (mSrlTopLine != null) {
                mSrlTopLine.setEnableLoadMore(totalPages > 1); // 不足加载一页的，关闭上拉加载
            }
            List<TieZi> list_data = data.getList_data();
            if (list_data != null && list_data.size() > 0) {
                showTieZiList(list_data);
                // After page 1 loads, page becomes 2, so the next pull requests page 2.
                page++;
            } else {
                // An empty page shows a toast, turns off load-more and closes either the header
                // refresh or the footer load-more, so neither indicator keeps spinning.
                toast(R.string.toast_top_line_tie_zi_empty);
                if (mSrlTopLine != null) {
                    mSrlTopLine.setEnableLoadMore(false); // 关闭上拉加载
                    if (mSrlTopLine.getState().isHeader) { // 如果是刷新到空数据，立刻关闭刷新
                        mSrlTopLine.finishRefresh();
                    } else if (mSrlTopLine.getState() == RefreshState.Loading) {
                        mSrlTopLine.finishLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void tieZiTopBanner(List<BannerItem.ListDataBean> data) {
        // The banner reply can arrive after the view is unbound; it returns without touching views
        // then.
        if (mBannerTopLine == null) {
            return;
        }
        // An empty or null banner list hides the banner instead of showing it empty.
        if (data != null && data.size() > 0) {
            mBannerTopLine.setVisibility(View.VISIBLE);
            bannerUrls.clear();
            for (BannerItem.ListDataBean banner : data) {
                bannerUrls.add(banner.getAd_image());
            }
            BannerUtils.init(mBannerTopLine, bannerUrls);
        } else {
            mBannerTopLine.setVisibility(View.GONE);
        }
    }

    private void showTieZiList(List<TieZi> tieZis) {
        // The first non-empty list creates the adapter, opens any pending article and sets up the
        // list with a spacing decoration and a vertical divider. Later lists are appended during
        // load-more and replace the data otherwise.
        if (adapter == null) {
            adapter = new TieZiAdapter(tieZis);
            if (!TextUtils.isEmpty(articleId)) {
                Intent intent = new Intent(getActivity(), ArticleActivity.class);
                intent.putExtra("article_id", articleId);
                // Uses the same request code 26 as openArticle, so a RESULT_OK from this article
                // also refreshes the list.
                startActivityForResult(intent, 26);
            }
            RecyclerViewUtils.init(mRvTopLine, adapter, new LinearLayoutManager(getActivity()),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(10)),
                    new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            adapter.setOnItemClickListener((adapter, view, position) -> openArticle(tieZis, adapter, view, position));
            toast(R.string.toast_top_line_tie_zi_success);
        } else {
            if (mSrlTopLine.getState() == RefreshState.Loading) {
                adapter.addData(tieZis);
            } else {
                adapter.replaceData(tieZis);
            }
        }
        finishRefresh(mSrlTopLine);
    }

    /**
     * Started for a result so that onActivityResult can refresh the list when the article screen
     * finishes with RESULT_OK.
     */
    private void openArticle(List tieZis, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), ArticleActivity.class);
        intent.putExtra("article_id", ((TieZi) tieZis.get(position)).getArticle_id());
        startActivityForResult(intent, 26);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 26 with RESULT_OK triggers a refresh; any other result leaves the list
        // as it is.
        if (requestCode == 26 && resultCode == Activity.RESULT_OK) {
            mSrlTopLine.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter and page makes a recreated view rebuild the list from page 1.
        // Because articleId is kept, a set id opens again on the next first result.
        super.onDestroyView();
        if (adapter != null) {
            adapter = null;
        }
        page = 1;
    }
}
