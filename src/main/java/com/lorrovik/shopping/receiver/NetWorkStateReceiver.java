/*
 * Broadcast receiver that reports the return of network access to one listener. Before Lollipop it
 * checks the Wi-Fi and mobile networks itself and shows an error toast when neither is connected.
 * On newer versions it asks NetWorkUtils, and it calls the listener only after it has first seen a
 * disconnection.
 */
package com.lorrovik.shopping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.lorrovik.shopping.utils.NetWorkUtils;
import com.lorrovik.shopping.utils.ToastUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * A disconnected broadcast sets this flag, and telling the listener clears it. Repeated
     * connected broadcasts therefore give one callback per outage. For example, the sequence down,
     * up, up yields one callback. The flag stays set while no listener is attached.
     */
    private boolean pendingReconnect = false;
    //监听网络连接
    /**
     * 当有网络状态改变 的时候 要回调网络监听
     * NetWorkUtils.isNetWorkConnected() 获取网络状态信息的方法
     */


    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // The network counts as down only when each of the two is missing or not connected. On
            // this path, any connected network calls the listener on every broadcast, and the
            // pending flag is never checked.
            if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
                ToastUtils.showNetWorkErrorToast();
            } else {
                if (networkStateListener != null) {
                    networkStateListener.connection();
                }
            }
        } else {
            //21及以上的网络状态改变事件监听
            if (NetWorkUtils.isNetWorkConnected()) {
                //网络可用回调
                if (networkStateListener != null && pendingReconnect) {
                    pendingReconnect = false;
                    networkStateListener.connection();
                }
            } else
                //网络不可用
                pendingReconnect = true;
        }

    }


    //定义个 回调接口
    public interface NetWorkStateChangeListener {
        void connection();
    }

    private NetWorkStateChangeListener networkStateListener;

    public void setNetWorkStateChangeListener(NetWorkStateChangeListener netWorkStateChangeListener) {
        this.networkStateListener = netWorkStateChangeListener;
    }

}
