/*
 * Logistics entry callbacks: BaseView carries a List of WriteLogistics, plus a no-argument
 * writeLogisticsSuccess notice.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.WriteLogistics;

import java.util.List;

public interface WriteLogisticsView extends BaseView<List<WriteLogistics>> {

    void writeLogisticsSuccess();
}
