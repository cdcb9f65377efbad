/*
 * Adds no methods; it only sets BaseView's type argument to MyRefund.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.MyRefund;

public interface MyRefundView extends BaseView<MyRefund> {
}
