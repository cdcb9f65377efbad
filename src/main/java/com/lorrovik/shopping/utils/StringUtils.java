package com.lorrovik.shopping.utils;

import com.lorrovik.shopping.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks and text helpers. The check* methods toast why the input is refused (their callers
 * just return); the is* methods only answer true or false and the screens show their own messages.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean checkMobile(String mobile) {
        return check(mobile, MOBILE, R.string.toast_check_mobile_empty, R.string.toast_check_mobile_error);
    }

    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 验证码: 4 to 6 digits.
     */
    public static boolean checkVerifyCode(String code) {
        return check(code, VERIFY_CODE, R.string.toast_check_verify_code_empty, R.string.toast_check_verify_code_error);
    }

    /**
     * 密码: 6 to 20 letters or digits.
     */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean checkEmail(String email) {
        return check(email, EMAIL, R.string.toast_check_email_empty, R.string.toast_check_email_error);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    private static boolean check(String text, Pattern pattern, int emptyToast, int errorToast) {
        if (text == null || text.isEmpty()) {
            ToastUtils.showShortToast(ResUtils.getStringRes(emptyToast));
            return false;
        }
        if (!pattern.matcher(text).matches()) {
            ToastUtils.showShortToast(ResUtils.getStringRes(errorToast));
            return false;
        }
        return true;
    }

    /**
     * True for a null or empty list.
     */
    public static <T> boolean checkIsNull(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Time left from start to end, both "yyyy-MM-dd HH:mm:ss", as "HH:mm:ss", with "N天" in front
     * when a day or more is left. A past end gives "00:00:00"; text that does not parse gives "".
     */
    public static String getTimeDifference(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long seconds;
        try {
            seconds = (format.parse(end).getTime() - format.parse(start).getTime()) / 1000;
        } catch (ParseException | NullPointerException e) {
            return "";
        }
        if (seconds < 0) {
            seconds = 0;
        }
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }
}
