package com.lorrovik.shopping;

import android.os.Looper;

import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend stand-in runs in-process and the app's server setting points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * ButterKnife re-enables clicks through a post: a test must not end with it pending, or later clicks do nothing.
     * Answers still on their way from io threads are let in for a moment too, so none lands in the next test's set-up.
     */
    @After
    public void idleMainLooper() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: answers arrive on io threads (bounded wait). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out; latest toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void awaitToast(String text) {
        await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Logs the member in through the stand-in's endpoint and stores the token the way LoginActivity does. */
    protected String login(String mobile) {
        String token = APIRetrofit.getApiWithSign().login(mobile, "abc12345", "", "", "").blockingFirst().getData().getToken();
        SPUtils.putString("token", token);
        SPUtils.putBoolean("login_flag", true);
        return token;
    }
}
