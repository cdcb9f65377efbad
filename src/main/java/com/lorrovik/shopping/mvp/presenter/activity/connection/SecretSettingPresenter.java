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
    public void secretSetting(String user_id, Integer type, Integer status, Integer value) {
        mApi.secretSetting(user_id, type, status, value).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        // Both branches pass value itself, so success() receives the submitted
                        // Integer or null.
                        super.onComplete();
                        if (value != null) {
                            mView.success(value);
                        } else {
                            mView.success(null);
                        }
                    }
                });
    }

    //获取隐私详情
    public void getSecretSetting(String user_id) {
        mApi.getSecretSetting(user_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, Integer>>() {
                    @Override
                    public void next(Map<String, Integer> map) {
                        mView.success(map);
                    }
                });
    }

}
