/*
 * Sets up the process-wide pieces at startup and keeps the application context in a static field
 * for code that has no Context of its own. Preferences, the LitePal database and the RongIM kit
 * are initialized in that order, a custom text message view is registered, and user and group info
 * providers are installed that answer the kit from locally stored friends and groups. If a saved
 * IM token exists, the app connects with it and stores the returned IM user id under "im_user_id".
 */
package com.lorrovik.shopping;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.utils.SPUtils;
import com.lorrovik.shopping.widget.MyTextMessageItemProvider;

import org.litepal.LitePal;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 应用入口：初始化偏好设置、数据库和 IM，并用保存的 IM token 重新连接
 */
public class App extends Application {

    /**
     * Set once in onCreate; getContext returns null until then.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Must run before the SPUtils.getString call further down that reads the saved IM token.
        SPUtils.init(this, getPackageName());
        LitePal.initialize(this);
        RongIM.init(this);
        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
        // 好友的昵称和头像来自本地保存的好友列表
        RongIM.setUserInfoProvider(userId -> {
            // Looks up the locally stored friend by member id; a user who is not a stored friend
            // gets null, so the kit has no name or avatar for them.
            FriendList.ListDataBean friend = SealUserInfoManager.getInstance().getFriendByID(userId);
            // An empty avatar becomes Uri.EMPTY instead of parsing an empty string.
            return friend == null ? null : new UserInfo(userId, friend.getMember_name(),
                    TextUtils.isEmpty(friend.getMember_avatar()) ? Uri.EMPTY : Uri.parse(friend.getMember_avatar()));
        }, true);
        // 群组的名称和头像来自本地保存的群组列表
        RongIM.setGroupInfoProvider(groupId -> {
            // Only the first row with this cg_id is used when there are several.
            List<Groups> groups = LitePal.where("cg_id = ?", groupId).find(Groups.class);
            return groups.isEmpty() ? null : new Group(groupId, groups.get(0).getCg_name(),
                    TextUtils.isEmpty(groups.get(0).getCg_img()) ? Uri.EMPTY : Uri.parse(groups.get(0).getCg_img()));
        }, true);
        // An empty token (never logged in, or cleared) skips connecting entirely.
        String imToken = SPUtils.getString("im_token", "");
        if (!TextUtils.isEmpty(imToken)) {
            RongIM.connect(imToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    SPUtils.putString("im_user_id", userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }

                @Override
                public void onTokenIncorrect() {

                }
            });
        }
    }
}
