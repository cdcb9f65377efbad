/*
 * Transaction detail callbacks: TransactionDetail arrives through BaseView, while a BillDetail
 * from the open_shop model package comes through billDetailSuccess.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.TransactionDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.BillDetail;

public interface TransactionDetailView extends BaseView<TransactionDetail> {

    void billDetailSuccess(BillDetail data);

}
