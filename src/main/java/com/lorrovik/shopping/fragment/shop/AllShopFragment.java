/*
 * Shows a shop's goods in a grid and lets the user re-sort them, switch between one and two
 * columns, or open the full list. The host seeds it through setShopIdAndCommodityList, which
 * stores the shop fields and shows the first list. After that, sort taps and setClassifyId write
 * the sort key, order and classify id into fields and call ShopPresenter.otherCommodity. Results
 * that arrive through the ShopView callback allCommodityOrNew go to refreshCommodities, the one
 * method that creates or refills the adapter. The same fields are forwarded when the user opens
 * ShopAllCommodityListActivity.
 */
package com.lorrovik.shopping.fragment.shop;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.ShopAllCommodityListActivity;
import com.lorrovik.shopping.adapter.recyclerview.CommodityListAdapter;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.mvp.presenter.activity.ShopPresenter;
import com.lorrovik.shopping.mvp.view.activity.ShopView;
import com.lorrovik.shopping.utils.DensityUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Implements ShopView so the presenter built in createPresenter can call back into it; only
 * allCommodityOrNew does any work, and the other callbacks are empty.
 */
public class AllShopFragment extends BaseFragment<ShopPresenter> implements ShopView {
    @BindView(R.id.iv_all_comprehensive_down)
    ImageView mIvAllComprehensiveDown;
    @BindView(R.id.iv_all_sale_up)
    ImageView mIvAllSaleUp;
    @BindView(R.id.iv_all_sale_down)
    ImageView mIvAllSaleDown;
    @BindView(R.id.iv_all_popular_up)
    ImageView mIvAllPopularUp;
    @BindView(R.id.iv_all_popular_down)
    ImageView mIvAllPopularDown;
    @BindView(R.id.iv_all_change_style)
    ImageView mIvAllChangeStyle;
    /**
     * Created on the first non-empty list and reused after that; it stays null until then, which
     * refreshCommodities and toggleColumnMode both check.
     */
    private CommodityListAdapter commodityAdapter;
    /**
     * These fields are set only by setShopIdAndCommodityList, and every presenter request and the
     * look-all intent read them, so they stay null until the host calls it.
     */
    private String shopId;
    private String shopTitle;
    private String shopType;
    @BindView(R.id.tv_all_comprehensive)
    TextView mTvAllComprehensive;
    @BindView(R.id.tv_all_sale)
    TextView mTvAllSale;
    @BindView(R.id.tv_all_popular)
    TextView mTvAllPopular;
    @BindView(R.id.rv_all)
    RecyclerView mRvAll;
    /**
     * 排序方式 desc 降序 asc 升序
     */
    private String shopOrderBy;
    /**
     * 商品排序类型 goods_click 人气 goods_salenum 销量 默认为空
     */
    private String shopKey;
    //销量升序
    private boolean saleAscending = false;
    //人气升序
    private boolean popularAscending = false;
    // 列表中单行或双行显示
    private boolean singleColumn;
    /** 看全部按钮 */
    @BindView(R.id.rl_shop_home_look_all)
    RelativeLayout mRlShopHomeLookAll;
    /** 课程分类ID */
    private String classifyId = null;

    /**
     * Inflates with a null parent, so the layout params of the XML root are not resolved against
     * container.
     */
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_all_shop, null);
    }

    /**
     * No initial load happens here; the list is filled by setShopIdAndCommodityList or by later
     * presenter requests.
     */
    @Override
    protected void initData() {

    }

    /**
     * Host entry point that stores the shop identity used by all later requests, then shows the
     * first list. It touches bound views, so binding must already be done. goodsNum, not
     * goodsList.size(), decides the look-all row: 0 or 1 hides it, and 2 or more shows it.
     */
    public void setShopIdAndCommodityList(String shopTitle, String shopId, List<Shop.GoodsListBean> goodsList, int goodsNum, String shopType) {
        this.shopTitle = shopTitle;
        this.shopId = shopId;
        this.shopType = shopType;
        if (goodsNum <= 1) {
            mRlShopHomeLookAll.setVisibility(View.GONE);
        } else {
            mRlShopHomeLookAll.setVisibility(View.VISIBLE);
        }
        refreshCommodities(goodsList);
    }

    /**
     * Stores the classify id so that later sort requests and the look-all intent carry it, then
     * requests a filtered list with the current sort key and order; the request goes as a lambda
     * to isNetWorkConnected.
     */
    public void setClassifyId(final String classifyId) {
        this.classifyId = classifyId;
        isNetWorkConnected(() -> loadByClassify(classifyId));
    }

    /**
     * Sends the same request as the three sort loaders; at its only call site the parameter equals
     * the classifyId field just assigned.
     */
    private void loadByClassify(String classifyId) {
        AllShopFragment.this.mPresenter.otherCommodity(shopId, classifyId, shopKey, shopType, shopOrderBy, 1, "");
    }

    /**
     * Passes this fragment to the presenter as its ShopView.
     */
    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }

    /**
     * An empty or null list shows a toast and clears any existing adapter, leaving the layout
     * manager as it was. The first non-empty list creates the adapter with two columns and marks
     * every item as not single, whatever singleColumn says. Later lists follow singleColumn: for
     * example, true gives one column with each item marked single.
     */
    private void refreshCommodities(List<Shop.GoodsListBean> goodsList) {
        mRvAll.setFocusable(false);
        mRvAll.setFocusableInTouchMode(false);
        mRvAll.setNestedScrollingEnabled(false);

        if (goodsList == null || goodsList.size() <= 0) {
            toast("当前分类下暂无课程列表");
            if (commodityAdapter != null) {
                commodityAdapter.setNewData(null);
            }
            return;
        }

        // Every item is marked as two-column first; the else branch then overwrites this with
        // singleColumn.
        for (Shop.GoodsListBean goodsListBean : goodsList) {
            goodsListBean.setSingle(false);
        }
        if (commodityAdapter == null) {
            commodityAdapter = new CommodityListAdapter(goodsList);
            // The grid, a spacing decoration built from DensityUtils.dip2px(5) for both arguments,
            // and a vertical divider go to RecyclerViewUtils.init together with the adapter.
            GridLayoutManager gm = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
            SpaceItemDecoration sd = new SpaceItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(5));
            DividerItemDecoration dd = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            RecyclerViewUtils.init(mRvAll, commodityAdapter, gm, sd, dd);

            // The listener is attached only once and reads adapter.getData() at click time, so it
            // sees whatever list replaceData later installs.
            commodityAdapter.setOnItemClickListener((adapter, view, position) -> onCommodityClick(adapter.getData(), adapter, view, position));
        } else {
            if (goodsList.size() > 0) {
                for (Shop.GoodsListBean goodsListBean : goodsList) {
                    goodsListBean.setSingle(singleColumn);
                }
                // A new layout manager is set on each refill so the column count matches the
                // single flag just written to each item.
                int cols = singleColumn ? 1 : 2;
                mRvAll.setLayoutManager(new GridLayoutManager(getContext(), cols, LinearLayoutManager.VERTICAL, false));
            }
            commodityAdapter.replaceData(goodsList);
        }
    }

    /**
     * 课程列表Item的单击事件
     */
    private void onCommodityClick(List goodsList, BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, and the raw List element is cast to
        // GoodsListBean.
        String commodityId = ((Shop.GoodsListBean) goodsList.get(position)).getGoods_id();
        Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
        intent.putExtra("commodity_id", commodityId);
        // The shop title, not the goods title, is sent as commodity_title, and commodity_flag is
        // always true from this screen.
        intent.putExtra("commodity_title", shopTitle);
        intent.putExtra("commodity_flag", true);
        startActivity(intent);
    }

    /**
     * Presenter callback that ignores flag. A null shop leaves the list untouched, while a shop
     * with a null or empty goods list takes the toast-and-clear path of refreshCommodities.
     */
    @Override
    public void allCommodityOrNew(Shop shop, String flag) {
        if (shop != null) {
            refreshCommodities(shop.getGoods_list());
        }
    }

    /**
     * The remaining ShopView callbacks are deliberately empty for this fragment.
     */
    @Override
    public void shopCollection(boolean status) {

    }

    @Override
    public void callBannerSuccess(List<Map<String, String>> ad_list) {

    }

    @Override
    public void success(Shop shop) {

    }

    /**
     * Each sort tab first calls resetSortTabs, then highlights itself and sets shopKey and
     * shopOrderBy before it requests a list. The column toggle leaves both the sort state and the
     * tab styling alone.
     */
    @OnClick({R.id.rl_all_comprehensive, R.id.rl_all_sale, R.id.rl_all_popular, R.id.rl_all_change_style, R.id.tv_shop_home_look_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_all_comprehensive:
                resetSortTabs();
                mIvAllComprehensiveDown.setImageResource(R.mipmap.shop_list_down_press);
                mTvAllComprehensive.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));

                // Comprehensive order clears both direction flags and sends a null key and order,
                // so the next sales or popularity tap starts ascending.
                saleAscending = false;
                popularAscending = false;
                shopKey = null;
                shopOrderBy = null;

                isNetWorkConnected(() -> loadByComprehensive());
                break;
            case R.id.rl_all_sale:
                resetSortTabs();
                mTvAllSale.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                // Repeated taps alternate the direction: from a fresh state the first tap gives
                // asc, the second desc and the third asc again, and the arrow icons follow.
                if (saleAscending) {
                    mIvAllSaleUp.setImageResource(R.mipmap.shop_list_up_normal);
                    mIvAllSaleDown.setImageResource(R.mipmap.shop_list_down_press);
                    saleAscending = false;
                    shopOrderBy = "desc";
                } else {
                    mIvAllSaleUp.setImageResource(R.mipmap.shop_list_up_press);
                    mIvAllSaleDown.setImageResource(R.mipmap.shop_list_down_normal);
                    saleAscending = true;
                    shopOrderBy = "asc";
                }
                // Clearing the other tab's flag makes a later popularity tap restart ascending:
                // popular (asc), then sale, then popular gives asc again.
                popularAscending = false;
                shopKey = "goods_salenum";

                isNetWorkConnected(() -> loadBySales());
                break;
            case R.id.rl_all_popular:
                resetSortTabs();
                mTvAllPopular.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
                if (popularAscending) {
                    mIvAllPopularUp.setImageResource(R.mipmap.shop_list_up_normal);
                    mIvAllPopularDown.setImageResource(R.mipmap.shop_list_down_press);
                    popularAscending = false;
                    shopOrderBy = "desc";
                } else {
                    mIvAllPopularUp.setImageResource(R.mipmap.shop_list_up_press);
                    mIvAllPopularDown.setImageResource(R.mipmap.shop_list_down_normal);
                    popularAscending = true;
                    shopOrderBy = "asc";
                }
                // This mirrors the sales branch, resetting saleAscending so that sales restarts at
                // asc.
                saleAscending = false;
                shopKey = "goods_click";

                isNetWorkConnected(() -> loadByPopular());
                break;
            case R.id.rl_all_change_style:
                toggleColumnMode();
                break;
            // Forwards the shop fields and the current filter and sort. classifyId, shopKey and
            // shopOrderBy are null if never set, and the last two are also null after a
            // comprehensive tap.
            case R.id.tv_shop_home_look_all:
                Intent intent = new Intent(getActivity(), ShopAllCommodityListActivity.class);
                intent.putExtra("shop_id", shopId);
                intent.putExtra("commodity_classify_id", classifyId);
                intent.putExtra("shop_title", shopTitle);
                intent.putExtra("shop_type", shopType);
                intent.putExtra("shop_key", shopKey);
                intent.putExtra("shop_order_by", shopOrderBy);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The three sort loaders send an identical request and differ only in the fields onViewClicked
     * wrote, which are read when the lambda runs.
     */
    private void loadByComprehensive() {
        AllShopFragment.this.mPresenter.otherCommodity(shopId, classifyId, shopKey, shopType, shopOrderBy, 1, "");
    }

    private void loadBySales() {
        AllShopFragment.this.mPresenter.otherCommodity(shopId, classifyId, shopKey, shopType, shopOrderBy, 1, "");
    }

    private void loadByPopular() {
        AllShopFragment.this.mPresenter.otherCommodity(shopId, classifyId, shopKey, shopType, shopOrderBy, 1, "");
    }

    /**
     * The icon is chosen from the state before the flip: leaving single-column shows
     * shop_two_column, and entering it shows shop_one_column. With no adapter or an empty list,
     * only the icon and flag change, and the flag takes effect on the next refill of an existing
     * adapter.
     */
    private void toggleColumnMode() {
        if (singleColumn) {
            mIvAllChangeStyle.setImageResource(R.mipmap.shop_two_column);
        } else {
            mIvAllChangeStyle.setImageResource(R.mipmap.shop_one_column);
        }
        singleColumn = !singleColumn;
        if (commodityAdapter != null) {
            List<Shop.GoodsListBean> list = commodityAdapter.getData();
            if (list.size() > 0) {
                for (Shop.GoodsListBean goodsListBean : list) {
                    goodsListBean.setSingle(singleColumn);
                }
                int cols = singleColumn ? 1 : 2;
                mRvAll.setLayoutManager(new GridLayoutManager(getContext(), cols, LinearLayoutManager.VERTICAL, false));
                // Makes the items rebind with their new single flag under the new layout manager.
                commodityAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts all three sort tabs back to normal icons and six_color text, after which the caller
     * restyles only the tapped tab; the change-style icon is not touched.
     */
    private void resetSortTabs() {
        mIvAllComprehensiveDown.setImageResource(R.mipmap.shop_list_down_normal);
        mTvAllComprehensive.setTextColor(getResColor(R.color.six_color));

        mIvAllSaleDown.setImageResource(R.mipmap.shop_list_down_normal);
        mIvAllSaleUp.setImageResource(R.mipmap.shop_list_up_normal);
        mTvAllSale.setTextColor(getResColor(R.color.six_color));

        mIvAllPopularDown.setImageResource(R.mipmap.shop_list_down_normal);
        mIvAllPopularUp.setImageResource(R.mipmap.shop_list_up_normal);
        mTvAllPopular.setTextColor(getResColor(R.color.six_color));
    }
}
