/*
 * Resolves colour, drawable and string resources through the application context from App, so
 * callers need no Context of their own.
 */
package com.lorrovik.shopping.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.lorrovik.shopping.App;

/**
 * 资源获取, from the application context.
 */
public class ResUtils {

    public static int getColorRes(int resId) {
        return ContextCompat.getColor(App.getContext(), resId);
    }

    public static Drawable getDrawableRes(int resId) {
        return ContextCompat.getDrawable(App.getContext(), resId);
    }

    public static String getStringRes(int resId) {
        return App.getContext().getString(resId);
    }
}
