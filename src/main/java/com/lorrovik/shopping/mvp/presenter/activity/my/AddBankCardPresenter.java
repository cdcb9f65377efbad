package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.CommonView;

/**
 * @ClassName AddBankCardPresenter
 * @Description 添加银行卡 - P层
 */

public class AddBankCardPresenter extends BasePresenter<CommonView> {

    public AddBankCardPresenter(CommonView view) {
        super(view);
    }

    /**
     * Sends the new card to the server. The loading text comes from R.string.load_add_bank_card,
     * and isAddMode only decides what the view receives once the call completes.
     */
    public void addBankCard(String token, String cardNo, String bankName, String holderName, String mobile, boolean isAddMode) {
        e("--- AddBankCardActivity --- 添加银行卡开始,卡号是 ---> " + cardNo + ",银行名称是 ---> " + bankName);
        mApi.addBankCard(token, cardNo, bankName, holderName, mobile)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_add_bank_card)) {
                    // The response body is ignored. Success is reported from onComplete instead.
                    @Override
                    public void next(Object result) {
                    }

                    @Override
                    public void onComplete() {
                        // The base observer finishes its own completion handling before the view
                        // is told.
                        super.onComplete();
                        AddBankCardPresenter.this.e("--- AddBankCardActivity --- 添加银行卡成功");
                        // The view can tell the two cases apart only by null: it gets a non-null
                        // object when isAddMode is true, and null otherwise.
                        if (isAddMode) {
                            mView.success(new Object());
                        } else {
                            mView.success(null);
                        }
                    }
                });
    }

}
