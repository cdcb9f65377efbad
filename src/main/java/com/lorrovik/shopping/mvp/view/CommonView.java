/*
 * Declares no methods of its own; everything comes from BaseView with Object as its data type.
 */
package com.lorrovik.shopping.mvp.view;

import com.lorrovik.shopping.base.BaseView;

public interface CommonView extends BaseView<Object> {

    // 这里把BaseView的泛型定向为Object,就相当于谁都能用我了(通用)

}
