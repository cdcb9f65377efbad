/*
 * Runs a keyword search over commodities through the presenter and shows the answers in a paged
 * list with pull-down refresh and pull-up load-more. The keyboard's search key and the search icon
 * both reset to page 1 and go through startSearch, which stores the trimmed keyword and calls
 * loadPage. Refresh reloads page 1, and load-more requests the page held in pageNum. The presenter
 * answers through success, which records totalPage, switches the gestures on or off, shows either
 * the list or the empty layout, and advances pageNum after a non-empty page.
 */
package com.lorrovik.shopping.activity.my.open_shop.commodity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityManage;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.CommoditySearchPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CommoditySearchView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

//搜索界面
public class CommoditySearchActivity extends BaseActivity<CommoditySearchPresenter> implements CommoditySearchView {
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;//搜索框
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;//输入整个部分
    @BindView(R.id.ll_search_result)
    LinearLayout mLlSearchResult;//搜索结果
    @BindView(R.id.ll_search_top)
    LinearLayout mLlSearchTop;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;//搜索结果
    @BindView(R.id.srl_search)
    SmartRefreshLayout mSrlSearch;
    @BindView(R.id.ll_search_empty)//空的提示布局
            LinearLayout mLlSearchEmpty;//没有数据
    /**
     * Created on the first non-empty result and reused after that, so later pages are appended to
     * it or replace its contents.
     */
    private SearchResultAdapter adapter;
    private String keyword;
    /**
     * Total page count from the latest response; handleLoadMore compares it with pageNum.
     */
    private int totalPage;
    /**
     * Next page to request: loadPage sets it to the page asked for, and success adds one after a
     * non-empty page, so after page n arrives it holds n+1.
     */
    int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        //此界面只有输入框和结果展示
        mLlSearchResult.setVisibility(View.VISIBLE);
        mLlSearchTop.setVisibility(View.GONE);
        // Both gestures stay off until a search returns; success() then enables refresh, and
        // load-more when there is more than one page.
        mSrlSearch.setEnableLoadMore(false);
        mSrlSearch.setEnableRefresh(false);//可指定暂时禁用上啦和下拉
        initRefreshListeners();//设置刷新和加载监听
        showSoftDisk(mEtSearchText);//弹出软键盘
        mLlSearch.setVisibility(View.GONE);//隐藏
        //软键盘的搜索键触发查询
        mEtSearchText.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(v, actionId, event));
    }

    /**
     * Only the IME search action is consumed; returning false for other actions leaves them to the
     * editor's default handling.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pageNum = 1;
            //开始查询
            startSearch();
            return true;
        }
        return false;
    }

    private void initRefreshListeners() {
        mSrlSearch.setOnRefreshListener(layout -> handleRefresh(layout));
        mSrlSearch.setOnLoadMoreListener(layout -> handleLoadMore(layout));
    }

    //下拉刷新
    private void handleRefresh(RefreshLayout refreshLayout) {
        //目前第一页
        loadPage(1);
    }

    //上拉加载
    private void handleLoadMore(RefreshLayout refreshLayout) {
        // Worked example with totalPage 3: the first search leaves pageNum at 2, load-more fetches
        // 2 and then 3, and the next pull finds 4 > 3 and stops.
        if (pageNum <= totalPage) {
            loadPage(pageNum);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_search_no_more);
        }
    }

    private void startSearch() {
        hideSoftDisk();//隐藏
        // The term is kept in a field, so refresh and load-more reuse the last submitted keyword
        // even if the box is edited afterwards.
        keyword = mEtSearchText.getText().toString().trim();
        // Empty or all-whitespace input only shows a toast and sends no request, though the
        // keyboard is still hidden.
        if (TextUtils.isEmpty(keyword)) {
            toast(R.string.toast_search_text_empty);
            return;
        }
        loadPage(pageNum);
    }

    private void loadPage(int page) {
        // pageNum is set before the request, so the increment in success counts from the page
        // actually requested.
        pageNum = page;
        mPresenter.commoditySearch(token, keyword, page);
    }

    @Override
    public void success(CommodityManage commodityManage) {
        // A null response changes nothing, leaving layouts and gestures as they were.
        if (commodityManage != null) {
            totalPage = commodityManage.getTotal_page();
            // With one page or fewer there is nothing to load more, and a pull-down refresh still
            // showing its header is closed here.
            if (totalPage <= 1) {
                mSrlSearch.setEnableLoadMore(false);
                RefreshState state = mSrlSearch.getState();
                if (state.isHeader)
                    mSrlSearch.finishRefresh();
            } else {
                mSrlSearch.setEnableLoadMore(true);
            }
            List<CommodityManage.ListDataBean> list_data = commodityManage.getList_data();
            mLlSearch.setVisibility(View.GONE);
            // pageNum grows only on a non-empty page, so an empty answer leaves the paging
            // position unchanged.
            if (list_data != null && list_data.size() > 0) {
                mRvSearch.setVisibility(View.VISIBLE);
                mLlSearchEmpty.setVisibility(View.GONE);
                toast(R.string.toast_commodity_search_success);
                showResults(list_data);
                // Refresh is enabled only once a non-empty result exists.
                mSrlSearch.setEnableRefresh(true);//可在需要的时候指定禁用或打开手势滑动
                pageNum++;
            } else {
                mRvSearch.setVisibility(View.GONE);
                mLlSearchEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showResults(List<CommodityManage.ListDataBean> list_data) {
        // The first batch builds the adapter and sets up the RecyclerView with a vertical linear
        // layout.
        if (adapter == null) {
            adapter = new SearchResultAdapter(list_data);
            RecyclerViewUtils.init(mRvSearch, adapter, new LinearLayoutManager(this));
            adapter.setOnItemClickListener((adapter, view, position) -> {
                openDetail(adapter, view, position);
            });
        } else {
            //加载更多时追加，否则替换
            RefreshState state = mSrlSearch.getState();
            // The Loading state means a load-more is in progress, so rows are appended; any other
            // state, such as a refresh or a new search, replaces the list so results from
            // different keywords are not mixed.
            if (state == RefreshState.Loading)
                adapter.addData(list_data);//尾部
            else
                adapter.replaceData(list_data);//重置
        }
        finishRefresh(mSrlSearch);
    }
    /**
     * The row is read from the outer adapter field, not from the lambda's parameter of the same
     * name; goods_commonid is sent as "commodity_id" with request code 15.
     */
    private void openDetail(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, CommodityManageDetailActivity.class);
        intent.putExtra("commodity_id", this.adapter.getData().get(position).getGoods_commonid());
        startActivityForResult(intent, 15);
    }

    @OnClick({R.id.iv_search_sou, R.id.tv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel://取消直接关闭
                finish();//结束当前界面
                break;
            // The search icon takes the same path as the keyboard's search key.
            case R.id.iv_search_sou:
                //点击搜索
                pageNum = 1;//重新第一页
                startSearch();
                break;
        }
    }

    /**
     * Binds each search result into commodity_manage_item_layout.
     */
    private class SearchResultAdapter extends BaseQuickAdapter<CommodityManage.ListDataBean, BaseViewHolder> {

        public SearchResultAdapter(@Nullable List<CommodityManage.ListDataBean> dataList) {
            super(R.layout.commodity_manage_item_layout, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityManage.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, CommodityManage.ListDataBean data) {
            //隐藏编辑按钮
            helper.setGone(R.id.tv_commodity_manage_item_edit_collage, false);
            GlideUtils.load(mContext, data.getThumb(), ((ImageView) helper.getView(R.id.iv_commodity_manage_item_img)));
            helper.setText(R.id.tv_commodity_manage_item_title, data.getGoods_name());
            // Counts are turned into text so that BaseViewHolder's int overload of setText does
            // not treat them as string resource ids.
            helper.setText(R.id.tv_commodity_manage_item_stock, String.valueOf(data.getG_storage()));
            helper.setText(R.id.tv_commodity_manage_item_sale_count, String.valueOf(data.getG_salenum()));
            helper.setText(R.id.tv_commodity_manage_item_collection, String.valueOf(data.getG_collect()));
            // The price is shown with a yuan sign in front of it.
            helper.setText(R.id.tv_commodity_manage_item_price, "¥" + data.getGoods_price());
        }

    }

    @Override
    protected void initTitle() {

    }

    /**
     * The activity is passed in as the view, which lets the presenter deliver results through
     * success.
     */
    @Override
    protected CommoditySearchPresenter createPresenter() {
        return new CommoditySearchPresenter(this);
    }
}
