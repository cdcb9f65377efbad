/*
 * View contract with TopLine as BaseView data, plus a callback that delivers the list of entries
 * for the top banner.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.bean.BannerItem;
import com.lorrovik.shopping.mvp.model.activity.TopLine;

import java.util.List;

public interface TopLineView extends BaseView<TopLine> {
    void tieZiTopBanner(List<BannerItem.ListDataBean> topBannerList);
}
