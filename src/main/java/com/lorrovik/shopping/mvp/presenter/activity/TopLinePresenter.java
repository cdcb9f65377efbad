/*
 * Loads a category's post list and its top banner through mApi, and hands each result to
 * TopLineView. Both requests pass through RxHelper.handleResult() and are subscribed with
 * RxHelper.MyObserver, whose next() forwards the data: the list goes to success() and the banner
 * list goes to tieZiTopBanner(). The two calls share no state here and can run in either order.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.BannerItem;
import com.lorrovik.shopping.mvp.model.activity.TopLine;
import com.lorrovik.shopping.mvp.view.activity.TopLineView;

/**
 * 帖子P层
 */

public class TopLinePresenter extends BasePresenter<TopLineView> {
    public TopLinePresenter(TopLineView view) {
        super(view);
    }

    //帖子列表
    public void tieZi(Integer categoryId, Integer page) {
        // Category id and page go to the server unchanged, and the whole TopLine result is handed
        // to success().
        e("--- TopLineBaseFragment --- 帖子列表开始获取 ");
        mApi.tieZi(categoryId, page).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<TopLine>(getStr(R.string.load_top_line_tie_zi)) {
                    @Override
                    public void next(TopLine topLine) {
                        e("--- TopLineBaseFragment --- 帖子列表获取成功");
                        mView.success(topLine);
                    }
                });
    }

    //帖子顶部轮播图
    public void tieZiTopBanner(Integer categoryId) {
        e("--- TopLineBaseFragment --- 帖子顶部轮播图开始获取");
        // Only the category is sent here, and MyObserver is built without a text argument, unlike
        // the post list request.
        mApi.tieZiTopBanner(categoryId).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<BannerItem>() {
                    @Override
                    public void next(BannerItem bannerItem) {
                        e("--- TopLineBaseFragment --- 帖子顶部轮播图获取成功");
                        // Only the list_data part of the BannerItem reaches the view.
                        mView.tieZiTopBanner(bannerItem.getList_data());
                    }
                });
    }
}
