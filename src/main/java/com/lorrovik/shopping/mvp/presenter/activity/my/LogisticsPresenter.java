/*
 * Fetches the shipping record for one order, identified by order_sn. logistics sends the token and
 * order number through mApi, applies RxHelper.handleResult, and forwards the Logistics object from
 * next to LogisticsView.success, logging before the request and again on success. The view is
 * called once for each item the stream emits.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.Logistics;
import com.lorrovik.shopping.mvp.view.activity.my.LogisticsView;

/**
 * @ClassName LogisticsPresenter
 * @Description 物流信息 - P层
 */

public class LogisticsPresenter extends BasePresenter<LogisticsView> {

    public LogisticsPresenter(LogisticsView view) {
        super(view);
    }

    public void logistics(String token, String order_sn) {
        e("--- LogisticsActivity --- 开始物流信息获取,订单号是 ---> " + order_sn);
        mApi.logistics(token, order_sn)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Logistics>(getStr(R.string.load_order_logistics)) {
                    @Override
                    public void next(Logistics result) {
                        LogisticsPresenter.this.e("--- LogisticsActivity --- 物流信息获取成功");
                        mView.success(result);
                    }
                });
    }

}
