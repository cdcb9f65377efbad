/*
 * Process-wide helper that registers receivers by action string and sends broadcasts limited to
 * this app. Receivers are kept in a map by action, so destroy can unregister them with the same
 * string. Payloads travel either as Gson JSON under the "result" extra or as a plain string under
 * the "String" extra.
 */
package com.lorrovik.shopping.receiver.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 广播接收者
 * Singleton
 */
public class BroadcastManager {

    private static BroadcastManager instance;
    private Context context;

    private Map<String, BroadcastReceiver> receivers;

    /**
     * 懒汉式
     * 单例
     */
    private BroadcastManager(Context context) {
        // Keeps the application context rather than the caller's, so the singleton holds no
        // Activity.
        this.context =context.getApplicationContext();
        receivers = new HashMap<>();
    }

    public static BroadcastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager(context);
                    //双重校验锁
                }
            }
        }
        return instance;
    }

    /**
     * 对于action 添加广播接收者
     *
     * @param action   动作
     * @param receiver 广播接收者
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            // From API 33 on, the receiver is registered as not exported, so other apps cannot
            // deliver to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            // The map is updated only after registration succeeds. A second receiver for the same
            // action replaces the entry, so the first one stays registered and destroy can no
            // longer reach it.
            receivers.put(action, receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发送广播
     *
     * @param action 动作
     */
    public void sendBroadcast(String action) {
        // The literal is a String, so this call resolves to the String overload and fills the
        // "String" extra, not "result".
        sendBroadcast(action, "");
    }

    /**
     * 发送广播
     *
     * @param action 动作
     * @param value  数值
     */
    public void sendBroadcast(String action, Object value) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The value is always JSON-encoded. For example, the Integer 5 becomes the text 5, and a
        // String passed as Object gains surrounding quotes, so receivers must decode the extra as
        // JSON.
        intent.putExtra("result", new Gson().toJson(value));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 发送String
     * @param action 事件
     * @param string 文字
     */
    public void sendBroadcast(String action, String string) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("String", string);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 注销广播接受者
     *
     * @param action 动作
     */
    public void destroy(String action) {
        if (receivers != null) {
            // Removing the entry before unregistering means an unknown action, or a repeated call,
            // does nothing.
            BroadcastReceiver broadcastReceiver = receivers.remove(action);
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
            }
        }
    }
}
