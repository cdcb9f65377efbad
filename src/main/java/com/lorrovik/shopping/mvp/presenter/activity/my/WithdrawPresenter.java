/*
 * Fetches the user's bank card data and submits withdraw requests, reporting each outcome to the
 * view. The bankCard flow keeps one flag field across its observer's callbacks so that completion
 * can tell whether any data arrived. withDraw reports success on completion and failure on error.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.Withdraw;
import com.lorrovik.shopping.mvp.view.activity.my.WithdrawView;

public class WithdrawPresenter extends BasePresenter<WithdrawView> {

    /**
     * Set true in next and read in onComplete. Because it is a presenter field, every bankCard
     * request made through this instance shares it.
     */
    private boolean bankCardReceived = false;

    public WithdrawPresenter(WithdrawView view) {
        super(view);
    }

    public void bankCard(String token){
        e("--- WithdrawActivity --- 银行卡信息开始获取");
        // Reset before each request so that a result left from an earlier call cannot suppress the
        // empty report for this one.
        bankCardReceived = false;
        mApi.bankCard(token)
                .compose(RxHelper.<Withdraw>handleResult())
                .subscribe(new RxHelper.MyObserver<Withdraw>() {
                    @Override
                    public void next(Withdraw withdraw) {
                        bankCardReceived = true;
                        WithdrawPresenter.this.e("--- WithdrawActivity --- 银行卡信息获取成功");
                        mView.success(withdraw);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // no card data arrived: report an empty result
                        if (!bankCardReceived){
                            mView.success(null);
                        }
                    }
                });
    }

    /**
     * amount is final because the observer hands it back through withDrawSuccess after the
     * request completes.
     */
    public void withDraw(String token, final String amount, String payPassword, Integer type, String target, String accountNumber){
        e("--- WithdrawActivity --- 开始提现");
        mApi.withDraw(token,amount,payPassword,type,target,accountNumber)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        // next ignores the response body, so success is reported here once the
                        // stream ends. The view gets back the requested amount rather than
                        // anything from the server.
                        super.onComplete();
                        WithdrawPresenter.this.e("--- WithdrawActivity --- 提现成功");
                        mView.withDrawSuccess(amount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then the view is told the withdraw failed. No
                        // error detail is passed on.
                        super.onError(e);
                        mView.withDrawFail();
                    }
                });
    }
}
