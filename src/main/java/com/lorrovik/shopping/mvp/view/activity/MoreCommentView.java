/*
 * View contract with MoreComment as BaseView data and no further methods.
 */
package com.lorrovik.shopping.mvp.view.activity;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.MoreComment;

public interface MoreCommentView extends BaseView<MoreComment> {
}
