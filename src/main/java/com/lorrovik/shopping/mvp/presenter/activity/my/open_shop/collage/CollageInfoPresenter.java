/*
 * Fetches one group-buy's details for a view. collageInfo sends the token and collage_id to the
 * API, unwraps the reply with RxHelper.handleResult, and hands the parsed CollageInfo to the
 * view's success callback.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.collage;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageInfo;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage.CollageInfoView;

/**
 * 拼团信息
 */

public class CollageInfoPresenter extends BasePresenter<CollageInfoView> {
    public CollageInfoPresenter(CollageInfoView mView) {
        super(mView);
    }

    /**
     * @param token
     */
    public void collageInfo(String token, String collage_id) {
        e("--- LaunchCollageActivity --- 开始获取拼团信息,拼团ID是 ---> " + collage_id);
        // This observer is built without a loading string, unlike the list and order requests. The
        // view is told only from next, with the unwrapped data.
        mApi.collageInfo(token, collage_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CollageInfo>() {
                    @Override
                    public void next(CollageInfo collageInfo) {
                        e("--- LaunchCollageActivity --- 获取拼团信息成功");
                        mView.success(collageInfo);
                    }
                });
    }
}
