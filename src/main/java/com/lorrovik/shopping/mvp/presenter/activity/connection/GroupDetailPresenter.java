/*
 * Handles group actions for GroupDetailView: changing group settings, dismissing the group and
 * leaving it. Settings changes go through APIRetrofit.getApiWithoutSign() with a caller-built
 * RequestBody, while dismiss and quit use mApi with a token and group id. Each action ignores
 * emitted items and reports from onComplete(), with a separate view callback per action.
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.activity.connection.GroupDetailView;

import okhttp3.RequestBody;

/**
 * 群详细信息 P层
 */

public class GroupDetailPresenter extends BasePresenter<GroupDetailView> {

    public GroupDetailPresenter(GroupDetailView view) {
        super(view);
    }

    //开始获取群组详细信息
    public void groupDetail(String token, String group_id) {
        e("--- GroupDetailActivity --- 开始获取群组详细信息");
    }

    //开始修改群组信息
    public void groupOperation(RequestBody requestBody) {
        // MyObserver is built without a text here, whereas dismiss and quit pass a string
        // resource.
        APIRetrofit.getApiWithoutSign().groupOperation(requestBody).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.groupOperationSuccess();
                    }
                });
    }

    //开始解散群组
    public void dismissGroup(String token, String group_id) {
        // dismissGroup and quitGroup differ only in the endpoint, the text given to MyObserver and
        // the view callback they trigger.
        mApi.dismissGroup(token, group_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_dismiss_group)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.dismissGroupSuccess();
                    }
                });
    }

    //开始退出群聊
    public void quitGroup(String token, String group_id) {
        mApi.quitGroup(token, group_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_quit_group)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.quitGroupSuccess();
                    }
                });
    }

}
