/*
 * Adds no methods; it only sets BaseView's type argument to Income.
 */
package com.lorrovik.shopping.mvp.view.activity.my.open_shop;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.Income;

public interface IncomeView extends BaseView<Income> {
}
