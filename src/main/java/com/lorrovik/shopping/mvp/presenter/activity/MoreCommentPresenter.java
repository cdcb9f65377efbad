/*
 * Fetches one page of a commodity's comments for a shop and hands the result to MoreCommentView.
 * moreComment sends the request through mApi and composes it with RxHelper.handleResult. Only a
 * value that reaches next is passed on to mView.success.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.MoreComment;
import com.lorrovik.shopping.mvp.view.activity.MoreCommentView;

/**
 * 更多评论页面Presenter
 */

public class MoreCommentPresenter extends BasePresenter<MoreCommentView> {

    public MoreCommentPresenter(MoreCommentView view) {
        super(view);
    }

    public void moreComment(String token, String shopId, String commodityId, Integer page){
        e("--- MoreCommentActivity --- 开始获取更多评论列表");
        // No loading text is given to MyObserver here, unlike the payment and shop requests.
        mApi.moreComment(token, shopId, commodityId, page)
                .compose(RxHelper.<MoreComment>handleResult())
                .subscribe(new RxHelper.MyObserver<MoreComment>() {
                    @Override
                    public void next(MoreComment moreComment) {
                        e("--- MoreCommentActivity --- 获取更多评论列表成功");
                        mView.success(moreComment);
                    }
                });
    }

}
