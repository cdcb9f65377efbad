/*
 * Extends BaseView as a raw type, so inherited generic members are erased; order counts arrive
 * through eachOrderCount.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.OrderCount;

public interface PublishView extends BaseView {

    void eachOrderCount(OrderCount data);
}
