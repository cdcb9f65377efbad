/*
 * Fetches the per-status order counts without RxHelper, checking the raw HttpResult here. The
 * request runs on the io scheduler, and each result is handed to handleEachOrderCount on the
 * Android main thread.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.OrderCount;
import com.lorrovik.shopping.mvp.view.activity.my.PublishView;
import com.lorrovik.shopping.utils.AppUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PublishPresenter extends BasePresenter<PublishView> {
    public PublishPresenter(PublishView view) {
        super(view);
    }

    /**
     * 获取各个状态订单的数量
     */
    public void getEachOrderCount(String token) {
        // The Disposable is added to mDisposableList. Errors are only printed, so a failed request
        // gives the view no callback.
        mDisposableList.add(mApi.getEachOrderCount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleEachOrderCount, Throwable::printStackTrace));
    }

    /**
     * 处理各个状态的订单的数量
     */
    private void handleEachOrderCount(HttpResult result) throws Exception {
        // On success, getData is cast to OrderCount. A ret_code of 0 shows the server message, and
        // -1 shows the expired-login toast and calls AppUtils.clear. Any other code is ignored.
        if (result.isSuccess()) {
            mView.eachOrderCount((OrderCount) result.getData());
        } else if (result.getRet_code() == 0) {
            ToastUtils.showShortToast(result.getMsg());
        } else if (result.getRet_code() == -1) {
            ToastUtils.showShortToast(ResUtils.getStringRes(R.string.toast_login_out_of_date));
            AppUtils.clear();
        }
    }
}
