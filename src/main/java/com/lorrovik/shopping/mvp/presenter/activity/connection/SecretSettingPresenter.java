/*
 * Reads and updates privacy settings for CommonView, with both operations reporting through
 * success(). Updating sends a type plus two display statuses and, on completion, passes the nearby
 * status back. Reading passes the emitted Map<String, Integer> as it is. Both reach the same
 * callback, so the argument's type is the only sign of which call finished.
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.CommonView;

import java.util.Map;

/**
 * 隐私设置 P层
 */

public class SecretSettingPresenter extends BasePresenter<CommonView> {
    public SecretSettingPresenter(CommonView view) {
        super(view);
    }

    //开始隐私修改
    public void secretSetting(String token, Integer type, Integer friendDisplayStatus, Integer nearbyDisplayStatus) {
        // All three Integers go to mApi unchanged; friendDisplayStatus is never reported back to
        // the view.
        mApi.secretSetting(token, type, friendDisplayStatus, nearbyDisplayStatus).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        // Both branches pass nearbyDisplayStatus itself, so success() receives the submitted
                        // Integer or null.
                        super.onComplete();
                        if (nearbyDisplayStatus != null) {
                            mView.success(nearbyDisplayStatus);
                        } else {
                            mView.success(null);
                        }
                    }
                });
    }

    //获取隐私详情
    public void getSecretSetting(String token) {
        mApi.getSecretSetting(token).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, Integer>>() {
                    @Override
                    public void next(Map<String, Integer> map) {
                        // The map is passed whole; no keys are read here.
                        mView.success(map);
                    }
                });
    }

}
