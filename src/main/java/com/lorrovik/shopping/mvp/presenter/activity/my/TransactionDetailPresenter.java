/*
 * Loads one record by id, either a transaction detail or a shop bill detail, and forwards the
 * parsed result to the matching view callback. The two requests are independent and share no
 * state.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.TransactionDetail;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.BillDetail;
import com.lorrovik.shopping.mvp.view.activity.my.TransactionDetailView;

public class TransactionDetailPresenter extends BasePresenter<TransactionDetailView> {

    public TransactionDetailPresenter(TransactionDetailView view) {
        super(view);
    }

    /**
     * The id is boxed, so a null id reaches the request unchanged. The observer gets a loading
     * text resource specific to transaction details.
     */
    public void transactionDetail(String token,Integer id){
        e("--- TransactionDetailActivity --- 交易明细开始获取");
        mApi.transactionDetail(token,id)
                .compose(RxHelper.<TransactionDetail>handleResult())
                .subscribe(new RxHelper.MyObserver<TransactionDetail>(getStr(R.string.load_transaction_detail)) {
                    @Override
                    public void next(TransactionDetail transactionDetail) {
                        TransactionDetailPresenter.this.e("--- TransactionDetailActivity --- 交易明细获取成功");
                        mView.success(transactionDetail);
                    }
                });
    }

    /**
     * Unlike transactionDetail, this observer is built without a loading text, and the result goes
     * to billDetailSuccess instead of success.
     */
    public void billDetail(String token,Integer id){
        e("--- BillActivity --- 账单明细开始获取");
        mApi.billDetail(token,id)
                .compose(RxHelper.<BillDetail>handleResult())
                .subscribe(new RxHelper.MyObserver<BillDetail>() {
                    @Override
                    public void next(BillDetail billDetail) {
                        mView.billDetailSuccess(billDetail);
                    }
                });
    }
}
