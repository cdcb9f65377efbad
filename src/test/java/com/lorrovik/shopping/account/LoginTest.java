/*
 * Drives LoginActivity through logging in by password, by SMS code, and by the WeChat and QQ
 * icons. It checks the stored preferences token, login_flag, mobile and im_user_id, and the member
 * the stub server ties to the token. The third-party path binds a phone once through
 * RegisterActivity, first with a wrong code and then with the code the server sent. Later sign-ins
 * with the same account log straight in. loginChecksItsFields walks the form's checks one at a
 * time and ends with nothing stored.
 */
package com.lorrovik.shopping.account;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.activity.user.RegisterActivity;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with a password, with an SMS code, with WeChat or QQ. */
public class LoginTest extends AccountTestBase {

    /** LoginActivity as AppUtils.clear starts it: no extras; location was allowed before, so it locates at once. */
    private LoginActivity loginScreen() {
        // The permission is granted on the application before the screen starts, so the screen
        // finds it already held when it checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return start(LoginActivity.class, new Intent());
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_login_phone_number, "13800000001");
        type(login, R.id.et_login_password, "abc12345");
        tap(login, R.id.btn_login);
        await(login::isFinishing);
        // Member 1 is the seeded member 13800000001, found through the token the app stored.
        assertEquals("1", server.state().memberByToken(SPUtils.getString("token", "")).member_id);
        assertTrue(SPUtils.getBoolean("login_flag", false));
        assertEquals("13800000001", SPUtils.getString("mobile", ""));
        // The server asks for the IM login too ("imLogin"): it ran and was stored.
        assertEquals("1", SPUtils.getString("im_user_id", ""));
        awaitToast("Logged in");
    }

    @Test
    public void logInWithSmsCode() {
        newMember("13800000101");
        LoginActivity login = loginScreen();
        // Switching to code login shows the get-code control, and the password field then takes
        // the code.
        tap(login, R.id.btn_login_code_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_get_code).getVisibility());
        type(login, R.id.et_login_phone_number, "13800000101");
        tap(login, R.id.tv_login_get_code);
        awaitToast("Code sent");
        type(login, R.id.et_login_password, server.lastCode("13800000101"));
        tap(login, R.id.btn_login);
        await(login::isFinishing);
        assertEquals("13800000101", server.state().memberByToken(SPUtils.getString("token", "")).member_mobile);
    }

    @Test
    public void weChatAndQqSignInBindAPhoneOnceThenLogStraightIn() {
        // The first WeChat sign-in finds no bound phone, so a phone is bound through the register
        // screen.
        State.Member wx = signIn(R.id.iv_login_wx, "13900000009");
        assertEquals("13900000009", wx.member_mobile);
        // The server asks for the IM login too ("imLogin"): it ran and was stored.
        assertEquals(wx.member_id, SPUtils.getString("im_user_id", ""));
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main, R.id.tv_main_tab5);
        await(() -> "WeChat user".equals(text(main, R.id.tv_my_fragment_name)));
        // A second WeChat sign-in passes null, so no bind screen is expected and the same member
        // comes back.
        assertEquals(wx, signIn(R.id.iv_login_wx, null));
        // QQ binds the phone of an existing member: it logs in as that member.
        assertEquals(wx, signIn(R.id.iv_login_qq, "13900000009"));
        assertEquals(wx, signIn(R.id.iv_login_qq, null));
    }

    /** Logged out, taps WeChat or QQ; an account not yet bound is bound to the phone (a wrong code first). */
    private State.Member signIn(int icon, String phone) {
        // Removing login_flag makes the app treat the user as logged out before the login screen
        // starts.
        SPUtils.remove("login_flag");
        LoginActivity login = loginScreen();
        // The icon becomes visible only after the screen's start-up work, so it is polled for.
        await(() -> login.findViewById(icon).getVisibility() == View.VISIBLE);
        tap(login, icon);
        if (phone != null) {
            // The bind screen is started for a result, possibly after a server round trip, so the
            // test waits for it.
            await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
            Intent bind = shadowOf(login).getNextStartedActivityForResult().intent;
            RegisterActivity register = start(RegisterActivity.class, bind);
            type(register, R.id.et_register_phone_number, phone);
            tap(register, R.id.tv_register_get_code);
            awaitToast("Code sent");
            // The server refuses 000000, and the test sees that toast before typing the real code.
            type(register, R.id.et_register_code, "000000");
            ((CheckBox) register.findViewById(R.id.cb_already_read)).setChecked(true);
            tap(register, R.id.btn_register_next_step);
            awaitToast("验证码错误");
            type(register, R.id.et_register_code, server.lastCode(phone));
            tap(register, R.id.btn_register_next_step);
            await(register::isFinishing);
            // Passes back the register screen's result code with no data, after which the login
            // screen must finish.
            shadowOf(login).receiveResult(bind, shadowOf(register).getResultCode(), null);
        }
        await(login::isFinishing);
        // The member is looked up by the token the app stored, so it is the account the app
        // actually logged in as.
        return server.state().memberByToken(SPUtils.getString("token", ""));
    }

    @Test
    public void loginChecksItsFields() {
        LoginActivity login = loginScreen();
        // Each step removes the previous fault and exposes the next one: a short phone, an empty
        // phone, no password, a short password, an underscore, then a valid but wrong password
        // whose toast is the server's message.
        type(login, R.id.et_login_phone_number, "1380000");
        tap(login, R.id.btn_login);
        awaitToast("Invalid phone number");
        type(login, R.id.et_login_phone_number, "");
        tap(login, R.id.btn_login);
        awaitToast("Enter the phone number");
        type(login, R.id.et_login_phone_number, "13800000001");
        tap(login, R.id.btn_login);
        awaitToast("Enter the password");
        type(login, R.id.et_login_password, "abc123");
        tap(login, R.id.btn_login);
        awaitToast("Password has the wrong length");
        type(login, R.id.et_login_password, "abc_12345");
        tap(login, R.id.btn_login);
        awaitToast("Invalid password format");
        type(login, R.id.et_login_password, "abc123456");
        tap(login, R.id.btn_login);
        awaitToast("密码错误");
        // In code mode the password field holds the code. Empty gives the missing-code toast, and
        // the server refuses 123456.
        tap(login, R.id.btn_login_code_login);
        tap(login, R.id.btn_login);
        awaitToast("Enter the verification code");
        type(login, R.id.et_login_password, "123456");
        tap(login, R.id.btn_login);
        awaitToast("验证码错误");
        // After every refusal the screen stays open and no login is recorded.
        assertFalse(login.isFinishing());
        assertFalse(SPUtils.getBoolean("login_flag", false));
    }
}
