/*
 * Tells whether the device's active network is connected, using the app context's
 * ConnectivityManager.
 */
package com.lorrovik.shopping.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrovik.shopping.App;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both give null here, and so false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
