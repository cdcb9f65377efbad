/*
 * Loads one page of the user's posts for MyTieZiView: myTiZi sends token and page through mApi,
 * composes the response with RxHelper.handleResult, and forwards each value reaching next to
 * mView.success.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.MyTieZi;
import com.lorrovik.shopping.mvp.view.activity.MyTieZiView;

public class MyTieZiPresenter extends BasePresenter<MyTieZiView> {

    public MyTieZiPresenter(MyTieZiView view) {
        super(view);
    }

    public void myTiZi(String token, Integer page){
        e("--- MyTieActivity --- 我的帖子开始获取 ");
        // This presenter keeps no page counter, so the caller chooses which page to ask for.
        mApi.myTieZi(token, page)
                .compose(RxHelper.<MyTieZi>handleResult())
                .subscribe(new RxHelper.MyObserver<MyTieZi>() {
                    @Override
                    public void next(MyTieZi myTieZi) {
                        e("--- MyTieActivity --- 我的帖子获取成功");
                        mView.success(myTieZi);
                    }
                });
    }

}
