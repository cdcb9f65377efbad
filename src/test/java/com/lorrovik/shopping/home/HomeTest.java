/*
 * Starts MainActivity under Robolectric and checks the home tab: the first-launch privacy dialog,
 * the catalogue and where it leads, the home coupon dialog, and the update prompt. startMain
 * returns once the title reads 优选商城. dialogView finds views in dialogs that are still showing.
 * Every test but the privacy one first stores "not" under IsNew, the value agreeing saves, so
 * launches skip the agreement. Server changes, a claimed coupon or a raised version, are put back
 * in finally.
 */
package com.lorrovik.shopping.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.CommodityDetailActivity;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.ShopActivity;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.activity.business.CommodityListActivity;
import com.lorrovik.shopping.activity.my.CouponActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab as the app starts it, and the update check. */
public class HomeTest extends AppTestBase {

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.tv_title);
        await(() -> "优选商城".equals(title.getText().toString()));
        return main;
    }

    /** A view of a dialog that is showing, or null. */
    static View dialogView(int id) {
        // ShadowDialog keeps every dialog shown so far, dismissed ones too, so isShowing limits
        // the search to open ones. The first match wins, and null means no open dialog has the
        // view, which tests use to prove a dialog closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    /**
     * Idles the main looper first so the list has laid out its holders.
     * findViewHolderForAdapterPosition gives null for a row not laid out, and the click would then
     * throw. The other home tests use it too.
     */
    static void row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call reads the start after the previous
     * one.
     */
    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void privacyAgreementOnFirstLaunch() {
        MainActivity main = startMain();
        TextView content = (TextView) dialogView(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Clicks the agreement text's first ClickableSpan directly, as a tap on the link would,
        // which starts the register_rule page.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals("register_rule", agreement.getStringExtra("rule_flag"));
        // The agreement page is a WebActivity built from that intent, awaited until it loads
        // sys_info_view_output with id 2.
        WebView web = Robolectric.buildActivity(WebActivity.class, agreement).setup().get().findViewById(R.id.web);
        await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("sys_info_view_output?id=2"));

        // Agreeing stores "not" under IsNew and closes the dialog, so no open dialog holds tv_sure
        // afterwards.
        dialogView(R.id.tv_sure).performClick();
        assertEquals("not", SPUtils.getString("IsNew", ""));
        assertNull(dialogView(R.id.tv_sure));
        // Agreeing asks for the permissions location needs (LocationTest follows AMap's answer).
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // The next launch asks no more.
        startMain();
        // getShownDialogs still holds the first launch's dismissed dialog, so a count of 1 proves
        // the second launch showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_sure) != null).count());
    }

    @Test
    public void homePageShowsTheCatalogue() {
        SPUtils.putString("IsNew", "not");
        MainActivity main = startMain();
        assertEquals("茶叶/蜂蜜/坚果", ((TextView) main.findViewById(R.id.tv_business_top_search_hint_text)).getHint().toString());
        assertEquals("26℃", ((TextView) main.findViewById(R.id.tv_business_temperature)).getText().toString());
        RecyclerView categories = main.findViewById(R.id.rv_business_top_tab);
        assertEquals(3, categories.getAdapter().getItemCount());
        RecyclerView headlines = main.findViewById(R.id.rv_business_head_line);
        assertEquals(4, headlines.getAdapter().getItemCount());
        assertEquals("精选", ((TextView) main.findViewById(R.id.tv_business_title_3)).getText().toString());
        RecyclerView articles = main.findViewById(R.id.rv_business_article), goods = main.findViewById(R.id.rv_business_goods);
        // Unlike the views checked above, articles and goods are awaited until they reach 3 and 6
        // rows.
        await(() -> articles.getAdapter().getItemCount() == 3 && goods.getAdapter().getItemCount() == 6);

        // The first banner leads to its shop, a goods row to its detail, an ad slot to its themed list.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.business_banner)).getChildAt(0);
        // The ViewPager is the banner's first child, and its first child is the first page.
        banner.getChildAt(0).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shop_id"));
        row(goods, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("commodity_id"));
        main.findViewById(R.id.ll_business_hot).performClick();
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityListActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(5, hot.getIntExtra("num", 0));
        assertEquals("热销", hot.getStringExtra("commodity_title"));
        // ButterKnife takes the next click only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeCouponsAreClaimedByMembersAndSendGuestsToLogIn() {
        SPUtils.putString("IsNew", "not");
        MainActivity guest = startMain();
        // The coupon dialog shows on launch for guests too. Its first gain button, clicked without
        // login, gives the login-first toast and starts LoginActivity.
        RecyclerView coupons = (RecyclerView) dialogView(R.id.rv_home_coupon_content);
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_home_coupon_item_gain).performClick();
        assertEquals("请先登录再领取", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(guest));

        // The voucher is fetched before login so finally can take member 1 off its receivers
        // whatever fails.
        State.Voucher voucher = server.state().voucher("1");
        try {
            login("13800000001");
            MainActivity main = startMain();
            RecyclerView list = (RecyclerView) dialogView(R.id.rv_home_coupon_content);
            TextView gain = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_home_coupon_item_gain);
            gain.performClick();
            awaitToast("领取成功");
            assertTrue(voucher.receivers.contains("1"));
            // After the claim the same button reads 去使用.
            assertEquals("去使用", gainText(list));
            // Sharing the poster goes to the share stand-in and closes the dialog.
            dialogView(R.id.tv_home_coupon_invite).performClick();
            // Idling lets the dismissal run before checking that no open dialog holds the invite
            // view.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(dialogView(R.id.tv_home_coupon_invite));
            // Next time the claimed coupon leads to the coupon list.
            MainActivity again = startMain();
            RecyclerView claimed = (RecyclerView) dialogView(R.id.rv_home_coupon_content);
            assertEquals("去使用", gainText(claimed));
            // A claimed coupon's button starts CouponActivity instead of claiming again.
            claimed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_home_coupon_item_gain).performClick();
            assertEquals(CouponActivity.class.getName(), started(again));
        } finally {
            voucher.receivers.remove("1");
        }
    }

    /**
     * Reads the first coupon row's button text; the row must be laid out or the holder is null.
     */
    private static String gainText(RecyclerView coupons) {
        return ((TextView) coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_home_coupon_item_gain)).getText().toString();
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        SPUtils.putString("IsNew", "not");
        // The current version gets no prompt.
        startMain();
        // Idling runs pending work first, so the null below means no prompt rather than one not
        // yet shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogView(R.id.tv_update));
        // The settings version map is changed in place. Raising version_code from 1 to 2 makes the
        // next launch offer 1.1.0, shown as V1.1.0.
        Map<String, String> version = server.state().settings.version;
        version.put("version_code", "2");
        version.put("version", "1.1.0");
        try {
            MainActivity main = startMain();
            await(() -> dialogView(R.id.tv_update) != null);
            assertEquals("V1.1.0", ((TextView) dialogView(R.id.tv_version)).getText().toString());
            assertEquals("发现新版本", ((TextView) dialogView(R.id.tv_update_title)).getText().toString());
            dialogView(R.id.tv_update).performClick();
            // The update button starts ACTION_VIEW on the map's download_url.
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(version.get("download_url"), download.getDataString());
        } finally {
            // Restoring code 1 and 1.0.0 means later launches get no prompt.
            version.put("version_code", "1");
            version.put("version", "1.0.0");
        }
    }
}
