/*
 * Friend list contract: a BaseView typed with FriendList, plus callbacks for a successful
 * add-friend request and for noPassFriend with a message.
 */
package com.lorrovik.shopping.mvp.view.fragment.connection;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;

public interface FriendListView extends BaseView<FriendList> {

    void applyAddFriendSuccess();

    void noPassFriend(String msg);

}
