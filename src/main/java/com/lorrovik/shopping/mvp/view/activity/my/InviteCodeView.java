/*
 * Adds no methods; BaseView's type argument is a String-to-String Map.
 */
package com.lorrovik.shopping.mvp.view.activity.my;

import com.lorrovik.shopping.base.BaseView;

import java.util.Map;

public interface InviteCodeView extends BaseView<Map<String, String>> {
}
