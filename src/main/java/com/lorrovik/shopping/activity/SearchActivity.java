/*
 * Runs a goods and shop search screen. The user types a keyword or taps a recent or hot tag,
 * performSearch records the keyword in the local NearlySearch table through LitePal and asks
 * SearchPresenter for a page, and success() shows that page in a RecyclerView inside a
 * SmartRefreshLayout. Paging state is kept in currentPage and totalPage: once a non-empty page
 * arrives, currentPage names the next page to request. The goods and shop tabs set showCommodity
 * and isShopSearch, which decide which presenter call refresh and load-more make and which adapter
 * shows the results. A shop_id intent extra limits goods searches to one store and hides the
 * search home.
 */
package com.lorrovik.shopping.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.recyclerview.SearchAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.inter.activity.HotSearch;
import com.lorrovik.shopping.db.NearlySearch;
import com.lorrovik.shopping.mvp.model.Search;
import com.lorrovik.shopping.mvp.presenter.activity.SearchPresenter;
import com.lorrovik.shopping.mvp.view.activity.SearchView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchView {

    @BindView(R.id.ll_search_top)
    LinearLayout mLlSearchTop;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;                    //搜索框
    @BindView(R.id.fl_search_latest)
    TagFlowLayout mFlSearchLatest;               //最近搜索
    @BindView(R.id.fl_search_hot)
    TagFlowLayout mFlSearchHot;             //热门搜索
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;             //搜索首页
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;                  //搜索结果
    @BindView(R.id.ll_search_empty)
    LinearLayout mLlSearchEmpty;            //空
    @BindView(R.id.srl_search)
    SmartRefreshLayout mSrlSearch;
    @BindView(R.id.tv_search_commodity)
    TextView mTvSearchCommodity;
    @BindView(R.id.tv_search_shop)
    TextView mTvSearchShop;
    @BindView(R.id.ll_search_result)
    LinearLayout mLlSearchResult;
    @BindView(R.id.tv_search_empty_text)
    TextView mTvSearchEmptyText;

    private List<String> latestSearches = new ArrayList();      //最近搜索
    private boolean latestChanged = false;
    private SearchAdapter searchAdapter;
    private TagAdapter<String> latestAdapter;
    /**
     * Keyword of the last goods search. Goods refresh and load-more reuse it, so editing the box
     * afterwards does not change the paged query until a new search runs.
     */
    private String searchKeyword;
    /**
     * Page count from the last response; load-more stops once currentPage is greater than it.
     */
    private int totalPage;
    private MyShopAdapter shopAdapter;
    /**
     * Store id from the shop_id extra, null or empty for a global search. It is passed to every
     * goods search so that results stay within that store.
     */
    private String shopId;

    /**
     * Next page to request. Each new search resets it to 1, and success() adds one after a
     * non-empty page, so after page 1 of 3 it is 2.
     */
    int currentPage = 1;
    /**
     * showCommodity picks the grid goods adapter or the shop list adapter in showSearchResults,
     * and isShopSearch picks the presenter call for refresh and load-more; the shown code always
     * sets them to opposite values.
     */
    private boolean showCommodity = true;
    private boolean isShopSearch;


    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {

        //设置上拉加载更多和下拉刷新组件
        mSrlSearch.setEnableLoadMore(false);
        mSrlSearch.setEnableRefresh(false);

        initRefreshListeners();

        mEtSearchText.requestFocus();
        showSoftDisk(mEtSearchText);
        // With a shop_id the screen searches inside that store, so the top bar and the recent/hot
        // home are hidden and no hot list is fetched.
        shopId = getIntent().getStringExtra("shop_id");
        if (!TextUtils.isEmpty(shopId)) {
            mLlSearchTop.setVisibility(View.GONE);
            mLlSearch.setVisibility(View.GONE);
        } else {
            mLlSearch.setVisibility(View.VISIBLE);
            //联网加载热门搜索数据
            isNetWorkConnected(() -> loadHotSearch());
            loadLatestSearches();
        }

        // Only the keyboard's search action starts a search and is consumed; other actions return
        // false so the editor handles them itself.
        mEtSearchText.setOnEditorActionListener((v, actionId, event) ->
                onSearchAction(v, actionId, event)
        );

        //当输入框内容为空时，恢复布局显示
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box returns to the home view. Results and the empty notice are
                // hidden, and outside a store search the recent list is reloaded so that keywords
                // saved since it was built appear.
                if (TextUtils.isEmpty(s)) {

                    if (TextUtils.isEmpty(shopId)) {
                        loadLatestSearches();
                        mLlSearch.setVisibility(View.VISIBLE);
                        if (latestChanged) {
                            loadLatestSearches();
                            latestChanged = false;
                        }
                    }
                    mLlSearchEmpty.setVisibility(View.GONE);
                    mLlSearchResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void loadHotSearch() {
        mPresenter.getHotSearchList();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //执行搜索逻辑
            currentPage = 1;
            performSearch();
            return true;
        }
        return false;
    }

    private void initRefreshListeners() {
        //刷新及加载更多执行方法监听
        mSrlSearch.setOnRefreshListener(layout -> refreshSearch(layout));
        mSrlSearch.setOnLoadMoreListener(layout -> loadMoreSearch(layout));
    }

    private void refreshSearch(RefreshLayout layout) {
        if (isShopSearch) {
            // Shop refresh restarts at page 1 and re-reads the box text. Goods refresh reuses
            // searchKeyword captured by the last goods search.
            currentPage = 1;
            isNetWorkConnected(() -> refreshShopSearch());
        } else {
            // Goods refresh asks for page 1 again; showSearchResults then replaces the list
            // because the layout is not in the Loading state.
            searchPage(1);
        }
    }

    private void refreshShopSearch() {
        mPresenter.searchShop(mEtSearchText.getText().toString().trim(), currentPage);
    }

    private void loadMoreSearch(RefreshLayout layout) {
        // currentPage already points past the last page shown. With totalPage 3, a load-more after
        // page 3 finds currentPage 4 and reports that there is no more data.
        if (currentPage <= totalPage) {
            if (isShopSearch) {
                isNetWorkConnected(() -> loadMoreShopSearch());
            } else
                searchPage(currentPage);
        } else {
            layout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_search_no_more);
        }
    }

    private void loadMoreShopSearch() {
        mPresenter.searchShop(mEtSearchText.getText().toString().trim(), currentPage);
    }


    //初始化最近搜索界面
    private void loadLatestSearches() {
        // The list is rebuilt from the database on each call, so it is cleared first to avoid
        // duplicates.
        latestSearches.clear();
        List<NearlySearch> nearlySearches = LitePal.findAll(NearlySearch.class);

        if (nearlySearches != null && nearlySearches.size() > 0) {
            mFlSearchLatest.setVisibility(View.VISIBLE);
            //按时间倒序显示
            for (int i = nearlySearches.size() - 1; i >= 0; i--) {
                NearlySearch nearlySearch = nearlySearches.get(i);
                latestSearches.add(nearlySearch.getSearchText());
            }

            // A fresh TagAdapter is made on every reload. Tapping a tag copies its text into the
            // box, puts the cursor at the end and starts a page-1 search.
            latestAdapter = new TagAdapter<String>(latestSearches) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) View.inflate(SearchActivity.this, R.layout.search_flow_item_layout, null);
                    textView.setText(s);
                    return textView;
                }

                @Override
                public void onSelected(int position, View view) {
                    mEtSearchText.setText(latestSearches.get(position));
                    mEtSearchText.setSelection(latestSearches.get(position).length());
                    currentPage = 1;
                    performSearch();
                }
            };
            mFlSearchLatest.setAdapter(latestAdapter);
        } else {
            mFlSearchLatest.setVisibility(View.GONE);
        }
    }


    /**
     * Starts a new goods search from the box text. The tab reset and keyboard hiding happen before
     * the empty check, so an empty box still resets the tab colors but sends no request.
     */
    private void performSearch() {

        //切换到商品搜索
        isShopSearch = false;
        showCommodity = true;
        mTvSearchCommodity.setTextColor(ResUtils.getColorRes(R.color.shop_list_top_tab_text_color));
        mTvSearchShop.setTextColor(Color.BLACK);

        //存储搜索框中搜索信息并记录搜索过的关键字
        hideSoftDisk();

        //取出editText中的字符，发送给mPresenter的search方法进行搜索

        searchKeyword = mEtSearchText.getText().toString().trim();
        if (TextUtils.isEmpty(searchKeyword)) {
            toast(R.string.toast_search_text_empty);
            return;
        }
        NearlySearch nearlySearch = new NearlySearch();
        nearlySearch.setSearchText(searchKeyword);
        // The keyword is saved only when no stored row matches it ignoring case: the loop breaks
        // on a match and saves on reaching the last row without one. With rows [Shoes, bag], 'BAG'
        // matches at index 1 and nothing is saved; 'hat' reaches index 1 unmatched and is saved.
        List<NearlySearch> nearlySearches = LitePal.findAll(NearlySearch.class);
        if (nearlySearches != null && nearlySearches.size() != 0) {
            for (int i = 0; i < nearlySearches.size(); i++) {
                if (nearlySearches.get(i).getSearchText().equalsIgnoreCase(searchKeyword)) break;
                else {
                    if (i != nearlySearches.size() - 1) continue;
                    else nearlySearch.save();
                }
            }
        } else
            nearlySearch.save();

        // Every shown caller sets currentPage to 1 before calling performSearch.
        searchPage(currentPage);   //传给Presenter搜索
    }

    /**
     * Stores the requested page in the shared field, then asks the presenter for that page of
     * goods using the stored keyword and R.string.load_search.
     */
    private void searchPage(int currentPage) {
        this.currentPage = currentPage;
        // Uses searchKeyword captured at the last goods search, not the current box text.
        // shopId is null for a global search.
        mPresenter.search(searchKeyword, null, currentPage, R.string.load_search, shopId);
    }


    @Override
    public void success(Search search) {
        mLlSearchResult.setVisibility(View.VISIBLE);
        // A null response only reveals the result area and changes no other state.
        if (search != null) {
            // The page count controls load-more. One page or fewer disables it and closes a
            // running refresh header; more pages enable it.
            totalPage = search.getTotal_page();
            if (totalPage <= 1) {
                mSrlSearch.setEnableLoadMore(false);
                if (mSrlSearch.getState().isHeader)
                    mSrlSearch.finishRefresh();
            } else {
                mSrlSearch.setEnableLoadMore(true);
            }
            List<Search.ListDataBean> list_data = search.getList_data();
            mLlSearch.setVisibility(View.GONE);

            // A non-empty page is shown and advances currentPage. An empty one clears both
            // adapters and shows the empty notice, whose text was last set by a tab click.
            if (list_data != null && list_data.size() > 0) {
                mLlSearchEmpty.setVisibility(View.GONE);
                mSrlSearch.setVisibility(View.VISIBLE);
                toast(R.string.toast_search_success);
                showSearchResults(list_data);
                mSrlSearch.setEnableRefresh(true);
                currentPage++;
            } else {
                if (searchAdapter != null)
                    searchAdapter.setNewData(null);
                if (shopAdapter != null)
                    shopAdapter.setNewData(null);
                mLlSearchEmpty.setVisibility(View.VISIBLE);
                mSrlSearch.setVisibility(View.GONE);
            }
        }
    }


    private void showSearchResults(List<Search.ListDataBean> list) {
        mRvSearch.setVisibility(View.VISIBLE);
        mLlSearchEmpty.setVisibility(View.GONE);
        // Goods results use a two-column grid. Coming from the shop tab, the shop adapter is
        // emptied and dropped and the goods adapter is cleared too, so a new grid adapter and
        // layout are installed.
        if (showCommodity) {
            if (shopAdapter != null) {
                searchAdapter = null;
                shopAdapter.setNewData(null);
                shopAdapter = null;
            }
            if (searchAdapter == null) {
                searchAdapter = new SearchAdapter(list);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 2, LinearLayoutManager.VERTICAL, false);
                SpaceItemDecoration verticalDecoration = new SpaceItemDecoration(DensityUtils.dip2px(0), DensityUtils.dip2px(0));
                DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

                RecyclerViewUtils.init(mRvSearch, searchAdapter, gridLayoutManager, verticalDecoration, horizontalDecoration);

                searchAdapter.setOnItemClickListener((adapter, view, position) -> openCommodityDetail(list, adapter, view, position));
            } else {
                // During load-more the layout is in the Loading state, so the page is appended;
                // after a refresh or a new search it replaces the list.
                if (mSrlSearch.getState() == RefreshState.Loading) {
                    searchAdapter.addData(list);
                } else {
                    searchAdapter.replaceData(list);
                }
            }
        } else {
            // Shop results use a one-column list. The shop tab sets shopAdapter to null, so each
            // shop search installs a new adapter, and later loads append or replace as in the
            // goods branch.
            if (shopAdapter == null) {
                shopAdapter = new MyShopAdapter(list);
                SpaceItemDecoration layoutDecoration = new SpaceItemDecoration(0, DensityUtils.dip2px(0));
                RecyclerViewUtils.init(mRvSearch, shopAdapter, new LinearLayoutManager(SearchActivity.this), layoutDecoration);
            } else {
                if (mSrlSearch.getState() == RefreshState.Loading) {
                    shopAdapter.addData(list);
                } else {
                    shopAdapter.replaceData(list);
                }
            }
        }
        finishRefresh(mSrlSearch);
    }

    // 点商品打开详情
    private void openCommodityDetail(List<Search.ListDataBean> list, BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter's current data, which includes appended pages, and opens
        // the detail screen with the goods id and the store name.
        Search.ListDataBean dataBean = (Search.ListDataBean) adapter.getData().get(position);
        String goods_id = dataBean.getGoods_id();
        Intent intent = new Intent(SearchActivity.this, CommodityDetailActivity.class);
        intent.putExtra("commodity_id", goods_id);
        intent.putExtra("commodity_title", dataBean.getStore_name());
        startActivity(intent);
    }

    @Override
    public void hotSearch(HotSearch hotSearch) {
        //显示热门搜索标签，第一个高亮
        List<String> list = hotSearch.getHot_search();
        // The first tag is drawn in the accent color. Tapping any tag starts a page-1 goods search
        // with its text.
        mFlSearchHot.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) View.inflate(SearchActivity.this, R.layout.search_flow_item_layout, null);
                textView.setText(s);
                if (position == 0)
                    textView.setTextColor(getResColor(R.color.colorAccent));
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                mEtSearchText.setText(list.get(position));
                mEtSearchText.setSelection(list.get(position).length());
                currentPage = 1;
                performSearch();
            }
        });
    }

    @OnClick({R.id.iv_search_sou, R.id.tv_search_cancel, R.id.rl_search_delete, R.id.tv_search_commodity, R.id.tv_search_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_sou:
                currentPage = 1;
                performSearch();
                break;
            case R.id.tv_search_cancel:     //关闭
                finish();
                break;
            // Deletes the stored keywords only when some exist, and shows the toast only in that
            // case.
            case R.id.rl_search_delete:
                //清除近期搜索数据
                List<NearlySearch> nearlySearches = LitePal.findAll(NearlySearch.class);
                if (nearlySearches != null && nearlySearches.size() > 0) {
                    LitePal.deleteAll(NearlySearch.class);
                    mFlSearchLatest.setVisibility(View.GONE);
                    toast(R.string.toast_search_delete_success);
                }
                break;
            case R.id.tv_search_commodity:    //搜索商品
                // A null adapter makes showSearchResults build a fresh grid. The box text becomes
                // the goods keyword so that later refresh and load-more use it.
                searchAdapter = null;
                isShopSearch = false;
                showCommodity = true;
                mLlSearchEmpty.setVisibility(View.GONE);
                mTvSearchEmptyText.setText(R.string.search_empty);
                mTvSearchCommodity.setTextColor(ResUtils.getColorRes(R.color.shop_list_top_tab_text_color));
                mTvSearchShop.setTextColor(Color.BLACK);
                String searchText1 = mEtSearchText.getText().toString().trim();
                searchKeyword = searchText1;
                saveSearchHistory(searchText1);
                // saveSearchHistory resets currentPage to 1 for non-empty text before the request
                // is sent.
                isNetWorkConnected(() -> searchCommodity(searchText1));
                break;
            case R.id.tv_search_shop:        //搜索店铺
                // searchKeyword is left unchanged here because shop refresh and load-more read the
                // box text directly.
                showCommodity = false;
                isShopSearch = true;
                mLlSearchEmpty.setVisibility(View.GONE);
                shopAdapter = null;
                mTvSearchEmptyText.setText(R.string.search_empty_shop);
                mTvSearchShop.setTextColor(ResUtils.getColorRes(R.color.shop_list_top_tab_text_color));
                mTvSearchCommodity.setTextColor(Color.BLACK);
                String searchText2 = mEtSearchText.getText().toString().trim();
                saveSearchHistory(searchText2);
                isNetWorkConnected(() -> searchShop(searchText2));
                break;
        }
    }

    private void searchCommodity(String text) {
        mPresenter.search(text, null, currentPage, R.string.load_search, shopId);
    }

    private void searchShop(String searchText2) {
        mPresenter.searchShop(searchText2, currentPage);
    }

    /**
     * Uses the same case-insensitive duplicate check as performSearch, then resets paging for the
     * tab's new search. Empty text only shows a toast and leaves currentPage as it was.
     */
    private void saveSearchHistory(String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            toast(R.string.toast_search_text_empty);
            return;
        }
        NearlySearch nearlySearch = new NearlySearch();
        nearlySearch.setSearchText(searchText);
        List<NearlySearch> nearlySearches = LitePal.findAll(NearlySearch.class);
        if (nearlySearches != null && nearlySearches.size() != 0) {
            for (int j = 0; j < nearlySearches.size(); j++) {
                if (nearlySearches.get(j).getSearchText().equalsIgnoreCase(searchText))
                    break;
                else if (j == nearlySearches.size() - 1) nearlySearch.save();
            }
        } else nearlySearch.save();
        currentPage = 1;
    }


    /**
     * Row adapter for shop results. It shows the store logo and name, hides the selection control
     * of the row layout and opens the store from its enter button.
     */
    public class MyShopAdapter extends BaseQuickAdapter<Search.ListDataBean, BaseViewHolder> {

        public MyShopAdapter(@Nullable List<Search.ListDataBean> data) {
            super(R.layout.my_collection_shop_item_layout, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, Search.ListDataBean item) {
            String store_logo = item.getStore_logo();
            ImageView iv = helper.getView(R.id.iv_my_collection_shop_item_logo);
            // Recycled rows keep their ImageView, so a row without a logo cancels any pending
            // Glide load and clears the image instead of showing the previous store's logo.
            if (!TextUtils.isEmpty(store_logo)) {
                RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.shop_small_house)
                        .placeholder(R.mipmap.load_default);
                Glide.with(mContext).load(store_logo).apply(options).into(iv);
            } else {
                Glide.with(mContext).clear(iv);
                iv.setImageDrawable(null);
            }
            helper.setGone(R.id.rl_my_collection_shop_item_select, false);
            helper.setText(R.id.tv_my_collection_shop_item_shop_name, item.getStore_name());
            helper.setOnClickListener(R.id.rl_my_collection_shop_item_enter_shop, view -> openShop(item, view));
        }

        /**
         * Passes the store id and name to ShopActivity.
         */
        private void openShop(Search.ListDataBean item, View view) {
            Intent intent = new Intent(mContext, ShopActivity.class);
            intent.putExtra("shop_id", item.getStore_id());
            intent.putExtra("shop_title", item.getStore_name());
            startActivity(intent);
        }
    }
}
