/*
 * Adds no methods; it only sets BaseView's type argument to OrderDetail.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.OrderDetail;

public interface OrderDetailView extends BaseView<OrderDetail> {
}
