/*
 * Sends a multipart POST and reports the outcome to a callback. post shows a loading dialog and
 * enqueues the request on a shared OkHttp client. It parses the answer into an HttpResult on
 * OkHttp's thread, then dismisses the dialog and calls the callback on the activity's main thread.
 */
package com.lorrovik.shopping.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.widget.RxProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts an already signed multipart form to a full URL, showing a loading dialog meanwhile.
 */
public class HttpUtils {

    /**
     * One client serves every call, with 60-second connect, read and write timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * The callback runs on the main thread: success("") when the server accepts, success(msg)
     * with the server's message when it refuses, fail() when there is no usable answer.
     */
    public static void post(Activity activity, String url, RequestBody body, String loadingText, HttpCallback<?> callback) {
        RxProgressDialog dialog = new RxProgressDialog(activity, R.style.DialogStyle);
        dialog.setLoadingText(loadingText);
        dialog.show();
        Request request = new Request.Builder().url(url).post(body).build();
        // enqueue runs the call off the main thread, so both callbacks below move to the UI thread
        // before touching the dialog or the caller.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("HttpUtils ---> " + url + " failed: " + e);
                activity.runOnUiThread(() -> {
                    dismiss(activity, dialog);
                    callback.fail();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here into json and reused for both
                // the log and the parse.
                String json = response.body() == null ? null : response.body().string();
                LogUtils.e("HttpUtils ---> " + url + " answered " + response.code() + ": " + json);
                HttpResult<?> result = null;
                // A non-2xx status or an empty body leaves result null, which ends in fail().
                if (response.isSuccessful() && !TextUtils.isEmpty(json)) {
                    try {
                        result = new Gson().fromJson(json, HttpResult.class);
                    } catch (RuntimeException e) {
                        LogUtils.e("HttpUtils ---> not an HttpResult: " + e);
                    }
                }
                // The value is copied into an effectively final local so the lambda can capture
                // it.
                HttpResult<?> answer = result;
                activity.runOnUiThread(() -> {
                    dismiss(activity, dialog);
                    if (answer == null) {
                        callback.fail();
                    } else if (answer.isSuccess()) {
                        callback.success("");
                    } else if (!TextUtils.isEmpty(answer.getMsg())) {
                        callback.success(answer.getMsg());
                    } else {
                        callback.fail();
                    }
                });
            }
        });
    }

    private static void dismiss(Activity activity, RxProgressDialog dialog) {
        // Dismisses only while the dialog is up and the activity is not finishing.
        if (dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * success gets "" when the post was accepted, otherwise the server's message.
     */
    public interface HttpCallback<T> {
        void success(String result);

        void fail();
    }
}
