/*
 * User detail callbacks: UserDetail data comes through BaseView, and applyAddFriendSuccess reports
 * with no arguments.
 */
package com.lorrovik.shopping.mvp.view.activity.connection;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.connection.UserDetail;

public interface UserDetailView extends BaseView<UserDetail> {

    void applyAddFriendSuccess();

}
