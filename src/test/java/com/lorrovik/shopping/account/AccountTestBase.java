package com.lorrovik.shopping.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorrovik.shopping.AppTestBase;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account job tests: start a screen, type, tap, the next screen, a member of one's own. */
abstract class AccountTestBase extends AppTestBase {

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps, then lets the main looper run (ButterKnife takes one click per frame). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Like await, but lets the clock run too: pictures (Glide) arrive on later frames. */
    static void awaitFrames(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The screen this one started last, checked to be of the given class. */
    static Intent next(Activity activity, Class<? extends Activity> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The main screen myTab started last. */
    ActivityController<MainActivity> mainScreen;

    /** The member logged in, MainActivity as the splash starts it, on the My tab once the profile is in. */
    MainActivity myTab(State.Member m) {
        login(m.member_mobile);
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = mainScreen.get();
        tap(main, R.id.tv_main_tab5);
        await(() -> m.member_truename.equals(text(main, R.id.tv_my_fragment_name)));
        return main;
    }

    /** A new member with the seed password, so a test may change or delete it without touching the others. */
    State.Member newMember(String mobile) {
        synchronized (server.state()) {
            State.Member m = server.state().newMember(mobile);
            m.password = "abc12345";
            return m;
        }
    }

    State.Member member(String mobile) {
        synchronized (server.state()) {
            return server.state().memberByMobile(mobile);
        }
    }
}
