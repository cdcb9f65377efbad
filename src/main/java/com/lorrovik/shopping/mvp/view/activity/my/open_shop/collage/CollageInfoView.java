/*
 * View contract whose BaseView type argument is CollageInfo; it adds no methods of its own.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageInfo;

public interface CollageInfoView extends BaseView<CollageInfo> {
}
