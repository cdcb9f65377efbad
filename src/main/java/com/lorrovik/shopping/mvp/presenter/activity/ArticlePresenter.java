/*
 * Drives an article screen: it loads the article and its comment list, posts a comment, and
 * toggles likes on the article or on a comment. Each method sends one mApi request, passes it
 * through RxHelper.handleResult, and subscribes with a MyObserver that has no loading text before
 * reporting to ArticleView. The presenter keeps no state. Page numbers and opType values come from
 * the caller and are echoed back in the callbacks where used.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.Article;
import com.lorrovik.shopping.mvp.model.activity.ArticleComment;
import com.lorrovik.shopping.mvp.view.activity.ArticleView;

public class ArticlePresenter extends BasePresenter<ArticleView> {

    public ArticlePresenter(ArticleView articleView) {
        super(articleView);
    }

    public void article(String token, String articleId) {
        e("--- ArticleActivity --- 开始获取文章详情,文章ID是 ---> " + articleId);
        mApi.article(token, articleId)
                .compose(RxHelper.<Article>handleResult())
                .subscribe(new RxHelper.MyObserver<Article>() {
                    @Override
                    public void next(Article article) {
                        e("--- ArticleActivity --- 获取文章详情成功");
                        mView.success(article);
                    }
                });
    }

    /**
     * opType is sent to the API and then passed unchanged to mView.articleUpOrDown, so the view
     * learns which toggle succeeded without storing it. Its value is not checked here.
     */
    public void articleUpOrDown(String token, String articleId, Integer opType) {
        e("--- ArticleActivity --- 文章点赞和取消点赞开始 ---");
        mApi.articleUpOrDown(token, articleId, opType)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object obj) {
                        e("--- ArticleActivity --- 文章点赞和取消点赞成功 ---");
                        mView.articleUpOrDown(opType);
                    }
                });
    }

    public void articleCommentList(String token, String articleId, Integer page) {
        e("--- ArticleActivity --- 开始获取文章底部评论列表,文章ID是 ---> " + articleId);
        // The third argument is always an empty string here. page is forwarded unchanged, so
        // paging is tracked by the caller.
        mApi.articleCommentList(token, articleId, "", page)
                .compose(RxHelper.<ArticleComment>handleResult())
                .subscribe(new RxHelper.MyObserver<ArticleComment>() {
                    @Override
                    public void next(ArticleComment articleComment) {
                        e("--- ArticleActivity --- 获取文章底部评论列表成功");
                        mView.articleCommentList(articleComment);
                    }
                });
    }

    /**
     * parentId is forwarded as given. The view callback takes no data, so the caller must reload
     * the list to see the new comment.
     */
    public void addArticleComment(String token, String articleId, String parentId, String comment) {
        e("--- ArticleActivity --- 开始评论文章,评论内容是 ---> " + comment);
        mApi.addArticleComment(token, articleId, parentId, comment)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object o) {

                    }

                    // Success is reported in onComplete, after super.onComplete. The view hears of
                    // it once the stream finishes without error, even when no item is emitted, and
                    // next is left empty.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- ArticleActivity --- 评论文章成功");
                        mView.articleCommentSuccess();
                    }
                });
    }

    /**
     * Works like articleUpOrDown but on a comment id, calling mView.commentUpOrDown with the same
     * opType that was sent.
     */
    public void commentUpOrDown(String token, String commentId, Integer opType) {
        e("--- ArticleActivity --- 评论点赞和取消点赞开始 ---");
        mApi.commentUpOrDown(token, commentId, opType)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>() {
                    @Override
                    public void next(Object obj) {
                        e("--- ArticleActivity --- 评论点赞和取消点赞成功 ---");
                        mView.commentUpOrDown(opType);
                    }
                });
    }
}
