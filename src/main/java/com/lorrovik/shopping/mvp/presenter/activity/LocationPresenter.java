/*
 * Requests the location data each time location() is called and passes the parsed Location to the
 * view's success method. It extends BasePresenter without a type argument, so the view is whatever
 * BaseView the constructor receives.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.Location;

/**
 * 地址相关的Presenter
 */

public class LocationPresenter extends BasePresenter {

    public LocationPresenter(BaseView baseView) {
        super(baseView);
    }

    public void location() {
        e("--- LocationActivity --- 开始获取地址");
        mApi.location()
                .compose(RxHelper.<Location>handleResult())
                .subscribe(new RxHelper.MyObserver<Location>() {
                    @Override
                    public void next(Location location) {
                        e("--- LocationActivity --- 地址获取成功");
                        // success receives the Location object itself. Because the presenter type
                        // is raw, no compile-time check ties this call to a specific view
                        // interface.
                        mView.success(location);
                    }
                });
    }
}
