/*
 * Shows a paged list of commodities for one recommend type taken from the launching intent, with
 * pull-to-refresh and load-more. initData registers the refresh handlers and then asks
 * SearchPresenter for page 1. Every request goes through loadPage, and results come back through
 * the SearchView callback success. success records the server's total page count, which onLoadMore
 * compares against the shared page counter, and passes non-empty pages to showList. showList
 * builds the adapter once and afterwards appends or replaces rows depending on whether a load-more
 * is running. Tapping a row opens CommodityDetailActivity for that goods id.
 */
package com.lorrovik.shopping.activity.business;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.inter.activity.HotSearch;
import com.lorrovik.shopping.mvp.model.Search;
import com.lorrovik.shopping.mvp.presenter.activity.SearchPresenter;
import com.lorrovik.shopping.mvp.view.activity.SearchView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

public class CommodityListActivity extends BaseActivity<SearchPresenter> implements SearchView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_commodity_list)
    RecyclerView mRvCommodityList;

    @BindView(R.id.srl_commodity_list)
    SmartRefreshLayout mSrlCommodityList;

    @BindView(R.id.ll_commodity_list_empty)
    LinearLayout mLlCommodityListEmpty;

    //默认页码
    private int page = 1;

    /**
     * Page count from the last successful response. It is 0 until the first response arrives, so a
     * load-more before then goes straight to the no-more-data branch because 1 is not below 0.
     */
    private int totalPage;

    /**
     * Read from the "num" extra with default 0, so it holds a value even when the extra is
     * missing; it is sent with every search.
     */
    private Integer recommendType;

    private CommodityListAdapter2 adapter;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initTitle() {
        String operateTitle = getIntent().getStringExtra("commodity_title");
        mTvTitle.setText(operateTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_list;
    }

    @Override
    protected void initData() {
        initRefreshListeners();
        recommendType = getIntent().getIntExtra("num", 0);
        loadPage(page);
    }

    /**
     * Every request goes through here with the current page number, whether it is the first load,
     * a refresh or a load-more; the first and last search arguments are always null.
     */
    private void loadPage(Integer page) {
        mPresenter.search(null, recommendType, page, R.string.load_commodity_manage, null);
    }

    private void initRefreshListeners() {
        // This only registers the refresh and load-more handlers.
        mSrlCommodityList.setOnRefreshListener(this::onRefresh);
        mSrlCommodityList.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * A refresh restarts from page 1. showList then replaces the rows instead of appending them
     * because the layout is not in the Loading state.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadPage(page);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalPage 3, two load-mores fetch pages 2 and 3. The next one finds 3 not
        // below 3, so it marks the list as having no more data instead of requesting page 4.
        if (page < totalPage) {
            page++;
            loadPage(page);
        } else {
            //设置之后，加载更多被禁用
            refreshLayout.finishLoadMoreWithNoMoreData();
            toast(R.string.toast_commodity_list_no_more);
        }
    }

    @Override
    public void hotSearch(HotSearch hotSearch) {

    }

    @Override
    public void success(Search bean) {
        // A header state means this response answers a pull-to-refresh, so the refresh animation
        // is closed here.
        if (mSrlCommodityList.getState().isHeader) {
            mSrlCommodityList.finishRefresh();
        }
        // A null bean leaves the list, the empty view and totalPage unchanged.
        if (bean != null) {
            totalPage = bean.getTotal_page();
            // Load-more is switched off when the server reports one page or none, and on otherwise.
            mSrlCommodityList.setEnableLoadMore(totalPage > 1);
            List<Search.ListDataBean> list_data = bean.getList_data();
            if (list_data != null && list_data.size() > 0) {
                // The success toast appears only when neither refresh nor load-more is active,
                // which is the initial load started from initData.
                if (!mSrlCommodityList.getState().isHeader && !mSrlCommodityList.getState().isFooter) {
                    toast(R.string.toast_commodity_list_success);
                }
                showList(list_data);
            } else {
                // An empty page hides the whole refresh layout and shows the empty placeholder in
                // its place.
                mSrlCommodityList.setVisibility(View.GONE);
                mLlCommodityListEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showList(List<Search.ListDataBean> listData) {
        // The adapter and RecyclerView setup run only once, on the first non-empty page, with 15dp
        // of vertical spacing converted to pixels.
        if (adapter == null) {
            adapter = new CommodityListAdapter2(listData);
            RecyclerViewUtils.init(mRvCommodityList, adapter, new LinearLayoutManager(this),
                    new SpaceItemDecoration(0, DensityUtils.dip2px(15)));
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(listData, adapter, view, position));
        } else {
            // Loading is the load-more state, so the new page is appended. Any other state, such
            // as a refresh, replaces the current rows.
            if (mSrlCommodityList.getState() == RefreshState.Loading) {
                adapter.addData(listData);
            } else {
                adapter.replaceData(listData);
            }
        }
        finishRefresh(mSrlCommodityList);
    }

    private void onItemClick(List<Search.ListDataBean> listData, BaseQuickAdapter adapter, View view, int position) {
        // The tapped position indexes the list passed in; its goods id and store name go to the
        // detail screen as extras.
        Search.ListDataBean bean = listData.get(position);
        String commodityId = bean.getGoods_id();

        Intent intent = new Intent(this, CommodityDetailActivity.class);
        intent.putExtra("commodity_id", commodityId);
        intent.putExtra("commodity_title", bean.getStore_name());
        startActivity(intent);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    private class CommodityListAdapter2 extends BaseQuickAdapter<Search.ListDataBean, BaseViewHolder> {

        public CommodityListAdapter2(@Nullable List<Search.ListDataBean> data) {
            super(R.layout.commodity_list_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Search.ListDataBean item) {
            bindItem(helper, item);
        }

        /**
         * Fills one row: the image is loaded through GlideUtils, then the name, the store name and
         * a price prefixed with the currency string.
         */
        protected void bindItem(BaseViewHolder helper, Search.ListDataBean item) {
            //商品图片
            String goods_image_url = item.getGoods_image_url();
            GlideUtils.load(mContext, goods_image_url, (ImageView) helper.getView(R.id.iv_commodity_list_item_img));
            //商品名称
            String goods_name = item.getGoods_name();
            helper.setText(R.id.tv_commodity_list_item_name, goods_name);
            //对应的店铺名称
            String shopName = item.getStore_name();
            helper.setText(R.id.tv_commodity_list_item_shop, shopName);
            //相应的价格
            String cuPrice = item.getCu_price();
            // cu_price is used when it is non-empty. For example, an empty or null cu_price falls
            // back to goods_price.
            if (!TextUtils.isEmpty(cuPrice)) {
                helper.setText(R.id.tv_commodity_list_item_price, getString(R.string.shop_home_rmb) + cuPrice);
            } else {
                String goodsPrice = item.getGoods_price();
                helper.setText(R.id.tv_commodity_list_item_price, getString(R.string.shop_home_rmb) + goodsPrice);
            }

        }
    }
}
