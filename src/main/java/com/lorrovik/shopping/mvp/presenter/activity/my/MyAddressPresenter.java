/*
 * Loads the user's saved address list. address sends the token and an action string through mApi,
 * passing action along unchecked, applies RxHelper.handleResult, and forwards the MyAddress result
 * from next to MyAddressView.success. The same view interface also serves AddNewAddressPresenter,
 * which uses its other callbacks.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.MyAddress;
import com.lorrovik.shopping.mvp.view.activity.my.MyAddressView;

/**
 * @ClassName MyAddressPresenter
 * @Description 我的地址 - P层
 */

public class MyAddressPresenter extends BasePresenter<MyAddressView> {

    public MyAddressPresenter(MyAddressView view) {
        super(view);
    }

    public void address(String token, String action) {
        e("--- MyAddressActivity --- 开始请求我的地址列表");
        mApi.address(token, action)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<MyAddress>(getStr(R.string.load_my_address)) {
                    @Override
                    public void next(MyAddress result) {
                        MyAddressPresenter.this.e("--- MyAddressActivity --- 请求我的地址列表成功");
                        mView.success(result);
                    }
                });
    }
}
