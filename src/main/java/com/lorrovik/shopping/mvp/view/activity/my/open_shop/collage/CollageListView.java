package com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageList;

public interface CollageListView extends BaseView<CollageList> {
    /**
     * Receives the position of the entry that was deleted, boxed and possibly null.
     */
    void collageDeleteSuccess(Integer position);
}
