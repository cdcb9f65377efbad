/*
 * Drives the friend-moments screen: loading a page of moments, liking or unliking, deleting
 * moments, commenting and deleting comments, each reported through a ChatMomentsView callback. The
 * list request alone is subscribed directly and branches on the HttpResult status itself. Every
 * other request goes through RxHelper.handleResult() and MyObserver. The two delete requests
 * report from onComplete() rather than next(), since they use no emitted item. Position arguments
 * are never sent to the server; they are only handed back to the view.
 */
package com.lorrovik.shopping.mvp.presenter.activity.connection;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.connection.ChatMoments;
import com.lorrovik.shopping.mvp.view.activity.connection.ChatMomentsView;
import com.lorrovik.shopping.utils.AppUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 朋友圈 P层
 */

public class ChatMomentsPresenter extends BasePresenter<ChatMomentsView> {

    public ChatMomentsPresenter(ChatMomentsView view) {
        super(view);
    }

    //朋友圈内容列表
    public void chatMomentsList(String token, Integer page) {
        e("--- ChatMomentsActivity --- 开始获取朋友圈内容列表");
        // This request skips RxHelper.handleResult() and MyObserver, so threads are set here and
        // the raw HttpResult is checked by hand. The Disposable is kept in mDisposableList. The
        // error consumer logs a failed call and reports success(null), so the view ends its refresh.
        Disposable disposable = mApi.chatMomentsList(token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleChatMomentsListResult, throwable -> {
                    e("--- ChatMomentsActivity --- 获取朋友圈内容列表失败 ---> " + throwable);
                    mView.success(null);
                });
        mDisposableList.add(disposable);
    }

    /**
     * Runs on the main thread as the onNext consumer. If the unchecked ChatMoments cast or a view
     * call throws, RxJava routes the exception to the error consumer above, which logs it and
     * calls success(null).
     */
    private void handleChatMomentsListResult(HttpResult httpResult) throws Exception {
        if (httpResult.isSuccess()) {
            ChatMoments chatMoments = (ChatMoments) httpResult.getData();
            e("--- ChatMomentsActivity --- 获取朋友圈内容列表成功");
            mView.success(chatMoments);
        } else {
            // A ret_code of 0 shows the server message. A ret_code of -1 shows a login-expired
            // toast and calls AppUtils.clear(). Any other code does nothing, and no view callback
            // is made on any failure path here.
            if (httpResult.getRet_code() == 0) {
                ToastUtils.showShortToast(httpResult.getMsg());
            } else if (httpResult.getRet_code() == -1) {
                //登录过期了
                ToastUtils.showShortToast(ResUtils.getStringRes(R.string.toast_login_out_of_date));
                AppUtils.clear();
            }
        }
    }

    //朋友圈点赞/取消点赞
    public void chatMomentsZan(String token, String moment_id, Integer operate) {
        e("--- ChatMomentsActivity --- 开始朋友圈点赞或者取消点赞");
        // An operate of 0 picks the like text and any other value picks the cancel text; for
        // example, an operate of 1 gives load_chat_moments_zan_cancel. A null operate throws on
        // unboxing.
        String msg = operate == 0 ? getStr(R.string.load_chat_moments_zan) : getStr(R.string.load_chat_moments_zan_cancel);
        mApi.chatMomentsZan(token, moment_id, operate).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map>(msg) {
                    @Override
                    public void next(Map o) {
                        e("--- ChatMomentsActivity --- 朋友圈点赞或者取消点赞成功");
                        // The emitted Map is ignored; operate is echoed back so the view knows
                        // which of the two actions succeeded.
                        mView.zanOrCancelSuccess(operate);
                    }
                });
    }

    //朋友圈删除
    public void chatMomentsDelete(String token, String moment_id, Integer position) {
        e("--- ChatMomentsActivity --- 开始朋友圈删除,ID是 ---> " + moment_id);
        mApi.chatMomentsDelete(token, moment_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_chat_moments_delete)) {
                    @Override
                    public void next(Object o) {
                    }

                    // next() ignores the item, and the view hears of success only after
                    // super.onComplete() has run.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- ChatMomentsActivity --- 朋友圈删除成功");
                        // position was never sent with the request and comes back unchanged.
                        mView.deleteSuccess(position);
                    }
                });
    }

    //朋友圈评论
    public void chatMomentsComment(String token, String moment_id, String content, String replyId) {
        mApi.chatMomentsComment(token, moment_id, content, replyId).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<String>(getStr(R.string.load_chat_moments_comment)) {
                    @Override
                    public void next(String commentId) {
                        mView.commentSuccess(commentId);
                    }
                });
    }

    //删除评论
    public void chatMomentsCommentDelete(String token, String comment_id, int commentPosition, Integer position) {
        e("--- ChatMomentsActivity --- 开始删除评论,ID是 ---> " + comment_id);
        mApi.chatMomentsCommentDelete(token, comment_id).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Object>(getStr(R.string.load_chat_moments_comment_delete)) {
                    @Override
                    public void next(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        e("--- ChatMomentsActivity --- 删除评论成功");
                        // Both indexes come back unchanged, commentPosition first; only comment_id
                        // was sent with the request.
                        mView.deleteCommentSuccess(commentPosition, position);
                    }
                });
    }
}
