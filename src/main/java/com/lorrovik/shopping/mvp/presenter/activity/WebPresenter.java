/*
 * Fetches rule content and about-us content from mApi and passes it to Web1View. Each call
 * composes RxHelper.handleResult() and subscribes a MyObserver built without text. webContent()
 * reports through success() and about() through aboutSuccess(), so the two results arrive on
 * separate callbacks.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.Web;
import com.lorrovik.shopping.mvp.model.activity.my.About;
import com.lorrovik.shopping.mvp.view.activity.Web1View;

/**
 * 规则/关于我们 P层
 */

public class WebPresenter extends BasePresenter<Web1View> {
    public WebPresenter(Web1View view) {
        super(view);
    }

    //规则内容
    public void webContent(Integer id) {
        mApi.webRule(id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Web>() {
                    @Override
                    public void next(Web web) {
                        mView.success(web);
                    }
                });
    }

    //关于我们内容
    public void about() {
        // The id is fixed to Constants.ABOUT_US_RULE_ID, so callers pass nothing.
        mApi.about(Constants.ABOUT_US_RULE_ID).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<About>() {
                    @Override
                    public void next(About about) {
                        mView.aboutSuccess(about);
                    }
                });
    }

}
