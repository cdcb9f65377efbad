/*
 * View contract with Search as BaseView data, plus a separate callback for HotSearch results.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.inter.activity.HotSearch;
import com.lorrovik.shopping.mvp.model.Search;

public interface SearchView extends BaseView<Search> {
    void hotSearch(HotSearch result);
}
