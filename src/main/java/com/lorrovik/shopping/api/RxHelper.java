/*
 * Turns server responses wrapped in HttpResult into UI-ready Rx streams and manages one shared
 * loading dialog. handleResult is a transformer that unwraps a successful result's data and turns
 * a failed ret_code or a network exception into an ApiException. handleObservable and MyObserver
 * subscribe a request and drive the dialog. The dialog, the activity it was built from and the
 * last handleObservable subscription live in static fields shared by every caller: they are
 * created from the top activity when a request starts, finishDialog clears the dialog when it
 * ends, and destroy must run when a screen goes away. handleResult and handleObservable run the
 * request on the io scheduler and deliver on the main thread.
 */
package com.lorrovik.shopping.api;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.utils.ActivityManager;
import com.lorrovik.shopping.utils.AppUtils;
import com.lorrovik.shopping.utils.LogUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.ToastUtils;
import com.lorrovik.shopping.utils.UIUtils;
import com.lorrovik.shopping.widget.RxProgressDialog;
import com.google.gson.JsonSyntaxException;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class RxHelper {

    /**
     * Holds only the most recent handleObservable subscription; each new call overwrites it, so
     * destroy can dispose just that one.
     */
    private static Disposable mDisposable;

    /**
     * Activity the shared dialog was built from; finishDialog and destroy dismiss only while it is
     * set, and destroy clears it.
     */
    private static Activity mActivity;

    /**
     * Global switch read before each dialog is shown; it keeps the last value set for every later
     * request until changed again.
     */
    private static boolean mIsShowLoading = true;

    /**
     * Created lazily on the top activity and set to null after each finished request, so the next
     * request builds a new one for the then-current activity.
     */
    public static RxProgressDialog mLoadingDialog;

    public static void setIsShowLoading(boolean isShowLoading) {
        RxHelper.mIsShowLoading = isShowLoading;
    }

    public static boolean isShowLoading() {
        return mIsShowLoading;
    }

    @SuppressLint("CheckResult")
    public static <T> ObservableTransformer<HttpResult<T>, T> handleResult() {
        // A success with null data becomes an empty stream, so subscribers get onComplete without
        // onNext. A failure always becomes an error: ret_code 0 uses the server message, -2 and -3
        // fixed texts, and any other code the expired-token text that MyObserver.onError matches
        // on "token". The top activity is cast to BaseActivity to bind the stream to its STOP
        // event.
        return httpResultObservable -> httpResultObservable
                .flatMap((Function<HttpResult<T>, Observable<T>>) result -> {
                    if (result.isSuccess()) {
                        if (result.getData() == null) {
                            return Observable.empty();
                        } else {
                            return Observable.just(result.getData());
                        }
                    } else {
                        // Example: ret_code -3 gives an ApiException with the incorrect-signature
                        // text; ret_code 5 falls through to the last branch and reports an expired
                        // token.
                        if (result.getRet_code() == 0) {
                            return Observable.error(new ApiException(result.getMsg()));
                        } else if (result.getRet_code() == -2) {
                            return Observable.error(new ApiException("未携带签名"));
                        } else if (result.getRet_code() == -3) {
                            return Observable.error(new ApiException("签名不正确"));
                        } else {
                            return Observable.error(new ApiException("token过期"));
                        }
                    }
                }).compose(((BaseActivity) ActivityManager.getTopActivity()).bindUntilEvent(ActivityEvent.STOP))
                .onErrorResumeNext(onError())
                .subscribeOn(Schedulers.io())               //子线程访问网络
                .observeOn(AndroidSchedulers.mainThread());   //回调到主线程
    }

    /**
     * ApiExceptions from the flatMap pass through unchanged; every other throwable is replaced.
     * Unknown host or failed connection becomes the network-lost text, a socket timeout the
     * server-timeout text, anything unmatched the unknown-error text. JSON and HTTP status
     * failures get an empty message, which MyObserver.onError skips without a toast.
     */
    @NonNull
    private static <T> Function<Throwable, ObservableSource<? extends T>> onError() {
        return t -> {
            LogUtils.e("RxHelp Exception Type is " + t.toString());
            if (!(t instanceof ApiException)) {
                if ((t instanceof UnknownHostException) || (t instanceof ConnectException) || (t instanceof NetworkErrorException)) {
                    t = new ApiException("网络中断...");
                } else if (t instanceof SocketTimeoutException) {
                    t = new ApiException("服务器响应超时");
                } else if (t instanceof JsonSyntaxException) {
                    t = new ApiException("");
                } else if (t instanceof HttpException) {
                    t = new ApiException("");
                } else {
                    t = new ApiException("未知错误");
                }
            }
            return Observable.error(t);
        };
    }

    //封装返回的结果数据
    public static <T> void handleObservable(Observable<HttpResult<T>> observable, Callback<T> callback, String str) {
        // A dialog is built only if none exists yet; with no top activity no dialog is shown, but
        // the request is still subscribed below.
        mActivity = ActivityManager.getTopActivity();
        if (mActivity != null) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new RxProgressDialog(mActivity, R.style.DialogStyle);
            }
            //设置加载框的提示文字
            if (!TextUtils.isEmpty(str)) {
                mLoadingDialog.setLoadingText(str);
            }
            //显示加载对话框
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                // Shows only when loading is enabled, the dialog has a window and the activity is
                // not finishing.
                if (isShowLoading()) {
                    if (mLoadingDialog.getWindow() != null) {
                        if (!mActivity.isFinishing()) {
                            mLoadingDialog.show();
                        }
                    }
                }
            }
        }
        // This path gets the raw HttpResult and handles failures itself: ret_code 0 toasts the
        // server message, -2 and -3 are only logged, and anything else toasts a login-expired
        // message and calls AppUtils.clear. On success the callback receives getData even when it
        // is null. The dialog closes on error or on completion, and a failed result still
        // completes normally.
        mDisposable = observable.subscribeOn(Schedulers.io())               //子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())  //回调到主线程
                .subscribe(result -> {
                            if (result.isSuccess()) {
                                if (callback != null) {
                                    callback.success(result.getData());
                                }
                            } else {
                                if (result.getRet_code() == 0) {
                                    ToastUtils.showShortToast(result.getMsg());
                                } else if (result.getRet_code() == -2) {
                                    LogUtils.e("未携带签名");
                                } else if (result.getRet_code() == -3) {
                                    LogUtils.e("签名不正确");
                                } else {
                                    LogUtils.e("token过期");
                                    UIUtils.post(() -> ToastUtils.showShortToast(ResUtils.getStringRes(R.string.toast_login_out_of_date)));
                                    AppUtils.clear();
                                }
                            }
                        }, t -> {
                            // No onError mapping is applied on this path, so the toast shows the
                            // raw throwable's message.
                            finishDialog();
                            UIUtils.post(() -> ToastUtils.showShortToast(t.getMessage()));
                        },
                        () -> finishDialog());
    }

    /**
     * Dismisses a showing dialog, also while its activity is finishing. The finally block clears
     * the field in every case.
     */
    private static void finishDialog() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.isShowing()) {
                    // With mActivity null the dismiss is skipped, but the field is still cleared.
                    if (mActivity != null) {
                        mLoadingDialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLoadingDialog = null;
        }
    }

    /**
     * Called from BaseActivity.onDestroy and BaseFragment.onDestroyView. The dialog and the
     * activity reference are dropped, so the next request builds a new dialog.
     */
    public static void destroy() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                if (mActivity != null) {
                    mLoadingDialog.dismiss();
                }
            }
            mLoadingDialog = null;
        }
        mActivity = null;

        // MyObserver subscriptions are not held here. The field is reset only when the
        // subscription was still active.
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
                mDisposable = null;
            }
        }
    }

    /**
     * Receives the data of a successful handleObservable result, which may be null.
     */
    public interface Callback<T> {
        void success(T result);
    }

    /**
     * Observer for streams built with handleResult: onSubscribe shows the shared dialog, next
     * receives each item, and onError or onComplete close it. A success with null data completes
     * without calling next.
     */
    public static abstract class MyObserver<T> implements Observer<T> {

        /**
         * Null when no argument was given; a reused dialog then keeps whatever text it already
         * had.
         */
        private String mLoadingText;

        public abstract void next(T t);

        /**
         * Only the first argument is used; any extra ones are ignored.
         */
        public MyObserver(String... loadingText) {
            if (loadingText.length > 0) {
                this.mLoadingText = loadingText[0];
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            mActivity = ActivityManager.getTopActivity();
            if (mActivity != null) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = new RxProgressDialog(mActivity, R.style.DialogStyle);
                }
                //设置加载框的提示文字
                if (!TextUtils.isEmpty(mLoadingText)) {
                    mLoadingDialog.setLoadingText(mLoadingText);
                }
                //显示加载对话框
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    if (isShowLoading()) {
                        if (mLoadingDialog.getWindow() != null) {
                            // Unlike handleObservable, this does not check whether the activity is
                            // finishing before showing.
                            mLoadingDialog.show();
                        }
                    }
                }
            }
        }

        @Override
        public void onNext(T t) {
            next(t);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.e("RxHelp 请求出现异常 ---> onError , 异常信息是 ---> " + e.toString());
            finishDialog();
            // Any message containing "token" (the expired-token case from handleResult) triggers
            // the login-expired toast and AppUtils.clear; other non-empty messages are toasted as
            // is, and empty ones show nothing.
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (message.contains("token")) {
                    ToastUtils.showShortToast(ResUtils.getStringRes(R.string.toast_login_out_of_date));
                    AppUtils.clear();
                } else {
                    ToastUtils.showShortToast(message);
                }
            }
        }

        @Override
        public void onComplete() {
            // With handleResult this also runs for a success with null data, which never reaches
            // next.
            LogUtils.e("RxHelp 请求成功结束 ---> onComplete");
            finishDialog();
        }
    }

}
