/*
 * Robolectric tests of the home catalog: a category page leading to shops sorted by sales, every
 * commodity sorted by sales and popularity, a themed list, and search with its stored recent
 * terms. main marks the app as not new, builds MainActivity and waits for its three category tabs.
 * names reads a BaseQuickAdapter's data items and maps each to a string, so lists can be compared
 * in order. Screens opened by a tap are built from the intent captured by getNextStartedActivity,
 * and rows are clicked through HomeTest.row.
 */
package com.lorrovik.shopping.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.SearchActivity;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.ShopAllCommodityListActivity;
import com.lorrovik.shopping.activity.ShopListActivity;
import com.lorrovik.shopping.activity.business.CommodityListActivity;
import com.lorrovik.shopping.activity.business.SecondBusinessActivity;
import com.lorrovik.shopping.bean.ShopList;
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.db.NearlySearch;
import com.lorrovik.shopping.fragment.shop_list.SaleFragment;
import com.lorrovik.shopping.mvp.model.Search;
import com.lorrovik.shopping.utils.SPUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories, all and themed commodity lists, search. */
public class CatalogTest extends AppTestBase {

    private MainActivity main() {
        // The "IsNew" value is written before the activity is built, so it is in place when
        // MainActivity starts.
        SPUtils.putString("IsNew", "not");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = main.findViewById(R.id.rv_business_top_tab);
        await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
        return main;
    }

    /**
     * The cast to T is unchecked; the function must match the adapter's item type, or apply throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static <T> List<String> names(RecyclerView list, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) names.add(name.apply((T) item));
        return names;
    }

    /**
     * Follows the first category to its shops, then a second-level class into the shop list's
     * sales tab, sorting both ways.
     */
    @Test
    public void categoryPageLeadsToItsShopsSortedBySales() {
        MainActivity main = main();
        HomeTest.row(main.findViewById(R.id.rv_business_top_tab), 0);
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals("1", category.getStringExtra("first_id"));
        SecondBusinessActivity second = Robolectric.buildActivity(SecondBusinessActivity.class, category).setup().get();
        RecyclerView shops = second.findViewById(R.id.rv_second_business), classes = second.findViewById(R.id.rv_second_business_top_tab);
        await(() -> shops.getAdapter() != null);
        assertEquals("美食", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // Category "1" shows two shops in the order 山野茶铺, 云雾茶庄 and two second-level classes.
        assertEquals(Arrays.asList("山野茶铺", "云雾茶庄"), names(shops, (ShopList s) -> s.getStore_name()));
        assertEquals(2, classes.getAdapter().getItemCount());

        HomeTest.row(classes, 0);
        Intent shopList = shadowOf(second).getNextStartedActivity();
        assertEquals("11", shopList.getStringExtra("second_id"));
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, shopList).setup().get();
        list.findViewById(R.id.rl_shop_list_sale).performClick();
        RecyclerView sale = saleList(list);
        // The first sales tap gives 山野茶铺 then 云雾茶庄.
        await(() -> sale.getAdapter() != null && names(sale, (ShopList s) -> s.getStore_name()).equals(Arrays.asList("山野茶铺", "云雾茶庄")));
        // The tab's own first load and the tap's load both answer; the later one must not overwrite the next sort.
        long quiet = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > quiet);
        list.findViewById(R.id.rl_shop_list_sale).performClick();
        // The second tap reverses the order; the first row is then 云雾茶庄, which opens shop "4".
        await(() -> names(sale, (ShopList s) -> s.getStore_name()).equals(Arrays.asList("云雾茶庄", "山野茶铺")));
        HomeTest.row(sale, 0);
        assertEquals("4", shadowOf(list).getNextStartedActivity().getStringExtra("shop_id"));
    }

    /**
     * Finds the SaleFragment among the shop list's fragments and returns its list; throws
     * AssertionError if that tab is missing.
     */
    private static RecyclerView saleList(ShopListActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof SaleFragment) return f.getView().findViewById(R.id.rv_recycler_view);
        }
        throw new AssertionError("no sales tab");
    }

    /**
     * Traces each sort button by the name of the first commodity shown.
     */
    @Test
    public void allCommoditiesSortBySalesBothWaysAndByPopularity() {
        MainActivity main = main();
        main.findViewById(R.id.ll_business_recommend).performClick();
        ShopAllCommodityListActivity all = Robolectric.buildActivity(ShopAllCommodityListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_shop_all_commodity_list);
        // All six commodities must be loaded before sorting starts.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        Function<Shop.GoodsListBean, String> name = Shop.GoodsListBean::getGoods_name;
        // The first sales tap puts 胡桃木小茶几 first, and a second tap on the same button puts 赣南脐橙 5斤
        // first. Popularity puts 胡桃木小茶几 first, and the comprehensive sort restores 明前龙井 250g,
        // whose row opens commodity 1001.
        all.findViewById(R.id.rl_shop_all_commodity_list_sale).performClick();
        await(() -> names(list, name).get(0).equals("胡桃木小茶几"));
        all.findViewById(R.id.rl_shop_all_commodity_list_sale).performClick();
        await(() -> names(list, name).get(0).equals("赣南脐橙 5斤"));
        all.findViewById(R.id.rl_shop_all_commodity_list_popular).performClick();
        await(() -> names(list, name).get(0).equals("胡桃木小茶几"));
        all.findViewById(R.id.rl_shop_all_commodity_list_comprehensive).performClick();
        await(() -> names(list, name).get(0).equals("明前龙井 250g"));
        HomeTest.row(list, 0);
        assertEquals("1001", shadowOf(all).getNextStartedActivity().getStringExtra("commodity_id"));
    }

    @Test
    public void themedListShowsItsCommodities() {
        MainActivity main = main();
        main.findViewById(R.id.ll_business_hot).performClick();
        CommodityListActivity hot = Robolectric.buildActivity(CommodityListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = hot.findViewById(R.id.rv_commodity_list);
        // The success toast shows the list has loaded before its items are read.
        awaitToast(hot.getString(R.string.toast_commodity_list_success));
        assertEquals("热销", ((TextView) hot.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("野生土蜂蜜 500g", "赣南脐橙 5斤", "高山云雾茶 100g"), names(list, (Search.ListDataBean g) -> g.getGoods_name()));
        // Row 1 is 赣南脐橙 5斤, which opens the commodity detail screen for 2001.
        HomeTest.row(list, 1);
        Intent detail = shadowOf(hot).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("commodity_id"));
    }

    /**
     * Searches commodities and shops, checks the stored recent terms and clearing them, and
     * searches inside one shop.
     */
    @Test
    public void searchFindsCommoditiesAndShopsAndKeepsRecentSearches() {
        MainActivity main = main();
        main.findViewById(R.id.ll_business_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        TagFlowLayout hot = search.findViewById(R.id.fl_search_hot);
        // Three hot tags must be shown; searching with an empty box only gives the empty-text
        // toast.
        await(() -> hot.getChildCount() == 3);
        search.findViewById(R.id.iv_search_sou).performClick();
        awaitToast(search.getString(R.string.toast_search_text_empty));

        // The second hot tag finds only 野生土蜂蜜 500g; the recent list below shows that term as "蜂蜜".
        hot.getChildAt(1).performClick();
        RecyclerView results = search.findViewById(R.id.rv_search);
        await(() -> results.getAdapter() != null);
        assertEquals(Arrays.asList("野生土蜂蜜 500g"), names(results, (Search.ListDataBean g) -> g.getGoods_name()));
        EditText text = search.findViewById(R.id.et_search_text);
        text.setText("茶");
        // The shop button searches shops for "茶"; the second result is 云雾茶庄, whose enter button
        // opens shop "4".
        search.findViewById(R.id.tv_search_shop).performClick();
        await(() -> names(results, (Search.ListDataBean s) -> s.getStore_name()).equals(Arrays.asList("山野茶铺", "云雾茶庄")));
        results.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_my_collection_shop_item_enter_shop).performClick();
        Intent shop = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("4", shop.getStringExtra("shop_id"));

        // Recent searches are kept on the phone, newest first, until cleared.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        TagFlowLayout latest = again.findViewById(R.id.fl_search_latest);
        // Newest first: "茶" was searched after "蜂蜜", so it comes first.
        assertEquals("茶", ((TextView) latest.getChildAt(0)).getText().toString());
        assertEquals("蜂蜜", ((TextView) latest.getChildAt(1)).getText().toString());
        again.findViewById(R.id.rl_search_delete).performClick();
        awaitToast(again.getString(R.string.toast_search_delete_success));
        // Clearing deletes every NearlySearch row stored through LitePal and hides the recent
        // terms.
        assertTrue(LitePal.findAll(NearlySearch.class).isEmpty());
        assertEquals(View.GONE, latest.getVisibility());

        // Inside a shop only its commodities are searched.
        Intent inShop = new Intent().putExtra("shop_id", "4");
        SearchActivity shopSearch = Robolectric.buildActivity(SearchActivity.class, inShop).setup().get();
        EditText shopText = shopSearch.findViewById(R.id.et_search_text);
        shopText.setText("茶");
        // The keyboard's search action starts the search here, with no button tap; only the shop's
        // 高山云雾茶 100g matches "茶".
        shopText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView shopResults = shopSearch.findViewById(R.id.rv_search);
        await(() -> shopResults.getAdapter() != null);
        assertEquals(Arrays.asList("高山云雾茶 100g"), names(shopResults, (Search.ListDataBean g) -> g.getGoods_name()));
    }
}
