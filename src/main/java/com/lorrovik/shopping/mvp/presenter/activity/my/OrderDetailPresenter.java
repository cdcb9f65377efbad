/*
 * Fetches the full detail of one order, keyed by order_sn. orderDetail sends the token and order
 * number through mApi, applies RxHelper.handleResult, and forwards the OrderDetail object from
 * next to OrderDetailView.success. The order number is logged before the request, and a second log
 * line is written just before the view call.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.OrderDetail;
import com.lorrovik.shopping.mvp.view.activity.my.OrderDetailView;

/**
 * @ClassName OrderDetailPresenter
 * @Description 订单详情 - P层
 */

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    public OrderDetailPresenter(OrderDetailView view) {
        super(view);
    }

    public void orderDetail(String token, String order_sn) {
        e("--- OrderDetailActivity --- 开始获取订单详情,订单号是 ---> " + order_sn);
        mApi.orderDetail(token, order_sn)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<OrderDetail>(getStr(R.string.load_order_detail)) {
                    @Override
                    public void next(OrderDetail result) {
                        OrderDetailPresenter.this.e("--- OrderDetailActivity ---获取订单详情成功");
                        mView.success(result);
                    }
                });
    }

}
