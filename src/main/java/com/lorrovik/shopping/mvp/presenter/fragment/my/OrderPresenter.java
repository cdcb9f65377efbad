/*
 * Handles the order screen's network work: listing orders by status and page, confirming receipt
 * or cancelling, paying, and fetching WeChat or Alipay payment details. Most calls go through
 * RxHelper.handleResult and a MyObserver carrying a loading text, then report to the OrderView in
 * mView. order() instead subscribes on the IO scheduler, observes on the main thread, stores its
 * Disposable in mDisposableList and unpacks the HttpResult itself in handleOrderResult.
 */
package com.lorrovik.shopping.mvp.presenter.fragment.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.fragment.my.Order;
import com.lorrovik.shopping.mvp.model.activity.WeChatPayDetail;
import com.lorrovik.shopping.mvp.view.fragment.my.OrderView;
import com.lorrovik.shopping.utils.AppUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

//订单
public class OrderPresenter extends BasePresenter<OrderView> {

    public OrderPresenter(OrderView view) {
        super(view);
    }

    public void order(String token, String status, Integer curPage) {
        e("--- 订单查询开启,查询的类型是 ---> " + status);
        // The Disposable goes into mDisposableList so the base presenter holds this subscription;
        // a failure is only logged, so the view gets no callback then.
        mDisposableList.add(mApi.order(token, status, curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleOrderResult(result),
                        throwable -> e("--- 订单查询失败 ---> " + throwable.getMessage()))
        );
    }

    /**
     * Picks a branch by outcome: success casts the data to Order for the view; ret_code 0 shows
     * the server message as a toast; ret_code -1 shows the login-expired toast and calls
     * AppUtils.clear(). Any other failing ret_code falls through with no action.
     */
    private void handleOrderResult(HttpResult result) throws Exception {
        if (result.isSuccess()) {
            e("--- 订单查询成功");
            mView.success((Order) result.getData());
        } else if (result.getRet_code() == 0) {
            ToastUtils.showShortToast(result.getMsg());
        } else if (result.getRet_code() == -1) {
            ToastUtils.showShortToast(ResUtils.getStringRes(R.string.toast_login_out_of_date));
            AppUtils.clear();
        }
    }

    /**
     * type decides both the loading title and the view callback: "order_receive" in any letter
     * case means confirm receipt, and every other value is treated as cancel. A null type throws
     * NullPointerException before any request is sent.
     */
    public void cancelOrConfirmOrder(String token, String type, String order_id) {
        String title;
        if (type.equalsIgnoreCase("order_receive")) {
            title = getStr(R.string.load_order_confirm);
            e("--- 订单确认收货开始 --- 订单号是 ---> " + order_id);
        } else {
            title = getStr(R.string.load_order_cancel);
            e("--- 订单取消收货开始 --- 订单号是 ---> " + order_id);
        }
        mApi.cancelOrConfirmOrder(token, type, order_id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(title) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Repeats the same case-insensitive test on the captured type, so the
                        // callback matches the title chosen before the request.
                        if (type.equalsIgnoreCase("order_receive")) {
                            mView.confirmOrder();
                            e("--- 订单确认收货成功");
                        } else {
                            mView.cancelOrder();
                            e("--- 订单取消成功");
                        }
                    }

                    @Override
                    public void next(Object result) {
                    }
                });
    }

    //处理订单的支付
    public void orderPay(String token, String order_id, String type) {
        // Payment success is signalled from onComplete; the Object payload reaching next is
        // ignored.
        e("--- 付款发起 ---");
        mApi.orderPay(token, order_id, type)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_order_pay)) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- 付款成功 ---");
                        mView.orderPaySuccess();
                    }

                    @Override
                    public void next(Object result) {
                    }
                });
    }

    public void weChatPay(String token, String order_id) {
        e("--- 微信支付获取详情开始 --- ");
        // The payment channel is fixed to "wxpay", and order_id comes before the token in this
        // call.
        mApi.weChatPayDetail(order_id, "wxpay", token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<WeChatPayDetail>(getStr(R.string.load_order_pay_detail)) {
                    @Override
                    public void next(WeChatPayDetail result) {
                        e("--- 微信支付获取详情成功 --- ");
                        mView.weChatPayDetailSuccess(result);
                    }
                });
    }

    public void aliPay(String token, String order_id) {
        e("--- 支付宝支付获取详情开始 --- ");
        // Works like weChatPay but with the "alipay" channel; the detail arrives as a string map
        // and is passed to the view as is.
        mApi.aliPayDetail(order_id, "alipay", token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>(getStr(R.string.load_order_pay_detail)) {
                    @Override
                    public void next(Map<String, String> result) {
                        e("--- 支付宝支付获取详情成功 --- ");
                        mView.aliPayDetailSuccess(result);
                    }
                });
    }
}
