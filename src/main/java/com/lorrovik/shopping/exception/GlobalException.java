/*
 * Installs a process-wide handler for uncaught exceptions. It shows an error toast, closes every
 * activity through ActivityManager, waits, and then kills the process. init must be called with a
 * Context; it records the previous default handler and registers this singleton in its place. That
 * earlier handler runs only when handleException returns false, which happens only for a null
 * throwable. A separate helper gathers the app version and the Build fields into a map.
 */
package com.lorrovik.shopping.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.lorrovik.shopping.utils.ActivityManager;
import com.lorrovik.shopping.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义异常的捕获，重启app存在的BUG
 */
public class GlobalException implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads, so getInstance hands back this same object.
     */
    private static GlobalException instance = new GlobalException();

    private GlobalException(){}

    public static GlobalException getInstance(){
        if (instance == null)
            instance = new GlobalException();
        return instance;
    }

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //程序的Context对象
    private Context context;
    //用来存储设备信息和异常信息
    private Map<String, String> infoMap = new HashMap<>();

    /**
     * 初始化，设置默认的异常捕获 handler
     * @param context
     */
    public void init(Context context){
        this.context = context;
        // The current handler is saved before being replaced, so exceptions this class declines
        // can still reach it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // The default handler is reached only when handleException returns false, which here means
        // only a null throwable.
        if (!handleException(e) && defaultHandler != null){
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(t, e);
        }
    }


    /**
     * 自定义错误处理，提示后关闭所有 activity 并结束进程
     * @param ex
     * @return true:如果处理了该异常信息； 否则返回false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;

        System.out.println("异常信息是 =========== " + ex.toString());

        // A Toast needs a thread with a Looper. A fresh thread gets one with prepare, and loop
        // keeps it processing messages until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastUtils.showUnKnowErrorToast();
                Looper.loop();
            }
        }.start();

        ActivityManager.finish();   //关闭所有的 activity

        // Waits 3000 ms so the toast can appear before the process dies. An interrupt only ends
        // the wait early.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }

        // Kills this process by its own pid, followed by System.exit(0).
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        return true;
    }

    /**
     * 收集设备参数信息
     *
     */
    private void collectDeviceInfo() {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null". versionCode becomes a string
                // through concatenation.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reads each declared field of Build by reflection; get(null) reads static fields. Any
        // field that throws, for example on toString of a null value, is skipped by the empty
        // catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infoMap.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

}
