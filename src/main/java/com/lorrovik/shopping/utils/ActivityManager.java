/*
 * Tracks activities in two independent static lists. The first is filled by addActivity and
 * removeActivity and is read by finish and getTopActivity. The second is a stack managed only by
 * pushActivity, popActivity and popAllActivity. Nothing moves entries between the two lists, so
 * each method affects only the activities added to its own list.
 */
package com.lorrovik.shopping.utils;

import android.app.Activity;

import com.lorrovik.shopping.activity.MainActivity;
import com.lorrovik.shopping.activity.connection.ConnectionActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
    public static List<Activity> list = new ArrayList<>();
    /**
     * 保存Activity的堆栈
     */
    private static ArrayList<Activity> activityStack = new ArrayList<>();

    public static void addActivity(Activity activity) {
        list.add(activity);
    }

    public static void removeActivity(Activity activity) {
        list.remove(activity);
    }

    public static void finish() {
        // Finishing does not remove entries from the list; only removeActivity does that.
        // MainActivity instances are left running.
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 获得栈顶的activity
     */
    public static Activity getTopActivity() {
        if (list.size() > 0) {
            // Returns the most recently added activity, or null when the list is empty.
            return list.get(list.size() - 1);
        }
        return null;
    }

    /**
     * 进栈
     */
    public static void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 直接关闭
     */
    public static void popActivity(Activity activity) {
        // An activity that was never pushed is neither finished nor removed.
        if (activityStack.contains(activity)) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 关闭堆栈中所有Activity
     */
    public static void popAllActivity() {
        // Resets mVpConnection to item 0 before finishing every stacked activity. Any exception is
        // printed and swallowed.
        try {
            if (ConnectionActivity.mVpConnection != null)
                ConnectionActivity.mVpConnection.setCurrentItem(0);

            for (Activity activity : activityStack) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activityStack.clear();
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
