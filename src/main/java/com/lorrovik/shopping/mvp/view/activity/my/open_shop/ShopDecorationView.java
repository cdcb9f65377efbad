/*
 * Decoration callbacks: BaseView carries a List of ShopDecoration, and the add, delete and modify
 * successes each report with no arguments.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.ShopDecoration;

import java.util.List;

public interface ShopDecorationView extends BaseView<List<ShopDecoration>> {
    void shopDecorationAddSuccess();

    void shopDecorationDeleteSuccess();

    void shopDecorationModifySuccess();
}
