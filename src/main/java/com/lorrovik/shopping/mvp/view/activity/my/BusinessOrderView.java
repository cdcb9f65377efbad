package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.BusinessOrder;

/**
 * modifyOrderSuccess passes back the id of the order it changed.
 */
public interface BusinessOrderView extends BaseView<BusinessOrder> {

    void modifyOrderSuccess(Integer orderId);
}
