/*
 * Runs requests through RxHelper.handleResult and RxHelper.MyObserver against the StubServer and
 * checks what the app does when an answer fails. On failure the server's message appears as a
 * toast. An unknown token empties the stored token and starts LoginActivity. A missing or wrong
 * sign is refused. It also checks that MD5Utils builds the same request sign as StubServer.sign,
 * both from a map and from parallel key and value lists. Each test first shows the splash screen
 * and logs a member in, so a top activity and a valid token exist before any request.
 */
package com.lorrovik.shopping;

import com.lorrovik.shopping.activity.SplashActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** RxHelper's failing ret_code paths against the stand-in, and the request sign agreeing with it. */
public class RxHelperTest extends AppTestBase {

    /**
     * Token of the member logged in by showScreen, for the tests that need a valid token.
     */
    private String token;

    @Before
    public void showScreen() {
        // RxHelper binds each request to the top BaseActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        token = login("13800000001");
    }

    /**
     * Subscribes with an observer that ignores success, so a test sees only what the failure
     * handling does: a toast, a cleared login or a started screen.
     */
    private <T> void request(Observable<HttpResult<T>> observable) {
        observable.compose(RxHelper.handleResult()).subscribe(new RxHelper.MyObserver<T>() {
            @Override
            public void next(T t) {
            }
        });
    }

    @Test
    public void failureShowsServerMessage() {
        // The wrong password makes the server fail the login, and the toast must be the server's
        // message text exactly as sent.
        request(APIRetrofit.getApiWithSign().login("13800000001", "wrong1234", "", "", ""));
        awaitToast("密码错误");
    }

    @Test
    public void unknownTokenClearsLoginAndOpensLogin() {
        // The server does not know this token, so the login-expired toast must appear, the stored
        // token must end up empty and LoginActivity must be the next started screen.
        request(APIRetrofit.getApiWithSign().signIn("no-such-token"));
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.toast_login_out_of_date));
        assertEquals("", SPUtils.getString("token", ""));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingAndWrongSignAreRefused() {
        // getApiWithoutSign sends no sign field, so this request is refused. The next one sends
        // the sign 0123, which the server rejects as incorrect.
        request(APIRetrofit.getApiWithoutSign().signIn(token));
        awaitToast("未携带签名");
        request(APIRetrofit.getApiWithoutSign().modifyPhoto(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("sign", "0123").build()));
        awaitToast("签名不正确");
    }

    @Test
    public void signAgreesWithServer() {
        Map<String, String> params = new HashMap<>();
        params.put("member_name", "小明");
        params.put("type", "2");
        params.put("email", "");
        // The map includes an empty value. The second check gives the keys in a different order
        // than they were put, and must still match the server's sign.
        assertEquals(StubServer.sign(params), MD5Utils.getMD5Str(params));
        assertEquals(StubServer.sign(params), MD5Utils.encrypt(Arrays.asList("type", "member_name", "email"),
                Arrays.asList("2", "小明", "")));
        // A multipart body that already holds the token gets it a second time from the interceptor.
        request(APIRetrofit.getApiWithSign().modifyPhoto(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("member_truename", "Neo").build()));
        // The change shows only in the server's state, so await polls until the member's name
        // becomes Neo.
        await(() -> "Neo".equals(server.state().memberByMobile("13800000001").member_truename));
    }
}
