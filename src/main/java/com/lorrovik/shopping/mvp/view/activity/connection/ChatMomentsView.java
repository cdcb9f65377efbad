package com.lorrovik.shopping.mvp.view.activity.connection;

import com.lorrovik.shopping.base.BaseView;
import com.lorrovik.shopping.mvp.model.activity.connection.ChatMoments;

/**
 * View for the moments feed. Each success callback except commentSuccess receives the id of the
 * moment it acted on.
 */
public interface ChatMomentsView extends BaseView<ChatMoments> {

    void deleteSuccess(Integer momentId);

    void zanOrCancelSuccess(Integer momentId);

    void commentSuccess(String data);

    /**
     * momentId is a primitive int here, so passing a null Integer to it throws on unboxing.
     * commentId stays boxed.
     */
    void deleteCommentSuccess(int momentId, Integer commentId);
}
