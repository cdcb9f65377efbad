/*
 * Drives CommodityDetailActivity under Robolectric against the base class's stub server, checking
 * what the detail page shows and where its clicks lead. Each test opens a commodity through open,
 * which returns only once the name view holds text, so later reads see loaded data. click performs
 * a click and then idles the main looper before the next one. A test that adds server state, such
 * as the paid order, removes it in finally so other tests keep the seeded data.
 */
package com.lorrovik.shopping.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.AllWebViewActivity;
import com.lorrovik.shopping.activity.CommentActivity;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.bean.commodity.CommodityLikeAndRecommend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A commodity's detail as the home goods list opens it. */
public class CommodityTest extends AppTestBase {

    /**
     * Builds the detail activity with the commodity id, shop title and goods name extras. The shop
     * title is what the shop intent later carries as shop_title. The controller is returned rather
     * than the activity so a test can drive the lifecycle afterwards.
     */
    private ActivityController<CommodityDetailActivity> open(String id) {
        Intent intent = new Intent().putExtra("commodity_id", id).putExtra("commodity_title", "山野茶铺")
                .putExtra("goods_name", "明前龙井 250g");
        ActivityController<CommodityDetailActivity> controller = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup();
        TextView name = controller.get().findViewById(R.id.tv_commodity_detail_commodity_name);
        await(() -> name.getText().length() > 0);
        return controller;
    }

    /**
     * Reads a view's text as a String; the id must name a TextView or the cast throws.
     */
    private static String text(CommodityDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // ButterKnife takes the next click only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsSpecsPicturesEvaluationsShopAndOtherCommodities() {
        // Reads the click count of common id 101 before opening, so the next assertion shows that
        // opening commodity 1001 raised it by exactly one.
        int clicks = server.state().goodsByCommonId("101").goods_click;
        CommodityDetailActivity detail = open("1001").get();
        assertEquals(clicks + 1, server.state().goodsByCommonId("101").goods_click);
        assertEquals("明前龙井 250g", text(detail, R.id.tv_commodity_detail_commodity_name));
        assertEquals("148.00", text(detail, R.id.tv_commodity_detail_price));
        assertEquals("已售 120 件", text(detail, R.id.tv_commodity_detail_already_sale));
        assertEquals("信用值: 98", text(detail, R.id.tv_commodity_detail_credit));
        // The banner keeps its ViewPager as its first child, and the pager adapter's count is the
        // number of pages.
        assertEquals(2, ((ViewPager) ((ViewGroup) detail.findViewById(R.id.commodity_detail_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_commodity_detail_guarantee)).getAdapter().getItemCount());
        assertEquals(12, ((RecyclerView) detail.findViewById(R.id.rv_commodity_detail_comment)).getAdapter().getItemCount());
        WebView description = detail.findViewById(R.id.item_list_content);
        // The description is a WebView loading goods_list_view_output for common id 101, on the
        // stub server's base URL.
        assertEquals(server.baseUrl() + "index.php/Api/ApiShop/goods_list_view_output?goods_id=101", shadowOf(description).getLastLoadedUrl());

        // One list shows the first set of other commodities, then the recommend set after the
        // hot-recommend tab. The first name is the same in both, so whole lists are compared.
        RecyclerView others = detail.findViewById(R.id.rv_commodity_detail);
        assertEquals(Arrays.asList("野生土蜂蜜 500g", "高山云雾茶 100g"), CatalogTest.names(others, CommodityLikeAndRecommend::getCommodityName));
        click(detail.findViewById(R.id.rl_commodity_detail_hot_recommend));
        assertEquals(Arrays.asList("野生土蜂蜜 500g", "赣南脐橙 5斤", "胡桃木小茶几"), CatalogTest.names(others, CommodityLikeAndRecommend::getCommodityName));
        // Clicking the first row after the tab switch starts a detail for 1003, not the 1001 being
        // shown.
        HomeTest.row(others, 0);
        assertEquals("1003", shadowOf(detail).getNextStartedActivity().getStringExtra("commodity_id"));
        click(detail.findViewById(R.id.rl_commodity_detail_enter_shop));
        // getNextStartedActivity removes the intent it returns, so this reads the shop launch and
        // not the earlier row click.
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shop_id"));
        assertEquals("山野茶铺", shop.getStringExtra("shop_title"));
    }

    @Test
    public void favouriteTogglesForMembersAndSendsGuestsToLogIn() {
        // With no login, a favourite click gives the out-of-date toast and starts LoginActivity,
        // read here from the application shadow.
        CommodityDetailActivity guest = open("1001").get();
        click(guest.findViewById(R.id.ll_commodity_detail_collection));
        awaitToast(guest.getString(R.string.toast_login_out_of_date));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        CommodityDetailActivity detail = open("1002").get();
        State.Member buyer = server.state().member("1");
        // The same view toggles: the first click adds a goods favourite for 1002 for member 1, and
        // the second removes it. Each change is confirmed by its toast before the server state is
        // read.
        click(detail.findViewById(R.id.ll_commodity_detail_collection));
        awaitToast(detail.getString(R.string.toast_commodity_collection_success));
        assertNotNull(server.state().favorite(buyer, "goods", "1002"));
        click(detail.findViewById(R.id.ll_commodity_detail_collection));
        awaitToast(detail.getString(R.string.toast_commodity_cancel_collection_success));
        assertNull(server.state().favorite(buyer, "goods", "1002"));
    }

    @Test
    public void shareGoesToTheShareStandInAndTheHotlineToTheDialer() {
        ActivityController<CommodityDetailActivity> controller = open("1001");
        CommodityDetailActivity detail = controller.get();
        click(detail.findViewById(R.id.iv_right_icon));
        // The looper is moved on 200 ms so the share popup exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.ll_commodity_manage_detail_we_chat).performClick();
        awaitToast("WeChat is not installed");

        click(detail.findViewById(R.id.ll_commodity_detail_customer_service));
        // The dial start is awaited because it may come after the click returns; ACTION_DIAL with
        // a tel: URI only opens the dialer.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        // Driving the controller through pause, stop and destroy is why this test keeps it.
        controller.pause().stop().destroy();
    }

    @Test
    public void allEvaluationsArePaged() {
        CommodityDetailActivity detail = open("1001").get();
        assertEquals("更多评价(12)", text(detail, R.id.tv_commodity_detail_hot_evaluate));
        click(detail.findViewById(R.id.tv_commodity_detail_hot_evaluate));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("1001", intent.getStringExtra("comment_id"));
        // The comment screen is built from the intent the detail started, so it loads comment_id
        // 1001.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.rv_comment);
        // Paging works out as follows. The first page holds 10 evaluations, and one load-more adds
        // the other 2 to reach the 12 shown in the label. A second load-more finds none and gives
        // the no-more toast.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = comments.findViewById(R.id.srl_comment);
        refresh.autoLoadMore();
        await(() -> list.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        awaitToast(comments.getString(R.string.toast_comment_no_more));
    }

    @Test
    public void aPurchasedFileOpensInTheWebPage() {
        // The seeded buyer bought the tea itself, not its file: the file is still for sale.
        login("13800000001");
        CommodityDetailActivity buyer = open("1001").get();
        assertEquals(View.VISIBLE, buyer.findViewById(R.id.rl_commodity_detail_purchase_two).getVisibility());
        assertEquals(View.GONE, buyer.findViewById(R.id.rl_commodity_detail_purchase_file).getVisibility());

        // This adds a paid order by member 1 in store 1 whose line is the file of common id 101.
        // The list is changed under the state object's lock, the same lock the removal in finally
        // takes.
        State.Order order = new State.Order();
        order.order_id = "9001";
        order.buyer_id = "1";
        order.store_id = "1";
        order.order_state = State.ORDER_PAY;
        State.OrderGoods line = new State.OrderGoods();
        line.goods_commonid = "101";
        line.file = true;
        order.goods.add(line);
        synchronized (server.state()) {
            server.state().orders.add(order);
        }
        try {
            // Reopening after the order exists hides the purchase row and makes the file row lead
            // to AllWebViewActivity.
            CommodityDetailActivity detail = open("1001").get();
            assertEquals(View.GONE, detail.findViewById(R.id.rl_commodity_detail_purchase_two).getVisibility());
            click(detail.findViewById(R.id.rl_commodity_detail_purchase_file));
            Intent intent = shadowOf(detail).getNextStartedActivity();
            assertEquals(AllWebViewActivity.class.getName(), intent.getComponent().getClassName());
            AllWebViewActivity file = Robolectric.buildActivity(AllWebViewActivity.class, intent).setup().get();
            assertEquals("明前龙井 250g", ((TextView) file.findViewById(R.id.tv_title)).getText().toString());
            WebView web = file.findViewById(R.id.web);
            // The file page is keyed by commodity id 1001, whereas the description used common id
            // 101.
            assertEquals(server.baseUrl() + "index.php/Api/ApiShop/goods_detail_file_output?goods_id=1001", shadowOf(web).getLastLoadedUrl());
        } finally {
            synchronized (server.state()) {
                server.state().orders.remove(order);
            }
        }
    }
}
