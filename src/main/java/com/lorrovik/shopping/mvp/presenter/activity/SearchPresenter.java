/*
 * Backs the search screen with three mApi requests. Hot keywords go to mView.hotSearch, while
 * course search and shop search both end in mView.success with a Search, so the view cannot tell
 * from the callback which kind of search answered. Each request is composed with
 * RxHelper.handleResult and reaches the view only through next.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.inter.activity.HotSearch;
import com.lorrovik.shopping.mvp.model.Search;
import com.lorrovik.shopping.mvp.view.activity.SearchView;

public class SearchPresenter extends BasePresenter<SearchView>{

    public SearchPresenter(SearchView view) {
        super(view);
    }

    /**
     * SearchActivity中获取热门搜索关键词
     */
    public void getHotSearchList(){
        e("--- SearchActivity --- 搜索页面开始获取热门搜索关键字");
        // Created without a loading text, unlike both search methods.
        mApi.hotSearch()
                .compose(RxHelper.<HotSearch>handleResult())
                .subscribe(new RxHelper.MyObserver<HotSearch>() {
                    @Override
                    public void next(HotSearch hotSearch) {
                        e("--- SearchActivity --- 搜索页面获取热门搜索关键字成功");
                        mView.hotSearch(hotSearch);
                    }
                });
    }

    /**
     * SearchActivity中搜索课程
     */
    public void search(String keyword, Integer recommendType, int page, int textId, String storeId){
        e("--- SearchActivity --- 搜索页面开始搜索,搜索关键字是 ---> " + keyword);
        // The loading text comes from the caller through textId, so it must be a valid string
        // resource id. page and storeId are sent to the API as given.
        mApi.search(keyword, recommendType, page, storeId)
                .compose(RxHelper.<Search>handleResult())
                .subscribe(new RxHelper.MyObserver<Search>(getStr(textId)) {
                    @Override
                    public void next(Search search) {
                        e("--- SearchActivity --- 搜索页面搜索成功");
                        mView.success(search);
                    }
                });
    }

    /**
     * SearchActivity中搜索店铺
     */
    public void searchShop(String keyword, int page){
        e("--- SearchActivity --- 搜索页面开始搜索店铺,搜索关键字是 ---> " + keyword);
        // Shop search takes only keyword and page and always uses the load_search text. Course
        // search, by contrast, lets the caller pick the text and adds recommendType and storeId.
        mApi.searchShop(keyword, page)
                .compose(RxHelper.<Search>handleResult())
                .subscribe(new RxHelper.MyObserver<Search>(getStr(R.string.load_search)) {
                    @Override
                    public void next(Search search) {
                        e("--- SearchActivity --- 搜索页面搜索店铺成功");
                        // These results share the success callback with course search, so a caller
                        // running both must track which one it started.
                        mView.success(search);
                    }
                });
    }

}
