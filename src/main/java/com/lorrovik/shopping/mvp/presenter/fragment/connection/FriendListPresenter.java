/*
 * Drives the friend screens by starting one API call per public method with the caller's token,
 * then handing the result to the FriendListView held in mView. Searching and adding friends go
 * through RxHelper.handleResult and a MyObserver built with a loading text from string resources.
 * The pending-request list goes through RxHelper.handleObservable and is unpacked here before it
 * reaches the view.
 */
package com.lorrovik.shopping.mvp.presenter.fragment.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.view.fragment.connection.FriendListView;

import java.util.Map;

//好友列表
public class FriendListPresenter extends BasePresenter<FriendListView> {

    public FriendListPresenter(FriendListView view) {
        super(view);
    }

    //搜索好友
    public void searchFriendByMobile(String token, String mobile) {
        e("--- SearchFriendActivity --- 开始搜索好友,手机号是 ---> " + mobile);
        mApi.searchFriendByMobile(token, mobile)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<FriendList>(getStr(R.string.load_search_friend)) {
                    @Override
                    public void next(FriendList result) {
                        e("--- SearchFriendActivity --- 搜索好友成功");
                        mView.success(result);
                    }
                });
    }

    /**
     * Reads the "status" entry of the response map and casts it to String; a non-String value
     * there throws ClassCastException, and a missing key passes null to the view.
     */
    private void dispatchNoPassFriend(Map result) {
        mView.noPassFriend((String) result.get("status"));
    }

    //申请好友列表
    public void noPassFriend(String token) {
        // The third argument is an empty string, where the other requests in this class give
        // MyObserver a loading text.
        RxHelper.handleObservable(mApi.noPassFriend(token), result -> dispatchNoPassFriend(result), "");
    }

    //发送申请
    public void addFriend(String token, String user_nickname_or_mobile) {
        e("--- NearPeopleActivity --- 开始添加好友");
        mApi.applyAddFriend(token, user_nickname_or_mobile)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_nearby_add)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- NearPeopleActivity --- 添加好友成功");
                        mView.applyAddFriendSuccess();
                    }

                    @Override
                    public void next(Object result) {
                    }
                });
    }

}
