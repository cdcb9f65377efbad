/*
 * Group detail screen callbacks: GroupDetail data comes through BaseView, and the group operation,
 * quit and dismiss successes each report with no arguments.
 */
package com.lorrovik.shopping.mvp.view.activity.connection;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.connection.GroupDetail;

public interface GroupDetailView extends BaseView<GroupDetail> {

    void groupOperationSuccess();

    void quitGroupSuccess();

    void dismissGroupSuccess();

}
