// Stand-in for the Umeng share SDK (not served by any registry): third-party sign-in is a service that
// is not rebuilt, so every request answers through the caller's listener, on the main thread, with a
// plain account of this device for that platform (ids, name, avatar under the backend's picture path).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No platform app was started, so no result belongs to this API.
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerAccount(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerAccount(platform, ACTION_GET_PROFILE, listener);
    }

    private void answerAccount(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        String app = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "qq" : "wechat";
        Map<String, String> account = new HashMap<>();
        account.put("openid", app + "-openid-device");
        account.put("unionid", app + "-unionid-device");
        account.put("name", app.equals("qq") ? "QQ user" : "WeChat user");
        account.put("gender", "");
        account.put("iconurl", System.getProperty("api.server", "http://127.0.0.1/") + "img/" + app + "-avatar.png");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, action, account);
        });
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        String app = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "QQ" : "WeChat";
        return new Throwable(app + " is not installed");
    }
}
