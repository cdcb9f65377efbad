/*
 * Adds no methods; it only sets BaseView's type argument to Integral.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.my.Integral;

public interface IntegralView extends BaseView<Integral> {
}
