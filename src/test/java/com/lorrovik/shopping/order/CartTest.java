/*
 * Exercises the cart screen against the shared server state. cartOf adds goods through the signed
 * API, then opens the cart and waits for its load toast. Checks read the member's cart rows from
 * the state under its lock. The cart lists stores, each with a nested goods list, so goods() lays
 * out the store row before picking a goods row. The first test changes a count, deletes a row,
 * selects a store and checks out to the pay screen. The second covers totals, the lower and stock
 * limits on counts, deleting by selection and refusals when nothing is selected.
 */
package com.lorrovik.shopping.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.PayActivity;
import com.lorrovik.shopping.activity.ShoppingCartActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cart, by store: counts, delete, select and check out; the totals and count rules. */
public class CartTest extends OrderTestBase {

    /**
     * Reads the cart rows under the state lock, filtered by member because buyers from other tests
     * share the same state.
     */
    private List<State.CartItem> rows(State.Member m) {
        synchronized (server.state()) {
            return server.state().carts.stream().filter(c -> c.member_id.equals(m.member_id)).collect(Collectors.toList());
        }
    }

    /**
     * Arguments come in pairs of spec id then count, so the loop steps by two.
     */
    private ShoppingCartActivity cartOf(String... specAndCount) {
        String token = SPUtils.getString("token", "");
        for (int i = 0; i < specAndCount.length; i += 2) {
            // ret_code 1 is success, and every add is confirmed before the screen opens so its
            // first load sees all rows.
            assertEquals(1, APIRetrofit.getApiWithSign().addShopCart(token, specAndCount[i], specAndCount[i + 1]).blockingFirst().getRet_code());
        }
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, new Intent());
        // Returns only after the load toast, so callers can lay out the loaded rows.
        awaitToast(cart.getString(R.string.toast_shop_card));
        return cart;
    }

    /** The goods row at index of the store row at store, laid out. */
    private View goods(ShoppingCartActivity cart, int store, int index) {
        // The outer store row is laid out first, since its nested goods list exists only once that
        // row is bound.
        RecyclerView goods = row(cart.findViewById(R.id.rv_shopping_cart), store).findViewById(R.id.rv_shopping_cart_item);
        return row(goods, index);
    }

    @Test
    public void countDeleteSelectAndCheckOut() {
        State.Member m = buyer();
        // The title counts rows, not pieces: three specs give 3 even though spec 1003 has a count
        // of 2.
        ShoppingCartActivity cart = cartOf("1003", "2", "2001", "1", "2003", "1");
        assertEquals("Cart(3)", text(cart, R.id.tv_title));

        // Plus on the first goods of the first store (spec 1003) raises its count on the server
        // from 2 to 3.
        tap(goods(cart, 0, 0).findViewById(R.id.iv_shopping_cart_sub_item_add));
        awaitToast(cart.getString(R.string.toast_shop_card_modify_count_success));
        assertEquals(3, rows(m).get(0).goods_num);

        // The second store holds the other two specs, and its second row is deleted after
        // confirming.
        tap(goods(cart, 1, 1).findViewById(R.id.iv_shopping_cart_sub_item_delete));
        tapDialog(R.id.tv_nearby_add_friend_dialog_confirm);
        awaitToast(cart.getString(R.string.toast_shop_card_delete_success));
        assertEquals(2, rows(m).size());
        // The title follows the row count down to 2.
        assertEquals("Cart(2)", text(cart, R.id.tv_title));

        // Selecting the first store selects its goods: 3 × 88.00.
        tap(row(cart.findViewById(R.id.rv_shopping_cart), 0).findViewById(R.id.rl_shopping_cart_item_select));
        // Called only for its layout pass, so the rebound goods rows are in place before the
        // totals are read.
        goods(cart, 0, 0);
        assertEquals("¥264.00", text(cart, R.id.tv_shopping_cart_bottom_total_price));
        // A single selected row with a count of 3 still shows Checkout(1).
        assertEquals("Checkout(1)", text(cart, R.id.tv_shopping_cart_bottom_count));
        tap(cart, R.id.tv_shopping_cart_bottom_count);
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the cart id and the count joined by a bar, here the row's id
        // followed by |3.
        assertEquals(rows(m).get(0).cart_id + "|3", pay.getStringExtra("shop_cart_id"));
        assertEquals(true, pay.getBooleanExtra("shop_cart_flag", false));
    }

    @Test
    public void totalsAndCountRules() {
        State.Member m = buyer();
        // Specs 1001 and 1002 (count 2) sit in the first store and 2002 in the second, as the
        // goods() indices below rely on.
        ShoppingCartActivity cart = cartOf("1001", "1", "1002", "2", "2002", "1");
        // Nothing selected: no checkout.
        tap(cart, R.id.tv_shopping_cart_bottom_count);
        // With nothing selected, checkout shows the same not-selected toast that delete uses.
        awaitToast(cart.getString(R.string.toast_shop_card_delete_un_select));
        // One of each store: 148.00 (the offer of the first spec) + 69.90.
        tap(goods(cart, 0, 0).findViewById(R.id.rl_shopping_cart_sub_item_select));
        tap(goods(cart, 1, 0).findViewById(R.id.rl_shopping_cart_sub_item_select));
        goods(cart, 1, 0);
        // The two rows need a layout pass after selection before the total reflects them.
        assertEquals("¥217.90", text(cart, R.id.tv_shopping_cart_bottom_total_price));
        // All: + 2 × 318.00.
        tap(cart, R.id.rl_shopping_cart_bottom_left_img);
        // Both stores are laid out again before reading; select-all adds the 1002 row: 217.90 + 2
        // × 318.00 = 853.90.
        goods(cart, 0, 1);
        goods(cart, 1, 0);
        assertEquals("¥853.90", text(cart, R.id.tv_shopping_cart_bottom_total_price));
        assertEquals("Checkout(2)", text(cart, R.id.tv_shopping_cart_bottom_count));
        // A count of 1 does not go lower; the server keeps counts within the stock.
        tap(goods(cart, 0, 0).findViewById(R.id.iv_shopping_cart_sub_item_cut));
        // The screen itself refuses to lower a count of 1.
        awaitToast(cart.getString(R.string.toast_shop_card_modify_count_deny));
        String token = SPUtils.getString("token", "");
        // Direct API calls check the server's own stock limit for both changing a count and
        // adding.
        HttpResult<Object> tooMany = APIRetrofit.getApiWithSign().modifyShopCartCount(token, rows(m).get(0).cart_id, "9999").blockingFirst();
        assertEquals("库存不足", tooMany.getMsg());
        assertEquals("库存不足", APIRetrofit.getApiWithSign().addShopCart(token, "1001", "9999").blockingFirst().getMsg());
        // The refused change left the first row at 1.
        assertEquals(1, rows(m).get(0).goods_num);
        // Delete by selection, one after the other: each confirm removes what is selected then.
        tap(cart, R.id.rl_shopping_cart_bottom_left_img);
        // The first store row keeps position 0 until it empties: round one deletes 1001, leaving
        // 1002 and 2002, and round two deletes 1002, leaving 2002.
        for (String left : new String[]{"1002,2002", "2002"}) {
            // Clears the recorded toasts so the success toast awaited below is this round's and
            // not the previous one.
            ShadowToast.reset();
            // Select-all was just tapped again and cleared every selection, so only this one row
            // is selected.
            tap(goods(cart, 0, 0).findViewById(R.id.rl_shopping_cart_sub_item_select));
            tap(cart, R.id.tv_shopping_cart_delete);
            tapDialog(R.id.tv_nearby_add_friend_dialog_confirm);
            // The screen has the answer too before the next row is picked.
            awaitToast(cart.getString(R.string.toast_shop_card_delete_success));
            // The goods ids that remain, joined in server order.
            assertEquals(left, rows(m).stream().map(c -> c.goods_id).collect(Collectors.joining(",")));
        }
        // Delete again with nothing selected: refused, nothing is sent.
        tap(cart, R.id.tv_shopping_cart_delete);
        awaitToast(cart.getString(R.string.toast_shop_card_delete_un_select));
        // The last row, 2002, is still there.
        assertEquals(1, rows(m).size());
    }
}
