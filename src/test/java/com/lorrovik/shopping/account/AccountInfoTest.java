/*
 * Exercises AccountInfoActivity as opened from the header of MainActivity's My tab. It covers
 * logging out, cancelling the account, and changing avatar, sex, nickname, phone and email. It
 * also covers setting login and payment passwords and the field checks of
 * ModifyAccountInfoActivity and LoginPasswordSettingActivity. Each test creates its own member
 * with newMember and checks the outcome both on screen and in the stub server's member record.
 * Robolectric does not move between activities by itself, so each screen is started by hand from
 * the intent the previous screen started, and results go back through done.
 */
package com.lorrovik.shopping.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.user.AccountInfoActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.activity.user.LoginPasswordSettingActivity;
import com.lorrovik.shopping.activity.user.ModifyAccountInfoActivity;
import com.lorrovik.shopping.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stub.server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen the My tab's header opens. */
public class AccountInfoTest extends AccountTestBase {

    /**
     * Logs m in, opens the My tab, taps its header and starts the AccountInfoActivity it launched.
     * It fails if the header started any other screen.
     */
    private AccountInfoActivity accountScreen(State.Member m) {
        MainActivity main = myTab(m);
        tap(main, R.id.rl_my_fragment_top);
        return start(AccountInfoActivity.class, next(main, AccountInfoActivity.class));
    }

    /** Leaves the account screen by its back arrow and opens it again from the My tab. */
    private AccountInfoActivity reopen(AccountInfoActivity info) {
        tap(info, R.id.iv_back);
        // The old screen's result goes back first, then a fresh AccountInfoActivity is built, so
        // what it shows comes from its own load, not from the old screen's state.
        done(mainScreen.get(), info);
        tap(mainScreen.get(), R.id.rl_my_fragment_top);
        return start(AccountInfoActivity.class, next(mainScreen.get(), AccountInfoActivity.class));
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void done(Activity caller, Activity finished) {
        // Uses the finished screen's own intent as the request, together with whatever result code
        // and data it set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The confirm button of the screen's confirm dialog. */
    private static void confirm() {
        // Takes the latest dialog, so it must be called right after the tap that shows the confirm
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nearby_add_friend_dialog_confirm).performClick();
    }

    @Test
    public void logOut() {
        AccountInfoActivity info = accountScreen(newMember("13800000401"));
        // The token is read before logging out so the server can afterwards be shown not to
        // resolve it.
        String token = SPUtils.getString("token", "");
        assertEquals("13800000401", text(info, R.id.tv_account_info_phone_number));
        tap(info, R.id.tv_account_info_logout);
        confirm();
        awaitToast("Logged out");
        await(() -> SPUtils.getString("token", "").isEmpty());
        assertFalse(SPUtils.getBoolean("login_flag", false));
        // The server has dropped the token, so memberByToken finds no member for it.
        assertNull(server.state().memberByToken(token));
        assertTrue(info.isFinishing());
        next(info, LoginActivity.class);
        // Back from the login screen the main screen is made anew on its first page: the My tab no longer shows the member.
        mainScreen.pause().stop().restart().resume();
        await(() -> text(mainScreen.get(), R.id.tv_my_fragment_name).isEmpty());
        assertEquals(0, ((ViewPager) mainScreen.get().findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void cancelTheAccount() {
        AccountInfoActivity info = accountScreen(newMember("13800000402"));
        tap(info, R.id.rl_account_info_cancellation);
        confirm();
        await(() -> SPUtils.getString("token", "").isEmpty());
        // Cancelling deletes the member on the server, so memberByMobile finds nothing.
        assertNull(member("13800000402"));
        assertFalse(SPUtils.getBoolean("login_flag", false));
        next(info, LoginActivity.class);
    }

    @Test
    public void changeAvatarAndSex() throws Exception {
        State.Member m = newMember("13800000403");
        // Sex 1 shows as Male. After the picker the server holds 2 and the screen shows Female.
        m.member_sex = "1";
        AccountInfoActivity info = accountScreen(m);
        assertEquals("Male", text(info, R.id.tv_account_info_sex));
        tap(info, R.id.rl_account_info_photo);
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.getChildAt(0).performClick();  // "Choose from album"
        // The gallery (a device) hands back a picture.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The picture is fetched from the stub server and written to the cache directory, so the
        // returned Uri points to a real file with known bytes.
        File picture = new File(info.getCacheDir(), "me.png");
        byte[] bytes = new java.net.URL(server.baseUrl() + "img/me.png").openStream().readAllBytes();
        Files.write(picture.toPath(), bytes);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitToast("Photo updated");
        // Glide shows the new picture on a later frame, which must not come after the test.
        ImageView photo = info.findViewById(R.id.iv_account_info_photo);
        awaitFrames(() -> photo.getDrawable() != null);
        // The last path segment of the server's new avator value names the upload, so the stored
        // upload can be compared byte for byte with the picked file.
        String name = m.avator.substring(m.avator.lastIndexOf('/') + 1);
        assertArrayEquals(bytes, server.state().uploads.get(name).bytes);

        tap(info, R.id.rl_account_info_sex);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Sets the first NumberPicker found in the dialog to index 1, and the positive button then
        // confirms it.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        ((android.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("Gender updated");
        assertEquals("Female", text(info, R.id.tv_account_info_sex));
        assertEquals("2", m.member_sex);
        // The reopened screen loads sex again, so Female here shows the change was stored and not
        // only drawn.
        assertEquals("Female", text(reopen(info), R.id.tv_account_info_sex));
    }

    @Test
    public void changeNicknamePhoneAndEmail() {
        State.Member m = newMember("13800000404");
        AccountInfoActivity info = accountScreen(m);
        ModifyAccountInfoActivity nick = modifyScreen(info, R.id.rl_account_info_nick_name);
        // The nickname screen opens with the member's current name in its field.
        assertEquals(m.member_truename, text(nick, R.id.et_modify_account_info));
        type(nick, R.id.et_modify_account_info, "小明");
        tap(nick, R.id.btn_modify_account_info_commit);
        awaitToast("Nickname updated");
        // The new nickname goes back to the account screen as the modify_success extra of the
        // result.
        assertEquals("小明", shadowOf(nick).getResultIntent().getStringExtra("modify_success"));
        assertEquals("小明", m.member_truename);

        ModifyAccountInfoActivity phone = modifyScreen(info, R.id.rl_account_info_phone_number);
        type(phone, R.id.et_modify_account_info, "13800000405");
        tap(phone, R.id.tv_modify_account_info_verify_code);
        awaitToast("Code sent");
        // The stub server records the last code sent to each number, so the test can type the real
        // one.
        type(phone, R.id.et_modify_account_info_verify_code, server.lastCode("13800000405"));
        tap(phone, R.id.btn_modify_account_info_commit);
        awaitToast("Phone number updated");
        assertEquals("13800000405", m.member_mobile);
        // A new phone number also replaces the stored mobile preference.
        assertEquals("13800000405", SPUtils.getString("mobile", ""));
        done(info, phone);

        ModifyAccountInfoActivity email = modifyScreen(info, R.id.rl_account_info_email);
        type(email, R.id.et_modify_account_info, "me@example.com");
        tap(email, R.id.btn_modify_account_info_commit);
        awaitToast("Email updated");
        assertEquals("me@example.com", m.member_email);
        // The email screen finishes itself after a successful update.
        assertTrue(email.isFinishing());
        done(info, email);
        // The reopened screen must show the phone and email the server now holds.
        AccountInfoActivity again = reopen(info);
        assertEquals("13800000405", text(again, R.id.tv_account_info_phone_number));
        assertEquals("me@example.com", text(again, R.id.tv_account_info_email));
    }

    @Test
    public void modifyScreensCheckTheirFields() {
        AccountInfoActivity info = accountScreen(newMember("13800000406"));
        ModifyAccountInfoActivity nick = modifyScreen(info, R.id.rl_account_info_nick_name);
        // An empty nickname is refused with a toast.
        type(nick, R.id.et_modify_account_info, "");
        tap(nick, R.id.btn_modify_account_info_commit);
        awaitToast("Enter a nickname");
        ModifyAccountInfoActivity phone = modifyScreen(info, R.id.rl_account_info_phone_number);
        // Seven digits are refused as a phone number before any code is sent.
        type(phone, R.id.et_modify_account_info, "1380000");
        tap(phone, R.id.tv_modify_account_info_verify_code);
        awaitToast("Invalid phone number");
        // 13800000001 belongs to the seeded member, so the server refuses to send a code, and the
        // toast is the server's own message.
        type(phone, R.id.et_modify_account_info, "13800000001");
        tap(phone, R.id.tv_modify_account_info_verify_code);
        awaitToast("该手机号已注册");
        // Committing with no code typed gives the missing-code toast.
        tap(phone, R.id.btn_modify_account_info_commit);
        awaitToast("Enter the verification code");
        ModifyAccountInfoActivity email = modifyScreen(info, R.id.rl_account_info_email);
        tap(email, R.id.btn_modify_account_info_commit);
        awaitToast("Enter the email");
        // me@example, which has no domain suffix, is rejected as an email.
        type(email, R.id.et_modify_account_info, "me@example");
        tap(email, R.id.btn_modify_account_info_commit);
        awaitToast("Invalid email address");
        // No modify screen may finish while one of its checks fails.
        assertFalse(nick.isFinishing() || phone.isFinishing() || email.isFinishing());
    }

    @Test
    public void setLoginAndPaymentPasswords() {
        State.Member m = newMember("13800000407");
        AccountInfoActivity info = accountScreen(m);
        tap(info, R.id.rl_account_info_login_code);
        LoginPasswordSettingActivity login = start(LoginPasswordSettingActivity.class, next(info, LoginPasswordSettingActivity.class));
        // The screen shows the member's phone number as the account.
        assertEquals("13800000407", text(login, R.id.tv_login_password_setting_account));
        type(login, R.id.et_login_password_setting_password, "secret777");
        type(login, R.id.et_login_password_setting_confirm, "secret777");
        tap(login, R.id.btn_login_password_setting_account_commit);
        awaitToast("Login password set");
        // The stub server keeps the password as typed, so it can be compared directly.
        assertEquals("secret777", m.password);

        tap(info, R.id.rl_account_info_pay_code);
        LoginPasswordSettingActivity pay = start(LoginPasswordSettingActivity.class, next(info, LoginPasswordSettingActivity.class));
        // Opened from the payment row, the same activity shows the transaction code field.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_transaction_code).getVisibility());
        // No commit tap comes before the toast, so filling the six-digit code view submits it by
        // itself.
        type(pay, R.id.vcv_login_password_setting_code, "654321");
        awaitToast("Payment password set");
        assertEquals("654321", m.member_paypwd);
    }

    @Test
    public void loginPasswordChecksItsFields() {
        AccountInfoActivity info = accountScreen(newMember("13800000408"));
        tap(info, R.id.rl_account_info_login_code);
        LoginPasswordSettingActivity login = start(LoginPasswordSettingActivity.class, next(info, LoginPasswordSettingActivity.class));
        // Each row holds a password, a confirmation and the expected toast. abc123 is too short,
        // abc-12345 has a hyphen, and abc12345 is valid but either unconfirmed or confirmed with a
        // different value.
        String[][] cases = {{"", "", "Enter the password"}, {"abc123", "", "Password has the wrong length"},
                {"abc-12345", "", "Invalid password format"}, {"abc12345", "", "Confirm the password"},
                {"abc12345", "abc12399", "Passwords do not match"}};
        for (String[] c : cases) {
            type(login, R.id.et_login_password_setting_password, c[0]);
            type(login, R.id.et_login_password_setting_confirm, c[1]);
            tap(login, R.id.btn_login_password_setting_account_commit);
            awaitToast(c[2]);
        }
        // None of the cases may change the server's copy, so the seed password abc12345 is still
        // in place.
        assertEquals("abc12345", member("13800000408").password);
    }

    /**
     * Taps a row of the account screen and starts the ModifyAccountInfoActivity it launched. The
     * row decides which field that screen edits.
     */
    private static ModifyAccountInfoActivity modifyScreen(AccountInfoActivity info, int row) {
        tap(info, row);
        return start(ModifyAccountInfoActivity.class, next(info, ModifyAccountInfoActivity.class));
    }

    /**
     * Searches depth first from view itself and returns the first view of class cls, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
