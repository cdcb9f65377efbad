/*
 * Fetches the customer list with the given filters and passes it to the CustomManageView.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CustomManage;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.CustomManageView;

public class CustomManagePresenter extends BasePresenter<CustomManageView> {


    public CustomManagePresenter(CustomManageView view) {
        super(view);
    }


    /**
     * screen, orderBy, searchButton and search are sent as given, together with page. The
     * load_customer_manage text is given to the observer, and the whole CustomManage result goes
     * to mView.success.
     */
    public void customManage(String token, Integer screen, Integer orderBy, Integer searchButton, String search, Integer page) {
        e("--- CustomerManageActivity --- 开始请求客户列表");
        mApi.customManage(token, screen, orderBy, searchButton, search, page)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<CustomManage>(getStr(R.string.load_customer_manage)) {
                    @Override
                    public void next(CustomManage customManage) {
                        e("--- CustomerManageActivity --- 客户列表请求成功");
                        mView.success(customManage);
                    }
                });
    }


}
