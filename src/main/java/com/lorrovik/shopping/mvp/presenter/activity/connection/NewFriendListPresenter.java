/*
 * Lists new-friend entries and accepts a friend request for NewFriendListView. The list call hands
 * the emitted List<NewFriend> to success(). Accepting ignores emitted items and, when the stream
 * completes, passes the friend_id it was given back through agreeNewFriendSuccess().
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.connection.NewFriend;
import com.lorrovik.shopping.mvp.view.activity.connection.NewFriendListView;

import java.util.List;

/**
 * 新朋友列表 P层
 */

public class NewFriendListPresenter extends BasePresenter<NewFriendListView> {

    public NewFriendListPresenter(NewFriendListView view) {
        super(view);
    }

    //开始获取新的朋友列表
    public void newFriendList(String token) {
        e("--- NewFriendListActivity --- 开始获取新的朋友列表");
        mApi.newFriends(token).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<List<NewFriend>>(getStr(R.string.load_new_friend)) {
                    @Override
                    public void next(List<NewFriend> newFriendList) {
                        e("--- NewFriendListActivity --- 获取新的朋友列表成功");
                        // The list is forwarded as emitted, with no filtering or sorting here.
                        mView.success(newFriendList);
                    }
                });
    }

    //开始同意好友申请
    public void agreeNewFriend(String token, String friend_id) {
        e("--- NewFriendListActivity --- 开始同意好友申请,好友ID是 ---> " + friend_id);
        mApi.agreeNewFriend(token, friend_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_new_friend_pass)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- NewFriendListActivity --- 同意好友申请成功");
                        // friend_id is the method argument captured by the anonymous observer, not
                        // a value read from the response.
                        mView.agreeNewFriendSuccess(friend_id);
                    }
                });
    }
}
