/*
 * Drives the points, commission and partner screens against records written straight into the
 * server's state, then checks what the screens show and what the server ends up holding. Each test
 * makes a fresh member with newMember, adds log, commission or invitation records through the
 * helpers at the end, logs in, and builds screens with the wallet test's helpers. Every read or
 * write of the server's lists happens under the lock of server.state(), since the server changes
 * them while the screens run. The await calls wait for the screens' requests to come back before
 * anything is asserted.
 */
package com.lorrovik.shopping.wallet;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.MyCommissionActivity;
import com.lorrovik.shopping.activity.my.MyIntegralActivity;
import com.lorrovik.shopping.activity.my.MyPartnerActivity;
import com.lorrovik.shopping.activity.my.RechargeActivity;
import com.lorrovik.shopping.activity.my.WithdrawActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.State;

import static com.lorrovik.shopping.wallet.WalletTest.build;
import static com.lorrovik.shopping.wallet.WalletTest.click;
import static com.lorrovik.shopping.wallet.WalletTest.newMember;
import static com.lorrovik.shopping.wallet.WalletTest.texts;
import static com.lorrovik.shopping.wallet.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points and buying points, commission and its withdrawal, and partners. */
public class IncomeTest extends AppTestBase {

    @Test
    public void pointsAndBuyingPoints() {
        // The points are set on the member directly; the two log entries below add up to the same
        // 35 (5 + 30).
        State.Member m = newMember(server.state(), null);
        m.member_points = 35;
        points(m, "每日签到", 5);
        points(m, "购物奖励", 30);
        login(m.member_mobile);
        MyIntegralActivity integral = build(MyIntegralActivity.class, new Intent());
        TextView total = integral.findViewById(R.id.tv_my_integral_integral);
        // Waits for both the total and a log entry, because both arrive from the server
        // asynchronously and the assert below needs the log list to be filled.
        await(() -> "35".equals(total.getText().toString()) && texts(integral).contains("购物奖励"));
        assertTrue(texts(integral).contains("+30"));

        click(integral, R.id.tv_my_integral_recharge);
        ShadowActivity.IntentForResult buy = shadowOf(integral).getNextStartedActivityForResult();
        assertEquals(R.string.my_integral_title, buy.intent.getIntExtra("recharge_title", 0));
        RechargeActivity recharge = build(RechargeActivity.class, buy.intent);
        type(recharge, R.id.et_recharge_input, "100");
        // Typing 100 points shows a price of 10.00, so 10 points cost 1 in money; the order
        // checked below records that 10.
        assertEquals("10.00元", ((TextView) recharge.findViewById(R.id.tv_recharge_money)).getText().toString());
        click(recharge, R.id.btn_recharge_confirm_pay);
        // Payment ends with the pay-fail toast, yet the last recharge order on the server is this
        // member's: type 1 (a points purchase, where wallet recharges in WalletTest record 0),
        // amount 10 and unpaid.
        awaitToast(recharge.getString(R.string.toast_pay_fail));
        synchronized (server.state()) {
            State.Recharge order = server.state().recharges.get(server.state().recharges.size() - 1);
            assertEquals(m.member_id, order.member_id);
            assertEquals(1, order.recharge_type);
            assertEquals(10, order.amount, 0.001);
            assertFalse(order.paid);
        }
        // An unpaid purchase leaves the points as they were.
        assertEquals(35, m.member_points);
    }

    @Test
    public void commissionWithdrawnIntoTheWallet() {
        State.Member m = newMember(server.state(), null);
        commission(m, null, 30, "1");
        commission(m, null, 5, "0");  // not settled yet
        login(m.member_mobile);
        MyCommissionActivity screen = build(MyCommissionActivity.class, new Intent());
        TextView money = screen.findViewById(R.id.tv_commission_money);
        // Only the settled commission counts, so 30.00 shows rather than 35.00.
        await(() -> "30.00".equals(money.getText().toString()));
        // 300.00 is the order amount of the settled commission, which the helper sets to 30 times
        // 10.
        assertTrue(texts(screen).contains("300.00"));

        click(screen, R.id.tv_commission_withdraw);
        // The withdraw button opens a popup of targets; the account row is chosen and confirmed,
        // which starts the withdraw screen with type 3 and the commission total as its balance.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.dl_account_rl).performClick();
        popup.getContentView().findViewById(R.id.tv_commodity_detail_popup_pay_confirm).performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(3, next.getIntExtra("withdraw_type", 0));
        assertEquals("30.00", next.getStringExtra("withdraw_money"));
        WithdrawActivity withdraw = build(WithdrawActivity.class, next);
        type(withdraw, R.id.et_with_draw_money, "10");
        type(withdraw, R.id.vcv_with_draw_code, "123456");
        click(withdraw, R.id.btn_with_draw_commit);
        awaitToast("提现成功~");
        // The result carries the commission left (30 - 10 = 20) back to the commission screen, and
        // the 10 taken lands in the member's wallet balance.
        assertEquals("20.00", shadowOf(withdraw).getResultIntent().getStringExtra("my_wallet_total_money"));
        assertEquals(10, m.predeposit, 0.001);
    }

    @Test
    public void partnersOfTwoLevels() {
        State.Member m = newMember(server.state(), null);
        // m invites first and first invites second, which gives m one partner on each level.
        State.Member first = newMember(server.state(), m);
        State.Member second = newMember(server.state(), first);
        commission(m, first, 12.5, "1");
        commission(m, second, 3, "1");
        login(m.member_mobile);
        MyPartnerActivity screen = build(MyPartnerActivity.class, new Intent());
        await(() -> texts(screen).contains("12.50"));
        assertTrue(texts(screen).contains(first.member_truename));
        // The first-level tab lists only direct invitees.
        assertFalse(texts(screen).contains(second.member_truename));

        // The second-level tab swaps the list: the 3.00 from second shows and the 12.50 from first
        // is gone.
        click(screen, R.id.tv_my_partner_second);
        await(() -> texts(screen).contains("3.00"));
        assertFalse(texts(screen).contains("12.50"));
    }

    private void points(State.Member m, String desc, int points) {
        State.PointsLog log = new State.PointsLog();
        log.member_id = m.member_id;
        log.pl_desc = desc;
        log.pl_addtime = State.now();
        log.pl_points = points;
        synchronized (server.state()) {
            server.state().pointsLog.add(log);
        }
    }

    /**
     * Adds a commission at 10 percent, so its order amount is ten times the money (12.5 gives
     * 125). A null from leaves from_member_id empty, and status "1" marks the commission as
     * settled.
     */
    private void commission(State.Member m, State.Member from, double money, String status) {
        State.Commission c = new State.Commission();
        c.member_id = m.member_id;
        c.from_member_id = from == null ? "" : from.member_id;
        c.store_name = "山野茶铺";
        c.money = money;
        c.percent = 10;
        c.order_amount = State.money(money * 10);
        c.affiliate_time = State.now();
        c.status = status;
        synchronized (server.state()) {
            server.state().commissions.add(c);
        }
    }
}
