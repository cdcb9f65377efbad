/*
 * Loads the second-level listing page for a first-level page id and the user's position, and hands
 * the SecondShopList to mView.success. Coordinates and sort options are passed to mApi as strings
 * without checks.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.inter.fragment.SecondShopList;
import com.lorrovik.shopping.mvp.view.activity.SecondBusinessView;

public class SecondBusinessPresenter extends BasePresenter<SecondBusinessView> {

    public SecondBusinessPresenter(SecondBusinessView view) {
        super(view);
    }

    /**
     * SecondBusinessActivity中获取二级页面数据
     */
    public void getSecondBusiness(String longitude, String latitude, String firstPageId, String orderField, String orderSort){
        e("--- SecondBusinessActivity --- 二级页面开始获取二级页面数据,一级页面ID是 ---> " + firstPageId + ",经度是 ---> " + longitude + ",纬度是 ---> " + latitude);
        // orderField and orderSort travel with the request but are not logged, and no loading text
        // is passed to MyObserver.
        mApi.secondHomePage(longitude, latitude, firstPageId, orderField, orderSort)
                .compose(RxHelper.<SecondShopList>handleResult())
                .subscribe(new RxHelper.MyObserver<SecondShopList>() {
                    @Override
                    public void next(SecondShopList secondShopList) {
                        e("--- SecondBusinessActivity --- 二级页面获取成功");
                        mView.success(secondShopList);
                    }
                });
    }

}
