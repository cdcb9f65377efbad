/*
 * Fetches the splash picture data for a picture type and passes the raw Map to mView.callSuccess.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.activity.SplashView;

import java.util.Map;

public class SplashPresenter extends BasePresenter<SplashView> {

    public SplashPresenter(SplashView view) {
        super(view);
    }

    public void getSplashPic(String picType){
        // Clears RxHelper's loading flag before subscribing, so this request is made with that
        // flag off; nothing in this class turns it back on.
        RxHelper.setIsShowLoading(false);
        mApi.getSplashPic(picType)
                .compose(RxHelper.<Map<String, String>>handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>(""){
                    @Override
                    public void next(Map<String, String> map) {
                        mView.callSuccess(map);
                    }
                });
    }

}
