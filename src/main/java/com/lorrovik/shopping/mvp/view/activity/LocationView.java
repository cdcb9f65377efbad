/*
 * View contract whose BaseView callbacks carry Location data, adding no methods.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.Location;

public interface LocationView extends BaseView<Location> {
}
