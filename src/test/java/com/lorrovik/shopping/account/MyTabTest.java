/*
 * Checks the My tab of MainActivity. A guest who taps it is sent to LoginActivity and sees the
 * profile after logging in. A member sees level, points, invite code and order badges, and
 * checking in works only once. The share, invite poster, copy, privacy, about and system
 * permission rows must open what they should. Each test uses a new member, and data such as orders
 * and points goes into the stub server's state before the screen loads it. Web pages are also
 * fetched straight from the stub server to check their content.
 */
package com.lorrovik.shopping.account;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.activity.my.AboutActivity;
import com.lorrovik.shopping.activity.my.InviteCodeActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's rows, and how a guest gets there. */
public class MyTabTest extends AccountTestBase {

    @Test
    public void guestOpensMeLogsInAndSeesTheMyTab() {
        newMember("13800000301");
        // No login is done, so the tab's requests carry no valid token.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        tap(main.get(), R.id.tv_main_tab5);
        // Both of the tab's requests answer "token" (the code's -1 path): one login screen opens.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Login expired, please log in again", ShadowToast.getTextOfLatestToast());
        Intent loginIntent = next(main.get(), LoginActivity.class);
        // A second started activity would mean each failing request had opened its own login
        // screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // The main screen is stopped as it would be behind the login screen, so the later
        // restart().resume() runs its return path.
        main.pause().stop();

        LoginActivity login = start(LoginActivity.class, loginIntent);
        type(login, R.id.et_login_phone_number, "13800000301");
        type(login, R.id.et_login_password, "abc12345");
        tap(login, R.id.btn_login);
        await(login::isFinishing);
        // Back on the main screen its pages are made anew with the new token: the My tab shows the profile.
        main.restart().resume();
        // The name checked is the one the stub server holds for the new member.
        await(() -> "用户0301".equals(text(main.get(), R.id.tv_my_fragment_name)));
    }

    @Test
    public void myTabShowsProfileLevelAndOrderBadges() {
        State.Member m = newMember("13800000302");
        m.member_points = 120;
        // Two new orders, one paid and one sent: the badges must read 2, 1 and 1, and the evaluate
        // badge stays hidden.
        int[] states = {State.ORDER_NEW, State.ORDER_NEW, State.ORDER_PAY, State.ORDER_SEND};
        // Changed under the state's own lock, the same lock newMember and member take.
        synchronized (server.state()) {
            for (int state : states) {
                State.Order o = new State.Order();
                o.order_id = server.state().nextId();
                o.buyer_id = m.member_id;
                o.store_id = "1";
                o.order_state = state;
                o.add_time = State.now();
                server.state().orders.add(o);
            }
        }
        MainActivity main = myTab(m);
        // With 120 points the header shows this level name, 120 of /500, and 120 with the points
        // suffix.
        assertEquals("银卡会员", text(main, R.id.tv_my_fragment_user));
        assertEquals("120", text(main, R.id.tv_my_fragment_current_level));
        assertEquals("/500", text(main, R.id.tv_my_fragment_total_level));
        assertEquals("120财币", text(main, R.id.tv_my_fragment_integral));
        assertEquals("Check in", text(main, R.id.tv_my_fragment_sign_in));
        assertEquals("我的邀请码: " + m.inviter_code, text(main, R.id.tv_my_fragment_invite));
        // Order counts arrive separately from the profile, so the first badge is awaited before
        // the others are read.
        await(() -> "2".equals(text(main, R.id.tv_my_fragment_pay)));
        assertEquals("1", text(main, R.id.tv_my_fragment_wait_deliver_goods));
        assertEquals("1", text(main, R.id.tv_my_fragment_already_deliver_goods));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_my_fragment_evaluate).getVisibility());
    }

    @Test
    public void signInOncePerDay() {
        State.Member m = newMember("13800000303");
        MainActivity main = myTab(m);
        tap(main, R.id.tv_my_fragment_sign_in);
        awaitToast("Checked in");
        // One check-in leaves the member with 5 points, and the second tap must not change that.
        assertEquals(5, m.member_points);
        await(() -> "5".equals(text(main, R.id.tv_my_fragment_current_level)));
        assertEquals("Checked in", text(main, R.id.tv_my_fragment_sign_in));
        tap(main, R.id.tv_my_fragment_sign_in);
        awaitToast("Already checked in today");
        assertEquals(5, m.member_points);
    }

    @Test
    public void shareTheAppAndShowTheInvitePoster() throws Exception {
        MainActivity main = myTab(newMember("13800000304"));
        tap(main, R.id.rl_my_fragment_share);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Sharing to WeChat is refused because WeChat is not installed on the device.
        popup.findViewById(R.id.ll_app_share_we_chat).performClick();
        awaitToast("WeChat is not installed");
        tap(main, R.id.rl_my_fragment_share);
        // The shop option starts InviteCodeActivity.
        popup.findViewById(R.id.ll_app_share_shop).performClick();

        InviteCodeActivity invite = start(InviteCodeActivity.class, next(main, InviteCodeActivity.class));
        ImageView poster = invite.findViewById(R.id.iv_code_invite);
        // The layout's default picture gives way to the poster (drawables of one resource share their state).
        Drawable.ConstantState placeholder = invite.getResources().getDrawable(R.mipmap.load_default, null).getConstantState();
        // awaitFrames lets later frames run. The poster counts as loaded once its drawable no
        // longer shares the placeholder's constant state.
        awaitFrames(() -> poster.getDrawable() != null && poster.getDrawable().getConstantState() != placeholder);
    }

    @Test
    public void copyTheInviteCode() {
        State.Member m = newMember("13800000305");
        MainActivity main = myTab(m);
        tap(main, R.id.tv_my_fragment_copy);
        awaitToast("Copied");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must hold exactly the member's invite code.
        assertEquals(m.inviter_code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void privacyAboutAndPermissionRows() throws Exception {
        MainActivity main = myTab(newMember("13800000306"));
        tap(main, R.id.rl_my_fragment_privacy);
        WebActivity privacy = start(WebActivity.class, next(main, WebActivity.class));
        WebView web = privacy.findViewById(R.id.web);
        // The privacy row loads the system info page with id=2 from the stub server's base URL.
        String privacyUrl = server.baseUrl() + "index.php/Api/ApiShop/sys_info_view_output?id=2";
        await(() -> privacyUrl.equals(shadowOf(web).getLastLoadedUrl()));
        // The shadow WebView records the loaded URL but renders nothing, so the page text is
        // fetched directly.
        assertTrue(page(privacyUrl).contains("用户协议与隐私声明"));

        tap(main, R.id.rl_my_fragment_about);
        AboutActivity about = start(AboutActivity.class, next(main, AboutActivity.class));
        // The about screen loads its page while it starts, so the URL is read without waiting.
        String aboutUrl = shadowOf((WebView) about.findViewById(R.id.item_list_content)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "index.php/Api/ApiShop/about_list_view_output", aboutUrl);
        assertTrue(page(aboutUrl).contains("关于我们"));

        tap(main, R.id.rl_my_fragment_system_permissions);
        Intent settings = shadowOf(main).getNextStartedActivity();
        // The permissions row opens the system's app details settings for this package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    /**
     * Reads the whole page at url as UTF-8 text, closing the stream through try-with-resources.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
