/*
 * Shows a paged list of articles under a banner header, with pull-to-refresh and load-more.
 * initData sets up the adapter and asks the presenter for page 1 and for the banners, and the
 * presenter answers through callDataListSuccess and callBannerSuccess. currentPage and totalPage
 * are shared between the load-more check and the reply handler: each non-empty reply advances
 * currentPage, and load-more stops once it passes totalPage. A refresh replaces the adapter's rows
 * and a load-more appends them. An empty or null reply closes the pending refresh or load-more and
 * shows a toast.
 */
package com.lorrovik.shopping.fragment.main;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ArticleListTextDetailsActivity;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.adapter.recyclerview.ArticleListTextAdapter;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.mvp.presenter.fragment.ArticleListPresenter;
import com.lorrovik.shopping.mvp.view.fragment.ArticleListView;
import com.lorrovik.shopping.utils.BannerUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleListFragment extends BaseFragment<ArticleListPresenter> implements ArticleListView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_data_list)
    RecyclerView mRvDataList;
    @BindView(R.id.srl_data_list)
    SmartRefreshLayout mSrlDataList;

    /**
     * Image URLs for the banner, rebuilt from pic_url on each non-empty banner reply.
     */
    private List<String> bannerUrls = new ArrayList<>();


    private ArticleListTextAdapter adapter;
    private String longitude = "114.056435";
    private String latitude = "22.56373";
    /**
     * Rows handed to the adapter when it is created; the item click listener set in initData reads
     * article_id and article_title from this list by position.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();

    /**
     * Page the next load-more will request; starts at 1 and goes up by one after each non-empty
     * reply, so once page 1 has arrived it is 2.
     */
    private int currentPage = 1;
    /**
     * Article type sent with every list request, together with a fixed page size of 20.
     */
    private String articleTypeId = "61";
    /**
     * Page count from the latest reply; 0 until the first reply arrives.
     */
    private int totalPage;
    /**
     * Set in addBannerHeader and null before that, which is why the lifecycle methods and the
     * banner reply check it.
     */
    Banner banner;//轮播图

    @Override
    protected ArticleListPresenter createPresenter() {
        return new ArticleListPresenter(this);
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_article, null);
    }

    @Override
    protected void initData() {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText(R.string.text_article);

        initRefreshListeners();
        mRvDataList.setVisibility(View.VISIBLE);
        // A one-column grid lays the rows out like a vertical list.
        mRvDataList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new ArticleListTextAdapter(getActivity(), dataList);
        mRvDataList.setAdapter(adapter);

        // The first page is requested directly, without isNetWorkConnected and without touching
        // currentPage, which is already 1.
        mPresenter.dataList(articleTypeId, "1", "20");
        // banner is set here, before getBanner is called.
        addBannerHeader();
        mPresenter.getBanner("");

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ArticleListTextDetailsActivity.class);
                intent.putExtra("article_id", dataList.get(position).get("article_id"));
                intent.putExtra("article_title", dataList.get(position).get("article_title"));
                startActivity(intent);
            }
        });
    }

    /**
     * Pull-down always reloads page 1; pull-up asks for currentPage.
     */
    private void initRefreshListeners() {

        mSrlDataList.setOnRefreshListener(smartRefreshLayout -> loadFirstPage(smartRefreshLayout));
        mSrlDataList.setOnLoadMoreListener(smartRefreshLayout -> loadNextPage(smartRefreshLayout));
    }

    private void loadFirstPage(RefreshLayout smartRefreshLayout) {
        getDataList(1);
    }

    /**
     * Example with totalPage 3: page 1 arrives and currentPage becomes 2, then load-more fetches
     * pages 2 and 3. On the next pull currentPage is 4, so the footer is closed as having no more
     * data and a toast is shown.
     */
    private void loadNextPage(RefreshLayout smartRefreshLayout) {
        if (currentPage <= totalPage) {
            getDataList(currentPage);
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_data_no_more);
        }
    }

    /**
     * currentPage is set before the request so that a refresh with page 1 restarts the count; the
     * request itself is passed to isNetWorkConnected as a callback.
     */
    public void getDataList(int pageNum) {
        currentPage = pageNum;
        isNetWorkConnected(() ->
                mPresenter.dataList(articleTypeId, pageNum + "", "20")
        );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Banner auto-play is tied to the started state and stopped again in onStop; banner is null
     * until addBannerHeader has run.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Inflates the banner header against the list's parent without attaching it, hands it to the
     * adapter as a header view, and looks banner up inside that header.
     */
    private void addBannerHeader() {
        View headView = getLayoutInflater().inflate(R.layout.head_hsprice_layout, (ViewGroup) mRvDataList.getParent(), false);
        adapter.addHeaderView(headView);
        banner = headView.findViewById(R.id.shprice_banner);
    }


    /**
     * A null or empty reply leaves the banner as it was. Otherwise the URL list is rebuilt from
     * each entry's pic_url and the banner is initialised with it, and clicks go to onBannerClick
     * with the same reply list.
     */
    @Override
    public void callBannerSuccess(List<Map<String, String>> bannerData) {
        if (bannerData != null && bannerData.size() > 0) {
            if (banner != null) {
                banner.setVisibility(View.VISIBLE);
            }
            bannerUrls.clear();
            for (Map map : bannerData) {
                bannerUrls.add((String) map.get("pic_url"));
            }
            if (bannerUrls.size() > 0) {
                if (banner != null) {
                    BannerUtils.init(banner, bannerUrls);
                    banner.setOnBannerListener(position -> onBannerClick(bannerData, position));
                }
            } else {
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Picks the target by which key is non-empty, checked in order: store_id opens the shop
     * screen, then goods_id opens the product screen. Otherwise href_url and adv_title open a web
     * page marked banner_flag.
     */
    private void onBannerClick(List<Map<String, String>> bannerData, int position) {
        Map map = bannerData.get(position);
        if (!TextUtils.isEmpty((CharSequence) map.get("store_id"))) {
            startActivity(new Intent(getContext(), ShopActivity.class)
                    .putExtra("shop_id", (String) map.get("store_id")));
        } else if (!TextUtils.isEmpty((CharSequence) map.get("goods_id"))) {
            startActivity(new Intent(getContext(), CommodityDetailActivity.class)
                    .putExtra("commodity_id", (String) map.get("goods_id")));
        } else {
            startActivity(new Intent(getContext(), WebActivity.class)
                    .putExtra("rule_flag", "banner_flag")
                    .putExtra("banner_url", bannerData.get(position).get("href_url"))
                    .putExtra("banner_title", bannerData.get(position).get("adv_title")));

        }
    }

    /**
     * A non-empty reply shows its rows and advances currentPage; a null reply or an empty
     * list_data goes to showEmptyState.
     */
    @Override
    public void callDataListSuccess(ResponseBean<List<Map<String, String>>> response) {
        if (response != null) {
            // total_page is read from every reply. At 1 or less, load-more is disabled, otherwise
            // it is enabled again.
            totalPage = response.getTotal_page();
            if (totalPage <= 1) {
                mSrlDataList.setEnableLoadMore(false);
            } else {
                mSrlDataList.setEnableLoadMore(true);
            }
            if (response.getList_data() != null && response.getList_data().size() > 0) {

                showArticles(response.getList_data());

                // Advances only after rows arrived, so an empty reply leaves currentPage where it
                // was.
                currentPage++;
            } else {
                showEmptyState();
            }
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        toast(R.string.toast_goods_list_empty);
        // Load-more stays off until a later reply reports total_page above 1.
        mSrlDataList.setEnableLoadMore(false);
        // A pull-down refresh or a pending load-more in progress is closed here.
        if (mSrlDataList.getState().isHeader) {
            mSrlDataList.finishRefresh();
        } else if (mSrlDataList.getState().isFooter) {
            mSrlDataList.finishLoadMore();
        }
    }

    /**
     * While a load-more is in progress (state Loading) the new rows are appended; in any other
     * state they replace the current rows, as after a pull-down refresh or the first load. The
     * refresh layout is then closed through finishRefresh.
     */
    private void showArticles(List<Map<String, String>> datas) {

        // Runs only while adapter is null; it builds the adapter from datas with a linear layout,
        // vertical dividers and a click handler that reads from datas.
        if (adapter == null) {
            adapter = new ArticleListTextAdapter(getActivity(), datas);
            RecyclerViewUtils.init(mRvDataList, adapter, new LinearLayoutManager(getActivity()), new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL));
            adapter.setOnItemClickListener((adapter, view, position) ->
                    onArticleItemClick(datas, adapter, view, position));
        } else {
            if (mSrlDataList.getState() == RefreshState.Loading) {
                adapter.addData(datas);
            } else {
                adapter.replaceData(datas);
            }
        }
        finishRefresh(mSrlDataList);
    }

    /**
     * Opens the article detail screen with the id and title taken from the clicked row of datas.
     */
    private void onArticleItemClick(List datas, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), ArticleListTextDetailsActivity.class);
        intent.putExtra("article_id", (String) ((Map) datas.get(position)).get("article_id"));
        intent.putExtra("article_title", (String) ((Map) datas.get(position)).get("article_title"));
        startActivity(intent);
    }

    @Override
    public void success(Object data) {

    }
}
