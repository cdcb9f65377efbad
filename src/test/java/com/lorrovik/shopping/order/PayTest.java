/*
 * Checks the checkout screen PayActivity when it is reached from buy-now, from the cart and from a
 * course's detail page. Each path pays through the shared pay popup, and the test then reads the
 * orders, balance, stock, vouchers and carts the stub server recorded. The helpers open the screen
 * and wait for its total, pick a way in the popup and confirm, and fetch the newest order under
 * the state's lock. Paying from the balance marks the order paid, while Alipay and WeChat leave it
 * new. The last test sends raw multipart requests to check the server's password and balance
 * rules, and then the screen's own balance check.
 */
package com.lorrovik.shopping.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.PayActivity;
import com.lorrovik.shopping.activity.my.MyAddressActivity;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;

import okhttp3.MultipartBody;
import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy now, check out the cart and pay; WeChat and Alipay leave the order unpaid; the payment rules. */
public class PayTest extends OrderTestBase {

    /**
     * The newest order is the list's last. The read holds the state's monitor, as the other blocks
     * here that walk the server's lists do.
     */
    private State.Order lastOrder() {
        synchronized (server.state()) {
            return server.state().orders.get(server.state().orders.size() - 1);
        }
    }

    /**
     * Opens the screen for one piece of a spec as order_type "1". It waits until the due label
     * shows an amount, which means the price has loaded.
     */
    private PayActivity buyNow(String specId) {
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("commodity_count", "1")
                .putExtra("order_type", "1").putExtra("commodity_id", specId));
        await(() -> text(pay, R.id.tv_pay_actual_pay).startsWith("Due:¥"));
        return pay;
    }

    /**
     * way is the id of a pay option in the popup. Confirming right after picking it submits the
     * payment.
     */
    private void payWith(int way) {
        tap(popup(way));
        tap(popup(R.id.tv_commodity_detail_popup_pay_confirm));
    }

    @Test
    public void buyNowPaysFromBalance() {
        State.Member m = buyer();
        State.Address a = address(m);
        State.Spec honey = server.state().goodsByCommonId("102").specs.get(0);
        int stock = honey.goods_storage;
        PayActivity pay = buyNow("1003");
        // 88.00 and 8.00 freight; the receiver is the default address.
        assertEquals("Due:¥96.0", text(pay, R.id.tv_pay_actual_pay));
        assertEquals(a.true_name, text(pay, R.id.tv_pay_receiver_name));
        tap(pay, R.id.tv_pay_confirm);
        // This is the balance option. After paying, the screen starts the order list on its total
        // tab and finishes.
        payWith(R.id.rl_commodity_detail_pay_yin_lian);
        awaitToast(pay.getString(R.string.toast_collage_pay_address));
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("order_flag_total", next.getStringExtra("order_flag"));
        assertTrue(pay.isFinishing());
        State.Order o = lastOrder();
        assertEquals(m.member_id, o.buyer_id);
        assertEquals(State.ORDER_PAY, o.order_state);
        assertEquals(a.true_name, o.reciver_name);
        // The balance drops from 1000 by 96 to 904, and one piece comes off the honey spec's
        // stock.
        assertEquals(904.0, m.predeposit, 0.001);
        assertEquals(stock - 1, honey.goods_storage);

        // The detail page's second button buys a course's file alone (order_type "2"), at the file's price.
        synchronized (server.state()) {
            // The file price is changed under the lock before the screen asks for it.
            server.state().goodsByCommonId("101").goods_file_price = "12.00";
        }
        PayActivity file = start(PayActivity.class, new Intent().putExtra("commodity_count", "1")
                .putExtra("order_type", "2").putExtra("commodity_id", "1001"));
        // order_type "2" prices the file alone, so the due is the 12.00 just set.
        await(() -> text(file, R.id.tv_pay_actual_pay).equals("Due:¥12.0"));

        // A course with a video has the detail page's Buy button (order_type "1"); once paid, the video plays there.
        CommodityDetailActivity course = start(CommodityDetailActivity.class, new Intent().putExtra("commodity_id", "4001"));
        // The Buy button shows only once the detail has loaded. Its tap records a PayActivity
        // start, which is built here from that intent.
        await(() -> course.findViewById(R.id.rl_commodity_detail_purchase).getVisibility() == View.VISIBLE);
        tap(course, R.id.rl_commodity_detail_purchase);
        PayActivity video = start(PayActivity.class, shadowOf(course).getNextStartedActivity());
        await(() -> text(video, R.id.tv_pay_actual_pay).equals("Due:¥66.0"));
        tap(video, R.id.tv_pay_confirm);
        payWith(R.id.rl_commodity_detail_pay_yin_lian);
        // The video purchase ends when the pay screen finishes. Reopening the detail then shows
        // the player and hides Buy.
        await(video::isFinishing);
        CommodityDetailActivity watch = start(CommodityDetailActivity.class, new Intent().putExtra("commodity_id", "4001"));
        await(() -> watch.findViewById(R.id.rl_video_webview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, watch.findViewById(R.id.rl_commodity_detail_purchase).getVisibility());
    }

    @Test
    public void cartCheckoutWithVoucherMessageAndPickedAddress() {
        State.Member m = buyer();
        address(m);
        // other is the second of the buyer's two addresses, and it is the one picked from the list
        // later.
        State.Address other = address(m);
        String token = SPUtils.getString("token", "");
        // The cart gets two pieces of honey (1003) and one fruit (2001). The voucher below gives
        // 10.00 off at store 1 and is handed to this buyer.
        APIRetrofit.getApiWithSign().addShopCart(token, "1003", "2").blockingFirst();
        APIRetrofit.getApiWithSign().addShopCart(token, "2001", "1").blockingFirst();
        State.Voucher v = new State.Voucher();
        String cartIds;
        synchronized (server.state()) {
            v.voucher_t_id = server.state().nextId();
            v.store_id = "1";
            v.voucher_t_price = "10.00";
            v.voucher_t_desc = "满100减10";
            v.receivers.add(m.member_id);
            server.state().vouchers.add(v);
            int n = server.state().carts.size();
            // The cart ids go as "cart_id|count" pairs joined by commas, taken from the two newest
            // carts, e.g. "41|2,42|1".
            cartIds = server.state().carts.get(n - 2).cart_id + "|2," + server.state().carts.get(n - 1).cart_id + "|1";
        }
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("shop_cart_id", cartIds).putExtra("shop_cart_flag", true));
        // 2 × 88.00 + 8.00 freight from 山野茶铺, 29.90 from 鲜果园.
        await(() -> text(pay, R.id.tv_pay_actual_pay).equals("Due:¥213.9"));
        // The pay popup, opened and closed before the voucher is picked, shows the new total later.
        tap(pay, R.id.tv_pay_confirm);
        // The popup is closed without paying, so the voucher can still change the total.
        tap(popup(R.id.iv_commodity_detail_popup_pay_close));

        tap(pay, R.id.rl_pay_coupon);
        tap(row((RecyclerView) popup(R.id.rv_pay_coupon), 0).findViewById(R.id.rl_pay_coupon));
        // The due is 213.90 − 10.00 = 203.90, and the label now shows two decimals.
        assertEquals("Due:¥203.90", text(pay, R.id.tv_pay_actual_pay));
        ((EditText) pay.findViewById(R.id.et_pay_remark)).setText("请 尽快发货");

        // The address row opens the address list for a pick; the picked one comes back.
        tap(pay, R.id.rl_pay_add_address);
        // The address row starts MyAddressActivity for a result. The test builds it from the
        // recorded intent.
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        MyAddressActivity list = start(MyAddressActivity.class, pick);
        RecyclerView rows = list.findViewById(R.id.rv_my_address);
        // The test waits until both addresses have loaded into the list.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        tap(row(rows, 1));
        assertTrue(list.isFinishing());
        // Robolectric does not pass a result back by itself, so the list's result intent is fed to
        // the pay screen, which then shows the picked receiver.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals(other.true_name, text(pay, R.id.tv_pay_receiver_name));

        tap(pay, R.id.tv_pay_confirm);
        // The popup, opened again after the voucher, shows the reduced total.
        assertEquals("¥203.90", ((TextView) popup(R.id.tv_commodity_detail_popup_pay_price)).getText().toString());
        payWith(R.id.rl_commodity_detail_pay_yin_lian);
        awaitToast(pay.getString(R.string.toast_collage_pay_address));
        synchronized (server.state()) {
            int n = server.state().orders.size();
            State.Order tea = server.state().orders.get(n - 2), fruit = server.state().orders.get(n - 1);
            assertEquals("1", tea.store_id);
            // Store 1's order is 176.00 + 8.00 freight − 10.00 voucher = 174.00, with the 10.00
            // kept as its reduction. Its remark is stored without the typed space.
            assertEquals(174.0, tea.order_amount, 0.001);
            assertEquals(10.0, tea.reduce_money, 0.001);
            assertEquals("请尽快发货", tea.pay_message);
            assertEquals(other.address, tea.reciver_street);
            // Both stores' orders share one payment serial. The voucher is marked used by this
            // buyer, and the buyer's carts are gone.
            assertEquals(tea.pay_sn, fruit.pay_sn);
            assertEquals(State.ORDER_PAY, fruit.order_state);
            assertTrue(v.used.contains(m.member_id));
            assertTrue(server.state().carts.stream().noneMatch(c -> c.member_id.equals(m.member_id)));
            server.state().vouchers.remove(v);  // shop 1's vouchers are shared: leave them as they were
        }
        // The balance is 1000 − 203.90 = 796.10.
        assertEquals(796.1, m.predeposit, 0.001);
    }

    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaid() {
        State.Member m = buyer();
        PayActivity alipay = buyNow("2003");
        tap(alipay, R.id.tv_pay_confirm);
        // The Alipay route reports failure, and the screen closes with the order still new.
        payWith(R.id.rl_commodity_detail_pay_zhi_fu_bao);
        awaitToast(alipay.getString(R.string.toast_pay_fail));
        await(alipay::isFinishing);
        assertEquals(State.ORDER_NEW, lastOrder().order_state);

        PayActivity weChat = buyNow("2003");
        tap(weChat, R.id.tv_pay_confirm);
        payWith(R.id.rl_commodity_detail_pay_we_chat);
        // No WeChat app takes the order: the pay screen hears PAY_CANCEL and closes.
        await(weChat::isFinishing);
        State.Order o = lastOrder();
        assertEquals(m.member_id, o.buyer_id);
        assertEquals(State.ORDER_NEW, o.order_state);
        // The balance is untouched by either route.
        assertEquals(1000.0, m.predeposit, 0.001);
    }

    @Test
    public void balancePaymentNeedsThePayPasswordAndTheBalance() {
        State.Member m = buyer();
        // The pay password is checked when sent; the order is not made.
        int orders = server.state().orders.size();
        // The form asks for one piece of 1003 ("1003|1"), not from the cart (ifcart "0"), paid
        // from the balance, with a wrong pay password.
        HttpResult<Object> wrong = APIRetrofit.getApiWithSign().shopCartPay(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("address_id", "-1").addFormDataPart("cart_id", "1003|1").addFormDataPart("pay_type", "predeposit")
                .addFormDataPart("ifcart", "0").addFormDataPart("member_paypwd", "654321").build()).blockingFirst();
        assertEquals("支付密码错误", wrong.getMsg());
        // A balance of 50 is below the 96 due. Without a password part, the request is refused on
        // the balance.
        m.predeposit = 50;
        HttpResult<Object> poor = APIRetrofit.getApiWithSign().shopCartPay(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("address_id", "-1").addFormDataPart("cart_id", "1003|1").addFormDataPart("pay_type", "predeposit")
                .addFormDataPart("ifcart", "0").build()).blockingFirst();
        assertEquals("余额不足", poor.getMsg());
        // Neither refused request made an order.
        assertEquals(orders, server.state().orders.size());

        // The pay screen checks the balance itself first.
        PayActivity pay = buyNow("1003");
        tap(pay, R.id.tv_pay_confirm);
        payWith(R.id.rl_commodity_detail_pay_yin_lian);
        // With the balance still 50 against 96 due, the screen refuses by itself.
        awaitToast(pay.getString(R.string.toast_pay_balance_no_enough));

        // Without a pay password set, the server refuses a balance payment.
        m.predeposit = 1000;
        // With an empty pay password and the balance back at 1000, the server's refusal reaches
        // the screen as a toast and no order is made.
        m.member_paypwd = "";
        PayActivity again = buyNow("1003");
        tap(again, R.id.tv_pay_confirm);
        payWith(R.id.rl_commodity_detail_pay_yin_lian);
        awaitToast("请先设置支付密码");
        assertEquals(orders, server.state().orders.size());
    }
}
