/*
 * Loads an article page's data. getBanner fetches banner entries for a category, and dataList
 * fetches one page of articles. Both unwrap the reply with RxHelper.handleResult and use the
 * common loading dialog text. Banner results reach the view only as the list from getList_data,
 * while the article page is passed on as the whole ResponseBean.
 */
package com.lorrovik.shopping.mvp.presenter.fragment;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.ResponseBean;
import com.lorrovik.shopping.mvp.view.fragment.ArticleListView;

import java.util.List;
import java.util.Map;

public class ArticleListPresenter extends BasePresenter<ArticleListView> {
    public ArticleListPresenter(ArticleListView view) {
        super(view);
    }



    /**
     * 获取轮播图
     * @param classId                  分类ID
     */
    public void getBanner(String classId) {
        mApi.getBanner(classId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ResponseBean<List<Map<String, String>>>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(ResponseBean<List<Map<String, String>>> responseBean) {
                        mView.callBannerSuccess(responseBean.getList_data());
                    }
                });
    }

    /**
     * 文章列表
     * @param category_id              分类ID
     * @param page                     页数
     * @param page_size                每页显示数量
     */
    public void dataList(String category_id,String page,String page_size) {
        // dataList sets RxHelper's static loading flag to true before its request. getBanner does
        // not set it, so it runs with whatever value the flag holds at that moment, possibly one
        // left by another presenter.
        RxHelper.setIsShowLoading(true);
        mApi.articleList(category_id,page,page_size)
                .compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<ResponseBean<List<Map<String, String>>>>(getStr(R.string.layout_dialog_loading)) {
                    @Override
                    public void next(ResponseBean<List<Map<String, String>>> responseBean) {
                        mView.callDataListSuccess(responseBean);
                    }
                });

    }
}
