/*
 * Loads a user's profile and sends a friend request for UserDetailView. The profile call passes
 * the emitted UserDetail to success() through a MyObserver built without text. The friend request
 * uses the same applyAddFriend call, text resource and log lines as NearByPresenter.addFriend, and
 * reports through applyAddFriendSuccess() on completion.
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.connection.UserDetail;
import com.lorrovik.shopping.mvp.view.activity.connection.UserDetailView;

/**
 * 用户详情 P层
 */

public class UserDetailPresenter extends BasePresenter<UserDetailView> {
    public UserDetailPresenter(UserDetailView view) {
        super(view);
    }

    //开始获取用户详情
    public void userDetail(String token, String user_id) {
        e("--- UserDetailActivity --- 开始获取用户详情");
        // The token and the target user_id are both sent, and nothing is cached here, so each call
        // makes a new request.
        mApi.userInfo(token, user_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<UserDetail>() {
                    @Override
                    public void next(UserDetail userDetail) {
                        e("--- UserDetailActivity --- 获取用户详情成功");
                        mView.success(userDetail);
                    }
                });
    }

    //开始添加好友
    public void addFriend(String token, String friend_id) {
        e("--- NearPeopleActivity --- 开始添加好友");
        mApi.applyAddFriend(token, friend_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_nearby_add)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- NearPeopleActivity --- 添加好友成功");
                        mView.applyAddFriendSuccess();
                    }
                });
    }
}
