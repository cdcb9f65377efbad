/*
 * Shows and handles an order refund. refundDetail passes the Refund result to the view, and
 * handleRefund reports a finished handling to the same success method.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Refund;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.RefundView;

public class RefundPresenter extends BasePresenter<RefundView> {

    public RefundPresenter(RefundView view) {
        super(view);
    }


    /**
     * The argument order is orderId then token, unlike the other calls here; it matches
     * mApi.orderRefundDetail.
     */
    public void refundDetail(String orderId, String token) {
        mApi.orderRefundDetail(orderId, token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Refund>() {
                    @Override
                    public void next(Refund refund) {
                        mView.success(refund);
                    }
                });
    }

    public void handleRefund(String token, String refundId, Integer status, String remark) {
        e("--- RefundActivity --- 开始退款处理");
        mApi.handleRefund(token, refundId, status, remark)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- RefundActivity --- 开始退款成功");
                        // success(null) marks a handled refund, while success(refund) comes from
                        // refundDetail, so the view tells the two apart by null.
                        mView.success(null);
                    }

                    @Override
                    public void next(Object o) {

                    }
                });
    }
}
