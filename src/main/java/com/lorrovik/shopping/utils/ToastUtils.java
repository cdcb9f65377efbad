package com.lorrovik.shopping.utils;

import android.widget.Toast;

import com.lorrovik.shopping.App;

/**
 * Toast 工具. Shown on the calling thread, which needs a Looper (callers off the main thread post
 * through UIUtils or prepare one).
 */
public class ToastUtils {

    public static void showShortToast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 网络不可用
     */
    public static void showNetWorkErrorToast() {
        showShortToast("Network unavailable, please check your connection");
    }

    /**
     * 未知错误
     */
    public static void showUnKnowErrorToast() {
        showShortToast("An unexpected error occurred");
    }
}
