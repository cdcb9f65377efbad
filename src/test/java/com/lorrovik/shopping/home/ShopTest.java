/*
 * Opens ShopActivity for shop 1 under Robolectric and checks its card, goods lists, sorting, class
 * filter, follow toggle and coupon claim against the stub server. open waits for the shop-success
 * toast before a test reads views. click idles the looper after each click. awaitGoods waits until
 * a list's names, read through NAME, match the expected order. State changes are undone by a
 * second click or in finally.
 */
package com.lorrovik.shopping.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.bean.inter.activity.Shop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop as the commodity detail opens it. */
public class ShopTest extends AppTestBase {

    /**
     * Gives CatalogTest.names the goods name of each row bean.
     */
    private static final Function<Shop.GoodsListBean, String> NAME = Shop.GoodsListBean::getGoods_name;

    private ShopActivity open() {
        Intent intent = new Intent().putExtra("shop_id", "1").putExtra("shop_title", "山野茶铺");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        awaitToast(shop.getString(R.string.toast_shop_success));
        return shop;
    }

    private static String text(ShopActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // ButterKnife takes the next click only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitGoods(RecyclerView list, String... names) {
        List<String> expected = Arrays.asList(names);
        // Whole ordered lists are compared, so two sort orders of the same goods differ. The null
        // check covers a list not yet given an adapter.
        await(() -> list.getAdapter() != null && CatalogTest.names(list, NAME).equals(expected));
    }

    @Test
    public void shopShowsItsCardGoodsAndClassesSorted() {
        ShopActivity shop = open();
        assertEquals("金牌店铺", text(shop, R.id.tv_shop_rank));
        assertEquals("2", text(shop, R.id.tv_shop_total_commodity));
        assertEquals("1", text(shop, R.id.tv_shop_new));
        assertEquals("浙江省杭州市西湖区龙井路 18 号", text(shop, R.id.tv_shop_address));
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.rv_shop_home_coupon)).getAdapter().getItemCount());
        awaitGoods(shop.findViewById(R.id.rv_shop_home_shop_list), "明前龙井 250g", "野生土蜂蜜 500g");

        // The new tab holds only the tea; the total tab holds both goods in the default order.
        click(shop.findViewById(R.id.ll_shop_new));
        RecyclerView all = shop.findViewById(R.id.rv_all);
        awaitGoods(all, "明前龙井 250g");
        click(shop.findViewById(R.id.ll_shop_total_commodity));
        awaitGoods(all, "明前龙井 250g", "野生土蜂蜜 500g");
        // One sales-sort click puts the honey first, and a second turns the order back.
        click(shop.findViewById(R.id.rl_all_sale));
        awaitGoods(all, "野生土蜂蜜 500g", "明前龙井 250g");
        click(shop.findViewById(R.id.rl_all_sale));
        awaitGoods(all, "明前龙井 250g", "野生土蜂蜜 500g");

        // The class popup lists 2 classes, and picking the second leaves only the honey.
        click(shop.findViewById(R.id.rl_shop_bottom_commodity_classify));
        PopupWindow classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView classList = classes.getContentView().findViewById(R.id.rv_shop_bottom_commodity_classify);
        assertEquals(2, classList.getAdapter().getItemCount());
        HomeTest.row(classList, 1);
        awaitGoods(all, "野生土蜂蜜 500g");
    }

    @Test
    public void followAndUnfollow() {
        login("13800000001");
        State.Member buyer = server.state().member("1");
        ShopActivity shop = open();
        assertEquals(shop.getString(R.string.shop_un_collection), text(shop, R.id.tv_shop_collection));
        // The label switches to collection after the success toast and back after the cancel
        // toast. The store favourite is added, then removed.
        click(shop.findViewById(R.id.rl_shop_collection));
        awaitToast(shop.getString(R.string.toast_shop_collection_success));
        assertEquals(shop.getString(R.string.shop_collection), text(shop, R.id.tv_shop_collection));
        assertNotNull(server.state().favorite(buyer, "store", "1"));
        click(shop.findViewById(R.id.rl_shop_collection));
        awaitToast(shop.getString(R.string.toast_shop_cancel_collection_success));
        assertEquals(shop.getString(R.string.shop_un_collection), text(shop, R.id.tv_shop_collection));
        assertNull(server.state().favorite(buyer, "store", "1"));
    }

    @Test
    public void shopCouponIsClaimedOnce() {
        login("13800000001");
        // Voucher 3 is fetched first so finally can take member 1 off its receivers.
        State.Voucher voucher = server.state().voucher("3");
        try {
            ShopActivity shop = open();
            RecyclerView coupons = shop.findViewById(R.id.rv_shop_home_coupon);
            // Idling lays out the coupon rows so the first holder is not null.
            shadowOf(Looper.getMainLooper()).idle();
            View gain = coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_shop_home_coupon_gain);
            gain.performClick();
            awaitToast(shop.getString(R.string.toast_shop_gain_coupon_success));
            assertTrue(voucher.receivers.contains("1"));
            // A second click on the same button gets the already-claimed toast.
            gain.performClick();
            awaitToast("您已领取过该优惠券");
        } finally {
            voucher.receivers.remove("1");
        }
    }
}
