/*
 * Changes the remark name for a friend, then calls CommonView.success(null) once the request
 * completes; the response body is not used.
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.CommonView;

/**
 * 备注信息 P层
 */

public class NoteInformationPresenter extends BasePresenter<CommonView> {
    public NoteInformationPresenter(CommonView view) {
        super(view);
    }

    //开始修改备注
    public void modifyRemark(String token, String friend_id, String remark) {
        e("--- NoteInformationActivity --- 开始修改备注,备注名称是 ---> " + remark);
        // The second argument is always the constant 8 here; only token, friend_id and remark come
        // from the caller.
        mApi.modifyUserRemark(token, 8, friend_id, remark).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- NoteInformationActivity --- 修改备注成功");
                        // success() gets null; the new remark is not echoed back to the view.
                        mView.success(null);
                    }
                });
    }
}
