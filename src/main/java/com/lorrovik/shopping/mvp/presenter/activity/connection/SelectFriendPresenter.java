/*
 * Removes members from a group or adds members to it for CommonView, with the user ids sent as one
 * string. Both requests report from onComplete(). The argument given to success() shows which one
 * finished: null after a removal, a new Object after an add.
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.CommonView;

/**
 * 选择好友 P层
 */

public class SelectFriendPresenter extends BasePresenter<CommonView> {
    public SelectFriendPresenter(CommonView view) {
        super(view);
    }

    //开始从群组移除成员
    public void removeMembersFromGroup(String token, String group_id, String user_ids) {
        // user_ids goes through as one String, with no splitting or checking here.
        mApi.removeMembersFromGroup(token, group_id, user_ids).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_remove_member_from_group)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.success(null);
                    }
                });
    }

    //开始添加成员至群组
    public void addMembersToGroup(String token, String group_id, String user_ids) {
        mApi.addMembersToGroup(token, group_id, user_ids).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_add_member_to_group)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // A fresh non-null Object marks an add, so a null check in the view
                        // separates it from a removal.
                        mView.success(new Object());
                    }
                });
    }
}
