/*
 * Contract for an edit screen: a BaseView typed with CommodityEditDetail, plus a callback for a
 * successful save.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.CommodityEditDetail;

public interface CollageEditView extends BaseView<CommodityEditDetail> {
    void collageEditSaveSuccess();
}
