/*
 * Loads the shop's code information by shop id and passes the ShopBinaryCode result to the
 * ShopBinaryCodeView.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopBinaryCode;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.ShopBinaryCodeView;

public class ShopBinaryCodePresenter extends BasePresenter<ShopBinaryCodeView> {

    public ShopBinaryCodePresenter(ShopBinaryCodeView view) {
        super(view);
    }


    /**
     * Unlike the other requests shown here, no token is sent; shopId alone selects the shop. The
     * result goes unchanged to mView.success.
     */
    public void binaryCode(String shopId){
        e("--- ShopBinaryCodeActivity --- 开始获取店铺二维码信息,店铺ID是 ---> " + shopId );
        mApi.shopBinaryCode(shopId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ShopBinaryCode>() {
                    @Override
                    public void next(ShopBinaryCode shopBinaryCode) {
                        e("--- ShopBinaryCodeActivity --- 获取店铺二维码信息成功");
                        mView.success(shopBinaryCode);
                    }
                });
    }

}
