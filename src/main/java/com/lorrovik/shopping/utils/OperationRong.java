/*
 * Changes two per-conversation settings through the RongIM kit: do-not-disturb and pin-to-top.
 * Both calls are asynchronous. Success does nothing and an error shows a short toast, so the
 * caller learns nothing of the outcome directly.
 */
package com.lorrovik.shopping.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Conversation settings kept by the IM kit: do-not-disturb and pin to top. A failure is toasted.
 */
public class OperationRong {

    /**
     * state true: do not disturb; false: notify.
     */
    public static void setConverstionNotif(Context context, Conversation.ConversationType type, String targetId, boolean state) {
        Conversation.ConversationNotificationStatus status = state
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY;
        // The kit applies the status after this method returns; the empty onSuccess means nothing
        // here reflects the new state.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId, status,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus result) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        ToastUtils.showShortToast("Setting failed");
                    }
                });
    }

    public static void setConversationTop(Context context, Conversation.ConversationType type, String targetId, boolean state) {
        // state true pins the conversation to the top and false unpins it; the result arrives
        // later, handled the same way as above.
        RongIM.getInstance().setConversationToTop(type, targetId, state, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtils.showShortToast("Setting failed");
            }
        });
    }
}
