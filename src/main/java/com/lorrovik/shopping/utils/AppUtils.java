/*
 * Reads this app's version code and name from the package manager and performs logout. The clear
 * method removes stored login, IM and location keys, deletes three cached LitePal tables, closes
 * activities, and opens the login screen.
 */
package com.lorrovik.shopping.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorrovik.shopping.App;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.db.connection.GroupMember;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;

import org.litepal.LitePal;

public class AppUtils {
    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        // Stays 0 if the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            versionCode = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName() {
        // Stays empty if the package lookup throws NameNotFoundException.
        String versionName = "";
        try {
            versionName = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void clear() {
        SPUtils.remove("token");
        SPUtils.remove("login_flag");
        SPUtils.remove("im_user_id");
        SPUtils.remove("im_token");
        SPUtils.remove("city");
        SPUtils.remove("province");
        SPUtils.remove("city_switch");
        //删除已经保存了的好友列表
        LitePal.deleteAll(FriendList.ListDataBean.class);
        LitePal.deleteAll(GroupMember.ListDataBean.class);
        LitePal.deleteAll(Groups.class);
        // ActivityManager.finish does not shrink its list, so the next call to getTopActivity
        // still returns the last-added activity. That activity is used both as the caller and as
        // the Context for the login intent.
        ActivityManager.finish();
        ActivityManager.getTopActivity().startActivity(new Intent(ActivityManager.getTopActivity(), LoginActivity.class));
    }
}
