/*
 * Ties a presenter to its view and collects its Rx subscriptions. The constructor stores the view
 * and calls attachView. detachView, called from BaseActivity.onDestroy, drops the view and
 * disposes every still-active subscription in mDisposableList. All presenters share one signed Api
 * instance.
 */
package com.lorrovik.shopping.base;

import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.Api;
import com.lorrovik.shopping.utils.LogUtils;
import com.lorrovik.shopping.utils.ResUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BasePresenter<V extends BaseView> {

    private static final String TAG = BasePresenter.class.getSimpleName();

    protected V mView;
    /**
     * Static, so created once when the class loads and shared by every presenter.
     */
    protected static Api mApi = APIRetrofit.getApiWithSign();

    protected WeakReference<V> mViewRef;

    protected List<Disposable> mDisposableList = new ArrayList<>();

    public BasePresenter(V view) {
        mView = view;
        attachView();
    }

    public void attachView() {
        // mView stays a strong reference next to mViewRef. detachView clears both.
        mViewRef = new WeakReference<>(mView);
        mView = mViewRef.get();
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
        }
        mView = null;
        // Only disposables that subclasses add here are disposed; null entries are skipped.
        for (Disposable disposable : mDisposableList) {
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    protected String getStr(int stringId) {
        return ResUtils.getStringRes(stringId);
    }

    protected void e(String str) {
        LogUtils.e(TAG + str);
    }

}
