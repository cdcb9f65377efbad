/*
 * Publishes a moment by sending a caller-built RequestBody through APIRetrofit.getApiWithoutSign()
 * rather than the shared mApi. The end of the stream, not any emitted item, triggers
 * CommonView.success(null).
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.view.CommonView;

import okhttp3.RequestBody;

/**
 * 发布朋友圈 P层
 */

public class ChatMomentsPublishPresenter extends BasePresenter<CommonView> {
    public ChatMomentsPublishPresenter(CommonView view) {
        super(view);
    }

    //开始发布朋友圈
    public void publishChatMoments(RequestBody requestBody) {
        e("--- ChatMomentsPublishActivity --- 开始发布朋友圈");
        // The body is passed through untouched; the presenter adds no fields of its own.
        APIRetrofit.getApiWithoutSign().publishChatMoments(requestBody).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_publish_chat_moments)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        // super.onComplete() runs before success(null), keeping MyObserver's
                        // completion step ahead of the view callback.
                        super.onComplete();
                        e("--- ChatMomentsPublishActivity --- 发布朋友圈成功");
                        mView.success(null);
                    }
                });
    }

}
