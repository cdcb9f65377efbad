/*
 * Walks a member through the favourites screen: two favourite goods and one favourite shop are
 * written into the server's state, one goods is deleted by hand, the shop tab is emptied with
 * select all, and the "stroll" button leads back to shopping. After each deletion the test waits
 * for the toast and the list, then reads the member's favourites back from the state to check what
 * the server kept. The main screen is built first so that the stroll step can be seen to finish
 * the favourites screen and turn the main pager from tab 4 back to tab 0.
 */
package com.lorrovik.shopping.wallet;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.my.MyCollectionActivity;
import com.lorrovik.shopping.fragment.collection.CommodityFragment;
import com.lorrovik.shopping.fragment.collection.ShopFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stub.server.State;

import static com.lorrovik.shopping.wallet.WalletTest.build;
import static com.lorrovik.shopping.wallet.WalletTest.click;
import static com.lorrovik.shopping.wallet.WalletTest.newMember;
import static com.lorrovik.shopping.wallet.WalletTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourite commodities and shops: delete some, delete all, then go shopping. */
public class FavouriteTest extends AppTestBase {

    @Test
    public void deleteFavouritesThenGoShopping() {
        // A fresh member means only the three favourites below belong to this user.
        State.Member m = newMember(server.state(), null);
        favourite(m, "goods", "1001");
        favourite(m, "goods", "2001");
        favourite(m, "store", "2");
        login(m.member_mobile);
        MainActivity main = build(MainActivity.class, new Intent());
        ViewPager tabs = main.findViewById(R.id.vp_main);
        // Starts the main pager on tab 4 so that moving back to tab 0 later proves the stroll
        // button changed it.
        tabs.setCurrentItem(4);
        MyCollectionActivity screen = build(MyCollectionActivity.class, new Intent());
        await(() -> texts(page(screen, CommodityFragment.class)).contains("明前龙井 250g")
                && texts(page(screen, CommodityFragment.class)).contains("赣南脐橙 5斤"));

        // Manage, pick the newest (the oranges), delete.
        click(screen, R.id.tv_my_collection_manage);
        RecyclerView goods = page(screen, CommodityFragment.class).findViewById(R.id.rv_recycler_view);
        // Position 0 must be the oranges (2001) for the later check that only goods 1001 is left.
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_my_collection_item_select).performClick();
        click(screen, R.id.tv_my_collection_delete);
        awaitToast(screen.getString(R.string.toast_delete_commodity_success));
        await(() -> !texts(page(screen, CommodityFragment.class)).contains("赣南脐橙 5斤"));
        // favourites() keeps the state's list order, so this also checks the order of what
        // remains.
        assertEquals(List.of("goods 1001", "store 2"), favourites(m));

        // The shop tab: select all, delete; managing an empty list is refused.
        click(screen, R.id.rl_my_collection_shop);
        await(() -> texts(page(screen, ShopFragment.class)).contains("鲜果园"));
        click(screen, R.id.tv_my_collection_manage);
        click(screen, R.id.ll_my_collection_select_all);
        click(screen, R.id.tv_my_collection_delete);
        awaitToast(screen.getString(R.string.toast_delete_shop_success));
        await(() -> page(screen, ShopFragment.class).findViewById(R.id.ll_collection_empty).getVisibility() == View.VISIBLE);
        assertEquals(List.of("goods 1001"), favourites(m));
        // With no shop favourites left, manage is refused with a toast instead of entering edit
        // mode.
        click(screen, R.id.tv_my_collection_manage);
        awaitToast(screen.getString(R.string.toast_shop_collection_list_empty));

        page(screen, ShopFragment.class).findViewById(R.id.tv_collection_stroll).performClick();
        // The looper is run so the finish and the tab change take place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(0, tabs.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    /**
     * Same lookup as in the coupon tests: the view of the first fragment of that class, or a
     * failed test.
     */
    private static View page(MyCollectionActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /**
     * fav_time is the state's current time; the favourite is added under the state's lock, as the
     * server reads the same list.
     */
    private void favourite(State.Member m, String type, String id) {
        State.Favorite f = new State.Favorite();
        f.member_id = m.member_id;
        f.fav_type = type;
        f.fav_id = id;
        f.fav_time = State.now();
        synchronized (server.state()) {
            server.state().favorites.add(f);
        }
    }

    /**
     * Builds "type id" strings for the member's favourites only, e.g. "goods 1001", in the order
     * the state holds them.
     */
    private List<String> favourites(State.Member m) {
        List<String> list = new ArrayList<>();
        synchronized (server.state()) {
            for (State.Favorite f : server.state().favorites) if (f.member_id.equals(m.member_id)) list.add(f.fav_type + " " + f.fav_id);
        }
        return list;
    }
}
