/*
 * Checks the coupon screen's three tabs (unused, used, expired) against vouchers written straight
 * into the server's state for a fresh member. Each voucher is made through voucher(), which also
 * records it in added so the @After step can take it out of the shared voucher list again. Tests
 * log in as the new member, build the screen, then poll a tab's fragment view, found through
 * page(), until the expected titles show. The tab order used with the pager is 0 unused, 1 used, 2
 * expired.
 */
package com.lorrovik.shopping.wallet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ShopAllCommodityListActivity;
import com.lorrovik.shopping.activity.my.CouponActivity;
import com.lorrovik.shopping.fragment.coupon.ExpiredFragment;
import com.lorrovik.shopping.fragment.coupon.UnUseFragment;
import com.lorrovik.shopping.fragment.coupon.UsedFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.server.State;

import static com.lorrovik.shopping.wallet.WalletTest.build;
import static com.lorrovik.shopping.wallet.WalletTest.newMember;
import static com.lorrovik.shopping.wallet.WalletTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons by state, and using one. */
public class CouponTest extends AppTestBase {

    /**
     * Vouchers made by this test only; vouchers put into the state by any other route are not
     * removed after the test.
     */
    private final List<State.Voucher> added = new ArrayList<>();

    /** Shop vouchers are shared by every member: leave the shops as they were. */
    @After
    public void removeVouchers() {
        synchronized (server.state()) {
            server.state().vouchers.removeAll(added);
        }
    }

    @Test
    public void useAnUnusedCouponOpensTheShopsCommodities() {
        // A new member keeps the voucher lists from being mixed up with the seeded members'
        // coupons.
        State.Member m = newMember(server.state(), null);
        voucher(m, "1", "山野茶铺满100减20", LocalDate.now().plusDays(30), false);
        login(m.member_mobile);
        CouponActivity screen = build(CouponActivity.class, new Intent());
        await(() -> texts(page(screen, UnUseFragment.class)).contains("山野茶铺满100减20"));
        // The limit line comes from voucher_t_limit, which voucher() always sets to "100".
        assertTrue(texts(page(screen, UnUseFragment.class)).contains("满100元可用"));

        // The click is made without idling the looper, because the started intent is read straight
        // from the activity's shadow.
        page(screen, UnUseFragment.class).findViewById(R.id.tv_un_use_right_now).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopAllCommodityListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("shop_id"));
        assertEquals("山野茶铺", next.getStringExtra("shop_title"));
        assertTrue(next.getBooleanExtra("shop_flag", false));
    }

    @Test
    public void eachTabListsTheCouponsOfItsState() {
        State.Member m = newMember(server.state(), null);
        State.Member other = newMember(server.state(), null);
        // Ends in 10 days and started 50 days ago, so it is current; whether it counts as used
        // depends on this member alone.
        State.Voucher shared = voucher(m, "2", "鲜果园立减5元", LocalDate.now().plusDays(10), false);
        synchronized (server.state()) {
            shared.receivers.add(other.member_id);
            shared.used.add(other.member_id);  // spent by another member: still unused for this one
        }
        voucher(m, "1", "茶铺满50减10", LocalDate.now().plusDays(10), true);
        // Ended yesterday, so it belongs only under the expired tab even though it was never used.
        voucher(m, "3", "木作满500减50", LocalDate.now().minusDays(1), false);
        login(m.member_mobile);
        CouponActivity screen = build(CouponActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.vp_coupon);
        await(() -> texts(page(screen, UnUseFragment.class)).contains("鲜果园立减5元"));
        String unused = texts(page(screen, UnUseFragment.class));
        assertFalse(unused.contains("茶铺满50减10") || unused.contains("木作满500减50"));

        // The list of a tab is awaited after switching to it, as its rows need not be there at the
        // moment the page turns.
        pager.setCurrentItem(1);
        await(() -> texts(page(screen, UsedFragment.class)).contains("茶铺满50减10"));
        String used = texts(page(screen, UsedFragment.class));
        assertFalse(used.contains("鲜果园立减5元") || used.contains("木作满500减50"));

        pager.setCurrentItem(2);
        await(() -> texts(page(screen, ExpiredFragment.class)).contains("木作满500减50"));
        String expired = texts(page(screen, ExpiredFragment.class));
        assertFalse(expired.contains("鲜果园立减5元") || expired.contains("茶铺满50减10"));
    }

    @Test
    public void eachTabLoadsMoreUpToItsLastPage() {
        State.Member m = newMember(server.state(), null);
        // 12 vouchers per state, 36 in all, so every tab has one full page of ten and a second
        // page of two.
        for (int i = 0; i < 12; i++) {
            voucher(m, "1", "未用券" + i, LocalDate.now().plusDays(10), false);
            voucher(m, "1", "已用券" + i, LocalDate.now().plusDays(10), true);
            voucher(m, "1", "过期券" + i, LocalDate.now().minusDays(1), false);
        }
        login(m.member_mobile);
        CouponActivity screen = build(CouponActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.vp_coupon);
        List<Class<? extends Fragment>> tabs = List.of(UnUseFragment.class, UsedFragment.class, ExpiredFragment.class);
        for (int t = 0; t < tabs.size(); t++) {
            Class<? extends Fragment> tab = tabs.get(t);
            pager.setCurrentItem(t);
            // Pages of ten: the second and last page comes below the first.
            await(() -> shown(screen, tab) == 10);
            ((SmartRefreshLayout) page(screen, tab).findViewById(R.id.srl_coupon)).autoLoadMore();
            await(() -> shown(screen, tab) == 12);
        }
    }

    /**
     * Counts the rows the adapter holds, not the laid-out ones; before the list gets an adapter it
     * counts 0, so await keeps polling.
     */
    private static int shown(CouponActivity screen, Class<? extends Fragment> cls) {
        RecyclerView list = page(screen, cls).findViewById(R.id.rv_coupon);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Returns the view of the first attached fragment of that class; fails the test if the
     * fragment manager holds none.
     */
    private static View page(CouponActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /**
     * Every voucher is worth "10" with a limit of "100" and runs 60 days up to end; dates go in as
     * yyyy-MM-dd from LocalDate.toString(). A used voucher has the member both as receiver and in
     * used.
     */
    private State.Voucher voucher(State.Member m, String storeId, String title, LocalDate end, boolean used) {
        State.Voucher v = new State.Voucher();
        synchronized (server.state()) {
            v.voucher_t_id = server.state().nextId();
            v.store_id = storeId;
            v.voucher_t_price = "10";
            v.voucher_t_desc = title;
            v.voucher_t_title = title;
            v.voucher_t_limit = "100";
            v.voucher_t_start_date = end.minusDays(60).toString();
            v.voucher_t_end_date = end.toString();
            v.receivers.add(m.member_id);
            if (used) v.used.add(m.member_id);
            server.state().vouchers.add(v);
        }
        // Recorded outside the lock, since added belongs to this test instance only.
        added.add(v);
        return v;
    }
}
