/*
 * Drives the sign-up, password-setting and password-recovery screens through the AccountTestBase
 * helpers: it types into fields, taps buttons and waits for the toast each step shows. The passing
 * paths type the code read back with server.lastCode, then check the member record that member
 * returns. The check tests walk one field at a time through failing inputs and end by asserting
 * the screen is not finishing. Each later screen is built from the Intent that next returns for
 * the screen before it, so a path only works in the order of its taps.
 */
package com.lorrovik.shopping.account;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.WebActivity;
import com.lorrovik.shopping.activity.user.FindBackPasswordActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.activity.user.RegisterActivity;
import com.lorrovik.shopping.activity.user.RegisterNextActivity;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Register and set the password, recover a forgotten password. */
public class RegisterTest extends AccountTestBase {

    /**
     * Reaches the register screen the way a user does, through the login screen's register link,
     * so every test that starts here also depends on that link.
     */
    private RegisterActivity registerScreen() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.tv_login_register_right_now);
        return start(RegisterActivity.class, next(login, RegisterActivity.class));
    }

    @Test
    public void registerAndSetThePassword() {
        RegisterActivity register = registerScreen();
        type(register, R.id.et_register_phone_number, "13800000201");
        tap(register, R.id.tv_register_get_code);
        awaitToast("Code sent");
        // The code typed is the one server.lastCode gives for this number, so the get-code tap and
        // its toast must come first.
        type(register, R.id.et_register_code, server.lastCode("13800000201"));
        type(register, R.id.et_register_recommend_phone, "100001");
        ((CheckBox) register.findViewById(R.id.cb_already_read)).setChecked(true);
        tap(register, R.id.btn_register_next_step);
        await(register::isFinishing);
        awaitToast("Signed up");
        // Typing "100001" as the recommender leaves the new member with inviter_id "1".
        assertEquals("1", member("13800000201").inviter_id);
        // The token that sign-up saved under "token" resolves in the server state to the member
        // just created.
        assertEquals(member("13800000201"), server.state().memberByToken(SPUtils.getString("token", "")));

        // The password step is built from the Intent the register screen started before it
        // finished.
        RegisterNextActivity next = start(RegisterNextActivity.class, next(register, RegisterNextActivity.class));
        type(next, R.id.et_register_next_password, "newpass88");
        type(next, R.id.et_register_next_password_confirm, "newpass88");
        tap(next, R.id.btn_register_next_confirm);
        await(next::isFinishing);
        awaitToast("Password set");
        assertEquals("newpass88", member("13800000201").password);
        // Registering does not log in: the user goes back to the login screen.
        assertFalse(SPUtils.getBoolean("login_flag", false));
    }

    @Test
    public void registerChecksItsFields() {
        RegisterActivity register = registerScreen();
        // Each tap fails on the first field that is still empty or wrong, so the fields are filled
        // in form order: phone, code, agreement.
        tap(register, R.id.btn_register_next_step);
        awaitToast("Enter the phone number");
        // A number starting with 2 is refused as invalid, while the same digits starting with 1
        // pass on to the code check.
        type(register, R.id.et_register_phone_number, "23800000202");
        tap(register, R.id.tv_register_get_code);
        awaitToast("Invalid phone number");
        type(register, R.id.et_register_phone_number, "13800000202");
        tap(register, R.id.btn_register_next_step);
        awaitToast("Enter the verification code");
        // Two digits are refused as an invalid code, but six digits pass the local check.
        type(register, R.id.et_register_code, "12");
        tap(register, R.id.btn_register_next_step);
        awaitToast("Invalid verification code");
        type(register, R.id.et_register_code, "123456");
        tap(register, R.id.btn_register_next_step);
        awaitToast("Please accept the user agreement");
        ((CheckBox) register.findViewById(R.id.cb_already_read)).setChecked(true);
        // With every local check passed, "123456" is still refused because it is not the issued
        // code, and no member exists for the number afterwards.
        tap(register, R.id.btn_register_next_step);
        awaitToast("验证码错误");
        assertNull(member("13800000202"));
        // 13800000001 is treated as already registered; the recovery test below relies on the same
        // number being known.
        type(register, R.id.et_register_phone_number, "13800000001");
        tap(register, R.id.btn_register_next_step);
        awaitToast("该手机号已注册");
        // The agreement link opens the agreement page.
        TextView secret = register.findViewById(R.id.tv_register_secret);
        ((Spanned) secret.getText()).getSpans(0, secret.length(), ClickableSpan.class)[0].onClick(secret);
        // Clicking the text's first ClickableSpan opens WebActivity with rule_flag
        // "register_rule".
        assertEquals("register_rule", next(register, WebActivity.class).getStringExtra("rule_flag"));
    }

    @Test
    public void passwordStepChecksItsFields() {
        RegisterNextActivity next = start(RegisterNextActivity.class, new Intent());
        // Each row holds password, confirmation and expected toast, and both fields are retyped
        // every round so no row depends on the one before. For example, the six-character "abc123"
        // fails on length, while the eight-character "abc12345" gets past that check to the
        // confirmation check.
        String[][] cases = {{"", "", "Enter a password"}, {"abc123", "", "Password has the wrong length"},
                {"abc 12345", "", "Invalid password format"}, {"abc12345", "", "Confirm the password"},
                {"abc12345", "abc12346", "Passwords do not match"}};
        for (String[] c : cases) {
            type(next, R.id.et_register_next_password, c[0]);
            type(next, R.id.et_register_next_password_confirm, c[1]);
            tap(next, R.id.btn_register_next_confirm);
            awaitToast(c[2]);
        }
        // No row completed the step, so the screen is still open.
        assertFalse(next.isFinishing());
    }

    @Test
    public void recoverTheForgottenPassword() {
        // The member must exist first, because recovery refuses unknown numbers, as
        // recoveryChecksItsFields shows.
        newMember("13800000203");
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.tv_login_find_back_password);
        FindBackPasswordActivity find = start(FindBackPasswordActivity.class, next(login, FindBackPasswordActivity.class));
        type(find, R.id.et_find_back_password_phone_number, "13800000203");
        tap(find, R.id.tv_find_back_password_get_code);
        awaitToast("Code sent");
        type(find, R.id.et_find_back_password_code, server.lastCode("13800000203"));
        type(find, R.id.et_find_back_password_password, "another77");
        type(find, R.id.et_find_back_password_confirm, "another77");
        tap(find, R.id.btn_find_back_password_commit);
        await(find::isFinishing);
        awaitToast("Password reset");
        assertEquals("another77", member("13800000203").password);
    }

    @Test
    public void recoveryChecksItsFields() {
        FindBackPasswordActivity find = start(FindBackPasswordActivity.class, new Intent());
        // An unknown number is refused at the get-code tap, before any code is sent.
        type(find, R.id.et_find_back_password_phone_number, "13800000209");
        tap(find, R.id.tv_find_back_password_get_code);
        awaitToast("该手机号未注册");
        type(find, R.id.et_find_back_password_phone_number, "13800000001");
        // Rows hold code, new password, confirmation and expected toast, and all three fields are
        // retyped each round. The last row passes every local check and is refused only because
        // "123456" is not an issued code.
        String[][] cases = {{"", "", "", "Enter the verification code"}, {"123456", "", "", "Enter a new password"},
                {"123456", "abc12", "", "Password must be 6-16 characters"},
                {"123456", "abc_12345", "", "Password must contain letters"},
                {"123456", "abc12345", "", "Password must be 6-16 characters"},
                {"123456", "abc12345", "abc12346", "Passwords do not match"},
                {"123456", "abc12345", "abc12345", "验证码错误"}};
        for (String[] c : cases) {
            type(find, R.id.et_find_back_password_code, c[0]);
            type(find, R.id.et_find_back_password_password, c[1]);
            type(find, R.id.et_find_back_password_confirm, c[2]);
            tap(find, R.id.btn_find_back_password_commit);
            awaitToast(c[3]);
        }
        assertFalse(find.isFinishing());
    }
}
