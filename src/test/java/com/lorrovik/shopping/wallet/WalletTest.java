/*
 * Exercises the wallet screens end to end: the balance and its log, recharges through the two
 * payment channels, binding a bank card, withdrawing to it or to an account, and the checks a
 * withdrawal passes on the screen and on the server. Each test sets the member's balance and
 * records directly in the server's state, logs in, builds screens with build and drives them with
 * click and type. It then asserts on the text of the visible views and on what the server
 * recorded. The static helpers here are shared with IncomeTest, and the state lists are read only
 * under the lock of server.state().
 */
package com.lorrovik.shopping.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.AddBankCardActivity;
import com.lorrovik.shopping.activity.my.MyWalletActivity;
import com.lorrovik.shopping.activity.my.RechargeActivity;
import com.lorrovik.shopping.activity.my.TransactionDetailActivity;
import com.lorrovik.shopping.activity.my.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and its log, recharge, withdraw and the bank card, and the withdrawal rules. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletShowsTheBalanceAndItsLog() {
        State.Member m = member(250);
        log(m, "余额充值", 300);
        log(m, "提现到支付宝 buyer@example.com", -50);
        // The screen takes its balance from the caller as an extra; 250.00 matches the member's
        // 250.
        MyWalletActivity wallet = build(MyWalletActivity.class, new Intent().putExtra("my_wallet_total_money", "250.00"));
        TextView money = wallet.findViewById(R.id.tv_my_wallet_money);
        await(() -> "250.00".equals(money.getText().toString()));

        wallet.findViewById(R.id.tv_my_wallet_detail).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TransactionDetailActivity.class.getName(), next.getComponent().getClassName());
        TransactionDetailActivity detail = build(TransactionDetailActivity.class, next);
        // Log amounts are shown signed with two decimals, so -50 appears as -50.00 and 300 as
        // +300.00.
        await(() -> texts(detail).contains("-50.00"));
        assertTrue(texts(detail).contains("+300.00"));
        assertTrue(texts(detail).contains("提现到支付宝 buyer@example.com"));
    }

    @Test
    public void rechargeThroughWeChatOrAlipayStaysUnpaid() {
        State.Member m = member(80);
        RechargeActivity recharge = build(RechargeActivity.class, new Intent().putExtra("recharge_title", R.string.my_fragment_wallet));
        // With no amount typed, the screen refuses before any order is sent.
        recharge.findViewById(R.id.btn_recharge_confirm_pay).performClick();
        awaitToast(recharge.getString(R.string.toast_recharge_money_empty));

        ((EditText) recharge.findViewById(R.id.et_charge_money)).setText("50");
        // The first tap right after build needs no looper idle; the later taps go through click so
        // that each one is taken.
        recharge.findViewById(R.id.btn_recharge_confirm_pay).performClick();  // Alipay is chosen first
        awaitToast(recharge.getString(R.string.toast_pay_fail));
        click(recharge, R.id.rl_recharge_we_chat);
        click(recharge, R.id.btn_recharge_confirm_pay);
        // Two orders show that both taps reached the server, although neither was paid.
        await(() -> recharges(m).size() == 2);

        List<State.Recharge> orders = recharges(m);
        assertEquals("alipay", orders.get(0).pay_type);
        assertEquals("wxpay", orders.get(1).pay_type);
        for (State.Recharge order : orders) {
            assertEquals(50, order.amount, 0.001);
            // Type 0 is a wallet recharge, where the points purchase in IncomeTest records 1. The
            // balance stays at 80 and the screen stays open because no payment went through.
            assertEquals(0, order.recharge_type);
            assertFalse(order.paid);
        }
        assertEquals(80, m.predeposit, 0.001);
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void withdrawToABankCardBoundFirst() {
        State.Member m = member(300);
        Intent fromWallet = new Intent().putExtra("withdraw_type", 1).putExtra("withdraw_money", "300.00");
        WithdrawActivity noCard = build(WithdrawActivity.class, fromWallet);
        // A bank card withdrawal (type 1) with no card bound makes the screen show a toast, start
        // the add-card screen and finish itself.
        awaitToast(noCard.getString(R.string.toast_with_draw_bank_card_empty));
        Intent add = shadowOf(noCard).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(noCard.isFinishing());

        AddBankCardActivity card = build(AddBankCardActivity.class, add);
        type(card, R.id.et_add_bank_card_name, "王小明");
        type(card, R.id.et_add_bank_card_mobile, "13912345678");
        type(card, R.id.et_add_bank_card_no, "6222020200112233445");
        type(card, R.id.et_add_bank_card, "工商银行");
        card.findViewById(R.id.btn_add_bank_card_add).performClick();
        awaitToast(card.getString(R.string.toast_add_bank_card_success));
        // Adding the card leads back to a withdraw screen, so a new one is built below from the
        // same wallet intent.
        assertEquals(WithdrawActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());

        WithdrawActivity withdraw = build(WithdrawActivity.class, fromWallet);
        TextView cardNo = withdraw.findViewById(R.id.tv_with_draw_card_no);
        // The new screen loads the bound card from the server; waiting for its number makes sure
        // the card has arrived before withdrawing.
        await(() -> "6222020200112233445".equals(cardNo.getText().toString()));
        assertEquals("工商银行", ((TextView) withdraw.findViewById(R.id.tv_with_draw_card_name)).getText().toString());
        // No account is typed for a bank card. 300 - 120 leaves 180, both in the result for the
        // wallet and on the server, and the cash record names the card.
        commit(withdraw, null, "120", "123456");
        awaitToast(withdraw.getString(R.string.toast_with_draw_success));
        assertEquals("180.00", shadowOf(withdraw).getResultIntent().getStringExtra("my_wallet_total_money"));
        assertEquals(180, m.predeposit, 0.001);
        assertEquals(1, cashes(m).get(0).type);
        assertEquals("6222020200112233445", cashes(m).get(0).account);
    }

    @Test
    public void withdrawalsSendTheirTypeAndTheServerChecksPasswordAndBalance() {
        State.Member m = member(100);
        // Alipay (type 0) and WeChat (type 4), each with its account.
        commit(build(WithdrawActivity.class, toAccount(0, "100.00")), "buyer@example.com", "30", "123456");
        // The next screen is given 70.00 by hand, so the first withdrawal must reach the server
        // before it.
        await(() -> cashes(m).size() == 1);
        WithdrawActivity weChat = build(WithdrawActivity.class, toAccount(4, "70.00"));
        commit(weChat, "wx_buyer", "20", "123456");
        // The screen has its answer (its toast comes before the next one).
        await(weChat::isFinishing);
        // Each cash record keeps the type sent and a target that matches it: 0 goes with alipay
        // and 4 with wxpay. 100 - 30 - 20 leaves 50.
        assertEquals(0, cashes(m).get(0).type);
        assertEquals("alipay", cashes(m).get(0).target);
        assertEquals("buyer@example.com", cashes(m).get(0).account);
        assertEquals(4, cashes(m).get(1).type);
        assertEquals("wxpay", cashes(m).get(1).target);
        assertEquals(50, m.predeposit, 0.001);

        // Clears Robolectric's record of the toasts shown so far, so each await below can only be
        // matched by a toast shown after this point.
        ShadowToast.reset();
        WithdrawActivity wrongPassword = build(WithdrawActivity.class, toAccount(0, "50.00"));
        commit(wrongPassword, "buyer@example.com", "10", "654321");
        // The member's pay password is 123456, so the server refuses 654321; this screen is kept
        // and reused at the end.
        awaitToast("支付密码错误");
        // The screen still shows the balance of before; the server has less.
        WithdrawActivity overBalance = build(WithdrawActivity.class, toAccount(0, "100.00"));
        // 80 is within the 100.00 given to the screen but over the server's 50, so only the server
        // refuses it.
        commit(overBalance, "buyer@example.com", "80", "123456");
        awaitToast("余额不足");
        assertFalse(overBalance.isFinishing());
        // Over the balance shown: the screen refuses before asking.
        WithdrawActivity overShown = build(WithdrawActivity.class, toAccount(0, "50.00"));
        commit(overShown, "buyer@example.com", "60", "123456");
        // 60 is over the shown 50.00, so the screen refuses it itself.
        awaitToast(overShown.getString(R.string.toast_with_draw_over));
        // Zero written with decimals is refused too.
        commit(overShown, "buyer@example.com", "0.00", "123456");
        awaitToast(overShown.getString(R.string.toast_with_draw_money_zero));
        // None of the refusals above changed the balance or added a cash record.
        assertEquals(50, m.predeposit, 0.001);
        assertEquals(2, cashes(m).size());
        // A refused withdrawal can be sent again from its screen.
        commit(wrongPassword, "buyer@example.com", "10", "123456");
        // With the right password the same screen succeeds and finishes, leaving 50 - 10 = 40.
        await(wrongPassword::isFinishing);
        assertEquals(40, m.predeposit, 0.001);
    }

    /**
     * withdraw_money is the balance the screen checks amounts against. withdraw_to_account true is
     * used for the Alipay and WeChat cases, where an account is typed.
     */
    private static Intent toAccount(int type, String balance) {
        return new Intent().putExtra("withdraw_type", type).putExtra("withdraw_money", balance).putExtra("withdraw_to_account", true);
    }

    /**
     * A null account leaves the account field untouched, as bank card withdrawals use the bound
     * card instead.
     */
    private static void commit(WithdrawActivity screen, String account, String money, String payPassword) {
        if (account != null) type(screen, R.id.et_with_draw_account, account);
        type(screen, R.id.et_with_draw_money, money);
        type(screen, R.id.vcv_with_draw_code, payPassword);
        screen.findViewById(R.id.btn_with_draw_commit).performClick();
    }

    // Helpers: a fresh member logged in, state reads under the server's lock, screens and texts.

    private State.Member member(double balance) {
        // A fresh member with this wallet balance, logged in so that the screens act for them.
        State.Member m = newMember(server.state(), null);
        m.predeposit = balance;
        login(m.member_mobile);
        return m;
    }

    /** A new member with the seed's passwords, invited by inviter (or nobody). */
    public static State.Member newMember(State st, State.Member inviter) {
        // Holding the state's lock makes the check for a free mobile number and the creation of
        // the member one step against other writers.
        synchronized (st) {
            String mobile;
            // Draws an 11-digit number from 13910000000 to 13999999999 (10000000 plus 0 to
            // 89999999), and draws again while it is taken, so members never share a mobile.
            do mobile = "139" + (10000000 + new Random().nextInt(90000000)); while (st.memberByMobile(mobile) != null);
            State.Member m = st.newMember(mobile);
            m.password = "abc12345";
            // This is the pay password the withdrawal tests type.
            m.member_paypwd = "123456";
            // inviter_id builds the partner levels that IncomeTest checks.
            if (inviter != null) m.inviter_id = inviter.member_id;
            return m;
        }
    }

    /**
     * Adds a wallet log entry; a negative amount is money going out.
     */
    private void log(State.Member m, String desc, double amount) {
        State.PdLog l = new State.PdLog();
        l.member_id = m.member_id;
        l.lg_desc = desc;
        l.lg_add_time = State.now();
        l.lg_av_amount = amount;
        synchronized (server.state()) {
            server.state().pdLog.add(l);
        }
    }

    /**
     * Copies this member's recharges under the lock, in the order they were added, so index 0 is
     * the earliest and the copy can be read without holding the lock.
     */
    private List<State.Recharge> recharges(State.Member m) {
        List<State.Recharge> list = new ArrayList<>();
        synchronized (server.state()) {
            for (State.Recharge r : server.state().recharges) if (r.member_id.equals(m.member_id)) list.add(r);
        }
        return list;
    }

    /**
     * Works the same way as recharges, for the member's withdrawal (cash) records.
     */
    private List<State.Cash> cashes(State.Member m) {
        List<State.Cash> list = new ArrayList<>();
        synchronized (server.state()) {
            for (State.Cash c : server.state().cashes) if (c.member_id.equals(m.member_id)) list.add(c);
        }
        return list;
    }

    /**
     * Points the intent at cls, so callers can pass a bare intent or one taken from another
     * screen, then runs the activity through setup (create, start, resume, visible) before
     * returning it.
     */
    public static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Taps a view; ButterKnife takes the next tap only after the main looper ran. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The texts of the visible views, one a line. */
    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        texts(view, sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // An invisible or gone view is skipped together with all its children. EditTexts and
        // buttons are TextViews, so typed text and button labels are included too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
