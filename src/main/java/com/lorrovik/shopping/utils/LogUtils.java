/*
 * Writes messages to the Android log under the single tag shopping, at error or verbose level.
 */
package com.lorrovik.shopping.utils;

import android.util.Log;

/**
 * 日志工具, all under one tag.
 */
public class LogUtils {

    private static final String TAG = "shopping";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
