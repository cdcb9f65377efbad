/*
 * Finds nearby people and sends friend requests for NearByView. Both requests go through
 * RxHelper.handleResult() and a MyObserver given a string resource text. The nearby result is
 * passed whole to success(). The friend request reports through applyAddFriendSuccess() once the
 * stream completes.
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.connection.NearBy;
import com.lorrovik.shopping.mvp.view.activity.connection.NearByView;

/**
 * 附近的人 P层
 */

public class NearByPresenter extends BasePresenter<NearByView> {
    public NearByPresenter(NearByView view) {
        super(view);
    }

    //开始获取附近的人
    public void nearBy(String token, String longitude, String latitude, Integer page) {
        e("--- NearPeopleActivity --- 开始获取附近的人");
        // Coordinates are sent as strings and page is passed on as given. The NearBy result
        // goes to success().
        mApi.nearbyList(token, longitude, latitude, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<NearBy>(getStr(R.string.load_nearby)) {
                    @Override
                    public void next(NearBy nearBy) {
                        e("--- NearPeopleActivity --- 获取附近的人成功");
                        mView.success(nearBy);
                    }
                });
    }

    //开始添加好友
    public void addFriend(String token, String friend_id) {
        e("--- NearPeopleActivity --- 开始添加好友");
        // friend_id is not reported back, so the view is not told which user the request was for.
        mApi.applyAddFriend(token, friend_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_nearby_add)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        // The view is told only after super.onComplete() has run.
                        super.onComplete();
                        e("--- NearPeopleActivity --- 添加好友成功");
                        mView.applyAddFriendSuccess();
                    }
                });
    }
}
