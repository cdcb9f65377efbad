/*
 * Fetches one article's details by id and hands the map inside the response to the view. The
 * request goes through RxHelper.handleResult and a MyObserver built with the layout_dialog_loading
 * text.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.ArticleListTextDetailsActivity;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.mvp.view.activity.ArticleListTextDetailsView;

import java.util.Map;

public class ArticleListTextDetailsPresenter extends BasePresenter<ArticleListTextDetailsView> {

    /**
     * The constructor takes the concrete ArticleListTextDetailsActivity rather than the view
     * interface, so only that activity can create this presenter.
     */
    public ArticleListTextDetailsPresenter(ArticleListTextDetailsActivity mView) {
        super(mView);
    }

    /**
     * 获取文章详情
     * @param article_id id
     */
    public void getArticleDetails(String article_id){
        mApi.getArticleDetails(article_id).compose(RxHelper.<ResponseBean<Map<String,String>>>handleResult())
                .subscribe(new RxHelper.MyObserver<ResponseBean<Map<String,String>>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(ResponseBean<Map<String, String>> response) {
                        // The view receives only getList_data, a map of strings, and not the
                        // wrapping ResponseBean.
                        mView.callSuccess(response.getList_data());
                    }
                });
    }
}
