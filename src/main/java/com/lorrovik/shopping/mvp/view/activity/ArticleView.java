/*
 * View contract for articles: BaseView carries Article data, plus callbacks for article and
 * comment voting results, the comment list and a posted comment.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.Article;
import com.lorrovik.shopping.mvp.model.activity.ArticleComment;

public interface ArticleView extends BaseView<Article> {
    void articleUpOrDown(Integer opType);

    void commentUpOrDown(Integer opType);

    void articleCommentList(ArticleComment result);

    void articleCommentSuccess();

}
