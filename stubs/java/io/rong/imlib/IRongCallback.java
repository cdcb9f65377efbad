// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): callback shapes of sending and of
// the online-status query.
package io.rong.imlib;

import java.util.ArrayList;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserOnlineStatusInfo;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface IGetUserOnlineStatusCallback {
        void onSuccess(ArrayList<UserOnlineStatusInfo> userOnlineStatusInfoList);

        void onError(int errorCode);
    }
}
