/*
 * Loads one page of comments for the given id through mApi.commodityComment and passes the parsed
 * CommentList to the view's success callback. It shows no loading text and keeps no state.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.CommentList;
import com.lorrovik.shopping.mvp.view.activity.CommentListView;

public class CommentListPresenter extends BasePresenter<CommentListView> {

    public CommentListPresenter(CommentListView commentListView) {
        super(commentListView);
    }

    public void commentList(String id, Integer page) {
        e("--- CommentActivity --- 开始获取评价列表,课程ID是 ---> " + id);
        // No token is sent with this request, unlike the article calls, and page is passed as
        // given.
        mApi.commodityComment(id, page)
                .compose(RxHelper.<CommentList>handleResult())
                .subscribe(new RxHelper.MyObserver<CommentList>() {
                    @Override
                    public void next(CommentList commentList) {
                        e("--- CommentActivity --- 获取评价列表成功");
                        mView.success(commentList);
                    }
                });
    }
}
