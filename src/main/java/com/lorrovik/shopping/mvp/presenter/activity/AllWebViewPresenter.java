/*
 * Only passes the view to BasePresenter and adds no requests or state of its own.
 */
package com.lorrovik.shopping.mvp.presenter.activity;

import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.activity.AllWebViewView;

public class AllWebViewPresenter extends BasePresenter<AllWebViewView> {
    public AllWebViewPresenter(AllWebViewView mView) {
        super(mView);
    }
}
