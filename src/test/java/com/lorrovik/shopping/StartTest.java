/*
 * Starts the app from SplashActivity and follows it into MainActivity. After three seconds of
 * main-looper time the splash must have started MainActivity and be finishing. The main screen is
 * then built from that intent, and its title must match the stub server's seo_title. Tapping each
 * of five tab labels must move the ViewPager to that page and give the page's fragment a view. The
 * fourth label instead starts ConnectionActivity.
 */
package com.lorrovik.shopping;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.SplashActivity;
import com.lorrovik.shopping.activity.connection.ConnectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start the app. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainWhoseTabsOpen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling the main looper for three seconds of virtual time runs any posted work due by
        // then, after which MainActivity must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab shows the home page the stand-in serves.
        TextView title = main.findViewById(R.id.tv_title);
        await(() -> server.state().settings.seo_title.equals(title.getText().toString()));
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Tab 4 is left out because it starts another screen instead of turning a page, so
        // tabs[page] matches pager index page, from 0 to 4.
        int[] tabs = {R.id.tv_main_tab1, R.id.tv_main_tab2, R.id.tv_main_tab3, R.id.tv_main_tab5, R.id.tv_main_tab6};
        for (int page = 0; page < tabs.length; page++) {
            main.findViewById(tabs[page]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
            // Finds the page's fragment by the tag form android:switcher:<pager id>:<position>. A
            // null view here would mean the page never built its layout.
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + page);
            assertNotNull(fragment.getView());
        }
        // The contacts tab opens the chat module.
        main.findViewById(R.id.tv_main_tab4).performClick();
        assertEquals(ConnectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
