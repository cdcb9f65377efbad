/*
 * Keeps one app-wide SharedPreferences store in a static field, so init must run with a non-empty
 * name before any other call, or every put, get and remove fails on the null field. Writes throw
 * on an empty key and go through apply(), so they are saved in the background rather than before
 * the call returns. Reads with an empty key skip the store and return 0, "" or false instead of
 * the caller's default.
 */
package com.lorrovik.shopping.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 封装SharedPreferences工具类
 */
public class SPUtils {
    private static SharedPreferences sharedPreferences;
    /**
     * SharedPreferences初始化
     */
    public static void init(Context context, String spName) {
        // Only the application context is used to open the store, whatever context the caller
        // passes.
        context = context.getApplicationContext();

        if (TextUtils.isEmpty(spName)) {
            throw new RuntimeException("spName can not be null!!!");
        }else {
            sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
    }

    /**
     * 插入一个int
     */
    public static void putInt(String key, int value) {
        if(TextUtils.isEmpty(key)) {
            throw new RuntimeException("key can not be null or empty!!!");
        }else {
            sharedPreferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * 获取一个int
     */
    public static int getInt(String key, int defValue) {
        if(!TextUtils.isEmpty(key)) {
            return sharedPreferences.getInt(key, defValue);
        }else {
            // An empty key returns 0, not defValue, so getInt("", 5) gives 0.
            return 0;
        }
    }

    /**
     * 插入一个string
     */
    public static void putString(String key, String value) {
        // An empty value is rejected as well, so "" can never be stored through this method;
        // removing a key goes through remove.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            throw new RuntimeException("key or value can not be null or empty!!!");
        }else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    /**
     * 获取一个string
     */
    public static String getString(String key, String defValue) {
        if(!TextUtils.isEmpty(key)) {
            return sharedPreferences.getString(key, defValue);
        }else {
            return "";
        }
    }

    /**
     * 插入一个布尔值
     */
    public static void putBoolean(String key, Boolean value) {
        if(TextUtils.isEmpty(key)) {
            throw new RuntimeException("value can not be null!!!");
        }else {
            // A null Boolean is written as false instead of being unboxed, which would throw a
            // NullPointerException.
            if(value != null) {
                sharedPreferences.edit().putBoolean(key, value).apply();
            }else {
                sharedPreferences.edit().putBoolean(key, false).apply();
            }
        }
    }

    /**
     * 获取一个布尔值
     */
    public static Boolean getBoolean(String key, Boolean defValue) {
        if(!TextUtils.isEmpty(key)) {
            // A null default is replaced by false because the primitive getBoolean cannot take
            // null.
            if(defValue == null) {
                return sharedPreferences.getBoolean(key, false);
            } else {
                return sharedPreferences.getBoolean(key, defValue);
            }
        }else {
            return false;
        }
    }

    /**
     * 移除SharedPreferences数据
     */
    public static void remove(String key) {
        // An empty key is ignored without an error, unlike the put methods.
        if(!TextUtils.isEmpty(key)) {
            sharedPreferences.edit().remove(key).apply();
        }
    }
}
