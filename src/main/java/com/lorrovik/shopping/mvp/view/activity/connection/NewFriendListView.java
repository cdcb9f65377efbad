/*
 * New-friend list callbacks: BaseView carries a List of NewFriend, and agreeNewFriendSuccess
 * passes back a memberId string.
 */
package com.lorrovik.shopping.mvp.view.activity.connection;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.connection.NewFriend;

import java.util.List;

public interface NewFriendListView extends BaseView<List<NewFriend>> {

    void agreeNewFriendSuccess(String memberId);

}
