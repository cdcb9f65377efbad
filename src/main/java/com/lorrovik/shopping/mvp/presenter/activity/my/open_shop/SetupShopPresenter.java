/*
 * Loads the data for the open-shop home screen with the user's token and passes the SetupShop
 * result to the SetupShopView.
 */
package com.lorrovik.shopping.mvp.presenter.activity.my.open_shop;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.SetupShop;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.SetupShopView;

public class SetupShopPresenter extends BasePresenter<SetupShopView> {


    public SetupShopPresenter(SetupShopView view) {
        super(view);
    }


    /**
     * No loading text is given to the observer; only next reaches the view, with the result
     * unchanged.
     */
    public void setupShop(String token){
        e("--- SetupShopActivity --- 我要开店首页数据开始获取");
        mApi.setupShop(token)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<SetupShop>() {
                    @Override
                    public void next(SetupShop setupShop) {
                        e("--- SetupShopActivity --- 我要开店首页数据获取成功");
                        mView.success(setupShop);
                    }
                });
    }

}
