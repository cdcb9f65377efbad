/*
 * Fetches invite data for the token and passes the response map to InviteCodeView.success
 * unchanged. Unlike most presenters here, its MyObserver is built with no string argument, and it
 * writes no log lines.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.activity.my.InviteCodeView;

import java.util.Map;

/**
 * @ClassName InviteCodePresenter
 * @Description 邀请码 - P层
 */

public class InviteCodePresenter extends BasePresenter<InviteCodeView> {

    public InviteCodePresenter(InviteCodeView view) {
        super(view);
    }

    public void getInviteData(String token) {
        mApi.inviteCodeData(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>() {
                    @Override
                    public void next(Map<String, String> result) {
                        mView.success(result);
                    }
                });
    }
}
