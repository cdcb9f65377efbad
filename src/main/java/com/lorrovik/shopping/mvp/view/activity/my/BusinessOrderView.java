package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.BusinessOrder;

/**
 * modifyOrderSuccess passes back the string resource id of the success toast.
 */
public interface BusinessOrderView extends BaseView<BusinessOrder> {

    void modifyOrderSuccess(Integer toastRes);
}
