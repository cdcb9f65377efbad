/*
 * Drives the buyer's order screens (PublishActivity, LogisticsActivity, OrderDetailActivity) and
 * the signed order API against the stub server. It checks both what the screens show and the
 * server's State objects, which the tests read and change directly. Each screen test makes a
 * buyer, seeds its orders through the base class, opens the order list on one tab and taps through
 * footers, popups and dialogs. The list pages go 0 total, 1 to pay, 2 to send and 3 to receive, as
 * the list(p, n) calls and the "order_flag_*" extras pair them. The last test skips the screens
 * and calls the API with the stored token.
 */
package com.lorrovik.shopping.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.LogisticsActivity;
import com.lorrovik.shopping.activity.my.OrderDetailActivity;
import com.lorrovik.shopping.activity.my.PublishActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.Api;
import com.lorrovik.shopping.mvp.model.activity.my.OrderCount;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Orders by status, paying, cancelling and receiving there, an order's detail and delivery records; the state moves. */
public class OrdersTest extends OrderTestBase {

    @Test
    public void ordersByStatusAndPayingAnUnpaidOne() {
        State.Member m = buyer();
        State.Order other = order(m, "2003", 1, State.ORDER_NEW);
        // unpaid is made after other, and the pay tab lists the newer order first, so footer 0
        // there is unpaid.
        State.Order unpaid = order(m, "2003", 1, State.ORDER_NEW);
        order(m, "2003", 2, State.ORDER_PAY);
        order(m, "2003", 1, State.ORDER_SEND);
        // The tab asked for, the badges per state, each order's state and actions.
        PublishActivity p = orders("order_flag_send");
        // The badges count orders per state. The two new orders make the pay badge "2", the paid
        // one the send badge "1" and the sent one the receive badge "1". No order awaits
        // evaluation, so that badge is hidden. The await holds the checks until the counts have
        // loaded.
        await(() -> text(p, R.id.tv_publish_gain_count).equals("1"));
        assertEquals("2", text(p, R.id.tv_publish_pay_count));
        assertEquals("1", text(p, R.id.tv_publish_send_count));
        assertEquals(View.INVISIBLE, p.findViewById(R.id.tv_publish_evaluate_count).getVisibility());
        // "order_flag_send" opens the pager on page 2.
        assertEquals(2, ((ViewPager) p.findViewById(R.id.vp_publish)).getCurrentItem());
        View paid = footer(list(p, 2), 0);
        assertEquals("待发货", text(paid, R.id.tv_publish_footer_view_wait));
        // The paid order has two pieces at 29.90 each, so its footer totals ¥59.80. A paid order's
        // left button offers a return.
        assertEquals("¥59.80", text(paid, R.id.tv_publish_footer_view_price));
        assertEquals("共2件", text(paid, R.id.tv_publish_footer_view_count));
        assertEquals(p.getString(R.string.publish_total_order_back), text(paid, R.id.tv_publish_footer_view_cancel));
        tap(p, R.id.tv_publish_total);
        // The total tab lists all four seeded orders.
        assertEquals(4, list(p, 0).getAdapter().getItemCount());

        // "Pay now" on the unpaid one, from the balance.
        tap(p, R.id.tv_publish_pay);
        View bar = footer(list(p, 1), 0);
        assertEquals(p.getString(R.string.publish_total_pay_right_now), text(bar, R.id.tv_publish_footer_view_pay));
        tap(bar.findViewById(R.id.tv_publish_footer_view_pay));
        // This option pays from the balance, as the balance check below shows.
        tap(popup(R.id.rl_commodity_detail_pay_yin_lian));
        tap(popup(R.id.tv_commodity_detail_popup_pay_confirm));
        awaitToast(p.getString(R.string.toast_order_pay));
        assertEquals(State.ORDER_PAY, unpaid.order_state);
        // The expected balance is 1000 less the seeded paid and sent orders (59.80 and 29.90) and
        // this payment (29.90), which is 880.40. The orders seeded as already paid count against
        // the balance too.
        assertEquals(1000 - 29.90 - 59.80 - 29.90, m.predeposit, 0.001);
        // The wallet's log holds the payment.
        State.PdLog line = server.state().pdLog.get(server.state().pdLog.size() - 1);
        assertEquals(m.member_id, line.member_id);
        assertEquals(-29.90, line.lg_av_amount, 0.001);

        // The next sheet pays as it shows, by Alipay, which leaves the order unpaid.
        await(() -> list(p, 1).getAdapter().getItemCount() == 1);
        tap(footer(list(p, 1), 0).findViewById(R.id.tv_publish_footer_view_pay));
        tap(popup(R.id.tv_commodity_detail_popup_pay_confirm));
        awaitToast(p.getString(R.string.toast_pay_fail));
        assertEquals(State.ORDER_NEW, other.order_state);
        assertEquals(1000 - 29.90 - 59.80 - 29.90, m.predeposit, 0.001);
    }

    @Test
    public void cancelReceiveDetailAndDeliveryRecords() {
        State.Member m = buyer();
        State.Spec apples = server.state().goodsByCommonId("202").specs.get(0);
        State.Order unpaid = order(m, "2003", 3, State.ORDER_NEW);
        int stock = apples.goods_storage;
        State.Order kept = order(m, "2003", 1, State.ORDER_NEW);
        State.Order sent = order(m, "2003", 1, State.ORDER_SEND);

        // Cancel the unpaid one (its stock comes back) after declining to cancel the newer one, confirm
        // receipt of the sent one.
        PublishActivity p = orders("order_flag_pay");
        // The pay tab lists kept first (newest) and unpaid second. The first cancel is declined in
        // the dialog and the second is confirmed.
        tap(footer(list(p, 1), 0).findViewById(R.id.tv_publish_footer_view_cancel));
        tapDialog(R.id.tv_nearby_add_friend_dialog_cancel);
        tap(footer(list(p, 1), 1).findViewById(R.id.tv_publish_footer_view_cancel));
        tapDialog(R.id.tv_nearby_add_friend_dialog_confirm);
        awaitToast(p.getString(R.string.toast_order_cancel));
        assertEquals(State.ORDER_CANCEL, unpaid.order_state);
        assertEquals(State.ORDER_NEW, kept.order_state);
        // Stock is read after the three-piece order is made but before the two one-piece orders
        // take a piece each. Giving back the cancelled three pieces therefore leaves stock − 1 − 1
        // + 3 = stock + 1.
        assertEquals(stock + 1, apples.goods_storage);

        PublishActivity gain = orders("order_flag_gain");
        // On the receive tab (page 3), a sent order's left button opens its delivery records and
        // its right button confirms receipt.
        View sentBar = footer(list(gain, 3), 0);
        assertEquals(gain.getString(R.string.publish_total_look_logistics), text(sentBar, R.id.tv_publish_footer_view_cancel));
        // The delivery records, newest first.
        tap(sentBar.findViewById(R.id.tv_publish_footer_view_cancel));
        Intent track = shadowOf(gain).getNextStartedActivity();
        assertEquals(sent.order_id, track.getStringExtra("order_logistics_id"));
        // Robolectric only records a started activity, so the logistics screen is built here from
        // the recorded intent.
        LogisticsActivity logistics = start(LogisticsActivity.class, track);
        awaitToast(logistics.getString(R.string.toast_order_logistics_success));
        assertEquals("顺丰速运 : SF100" + sent.order_id, text(logistics, R.id.tv_logistics_id));
        RecyclerView records = logistics.findViewById(R.id.rv_logistics);
        // There are three records. Row 0 names the express company and a waybill built from the
        // order id.
        assertEquals(3, records.getAdapter().getItemCount());
        assertEquals("卖家已发货，顺丰速运 运单号 SF100" + sent.order_id, text(row(records, 0), R.id.tv_logistics_desc));

        tap(sentBar.findViewById(R.id.tv_publish_footer_view_pay));
        awaitToast(gain.getString(R.string.toast_order_confirm));
        assertEquals(State.ORDER_SUCCESS, sent.order_state);

        // A goods row opens the order's detail.
        PublishActivity all = orders("order_flag_total");
        // On the total tab, row 0 is sent, the newest order. Tapping its first goods row starts
        // the detail with flag 1.
        tap(row((RecyclerView) row(list(all, 0), 0).findViewById(R.id.rv_publish_item), 0));
        Intent open = shadowOf(all).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("flag", 0));
        OrderDetailActivity detail = start(OrderDetailActivity.class, open);
        awaitToast(detail.getString(R.string.toast_order_detail_success));
        assertEquals(sent.order_sn, text(detail, R.id.tv_order_detail_no));
        // Now in ORDER_SUCCESS, the order shows as awaiting evaluation. The seeded order is
        // self-pickup and was paid from the balance.
        assertEquals("待评价", text(detail, R.id.tv_order_detail_state));
        assertEquals(m.member_truename, text(detail, R.id.tv_order_detail_receiver_name));
        assertEquals("自提", text(detail, R.id.tv_order_detail_address));
        assertEquals("29.90", text(detail, R.id.tv_order_detail_actual_pay));
        assertEquals("余额支付", text(detail, R.id.tv_order_detail_pay_way));
    }

    @Test
    public void stateMovesAndCounts() {
        State.Member m = buyer();
        // These calls go straight to the signed API with the token stored for the buyer, without
        // any screen.
        Api api = APIRetrofit.getApiWithSign();
        String token = SPUtils.getString("token", "");
        State.Order paid = order(m, "2003", 1, State.ORDER_PAY);
        State.Order cancelled = order(m, "2003", 1, State.ORDER_CANCEL);
        State.Order done = order(m, "2003", 1, State.ORDER_SUCCESS);
        // Each state change is refused with a message: only new orders can be cancelled, only sent
        // ones received and only new ones paid.
        assertEquals("只能取消待付款的订单", api.cancelOrConfirmOrder(token, "order_cancel", paid.order_id).blockingFirst().getMsg());
        assertEquals("订单尚未发货", api.cancelOrConfirmOrder(token, "order_receive", paid.order_id).blockingFirst().getMsg());
        assertEquals("该订单不是待付款订单", api.orderPay(token, cancelled.order_id, "predeposit").blockingFirst().getMsg());
        assertEquals("该订单不是待付款订单", api.orderPay(token, done.order_id, "predeposit").blockingFirst().getMsg());
        // The count covers all three orders, the cancelled one included. None is new, one is paid,
        // and the finished one awaits evaluation.
        OrderCount count = api.getEachOrderCount(token).blockingFirst().getData();
        assertEquals("3", count.getAll_count());
        assertEquals("0", count.getState_new());
        assertEquals("1", count.getState_pay());
        assertEquals("1", count.getState_noeval());
        // Another buyer's order is not theirs to touch.
        buyer();
        assertEquals("订单不存在", APIRetrofit.getApiWithSign().orderDetail(SPUtils.getString("token", ""), paid.order_id)
                .blockingFirst().getMsg());
        // None of the refused calls marked paid as evaluated.
        assertFalse(paid.evaluated);
    }
}
