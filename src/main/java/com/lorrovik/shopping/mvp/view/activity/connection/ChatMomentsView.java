package com.lorrovik.shopping.mvp.view.activity.connection;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.connection.ChatMoments;

/**
 * View for the moments feed. The delete callbacks receive list positions, and zanOrCancelSuccess
 * receives the operation type that finished.
 */
public interface ChatMomentsView extends BaseView<ChatMoments> {

    void deleteSuccess(Integer position);

    void zanOrCancelSuccess(Integer type);

    void commentSuccess(String data);

    /**
     * index is a primitive int here, so passing a null Integer to it throws on unboxing.
     * position stays boxed.
     */
    void deleteCommentSuccess(int index, Integer position);
}
