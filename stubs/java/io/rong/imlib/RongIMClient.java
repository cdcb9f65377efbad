// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): the IM client, with no cloud.
// connect() takes the token the backend's Circle/im_login hands out, "imtoken-<userId>", and signs that
// user in; every user has an in-memory store of conversations, messages and a blacklist on this device.
// Sending stores the message as sent by the current user, and the cloud's delivery stores a private one in
// the other user's store as received (counted unread; the OnReceiveMessageListener when that user is the one
// connected), unless that user blacklisted the sender, and a group one in the store of every other member of
// the group. publishSystemMessage and setGroupMembers are the cloud's server API, which the backend stand-in
// (same process) calls for its notices and its groups' members; insertIncomingMessage receives for the current
// user. Each change posts the Conversation on io.rong.eventbus; every callback runs on the main looper.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserOnlineStatusInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * Runs the whole client inside the app process, and its state lives only in memory, so it is gone
 * when the process ends; the RongCloud client keeps conversations and messages in a local database
 * and talks to its servers. Methods that need a signed-in user get null from store() after
 * disconnect, and then report IPC_DISCONNECT through the callback instead of throwing. The stores
 * are read and written under the instance lock, and callbacks and EventBus posts mostly run after
 * that lock is released.
 */
public class RongIMClient {
    private static final String TOKEN_PREFIX = "imtoken-";
    private static final RongIMClient sInstance = new RongIMClient();
    private static ConnectionStatusListener sConnectionStatusListener;
    private static OnReceiveMessageListener sReceiveMessageListener;
    private static Function<String, List<String>> sGroupMembers = id -> new ArrayList<>();

    /** One store per user id, kept for the life of the process. */
    private final Map<String, Store> stores = new HashMap<>();
    private int nextMessageId = 1;
    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    private static class Store {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notification = new HashMap<>();
        final Set<String> blacklist = new HashSet<>();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), IPC_DISCONNECT(-2, "not connected"), REJECTED_BY_BLACKLIST(405, "rejected by blacklist");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        // Only the token's shape is checked, with no server round trip, whereas the RongCloud
        // client has its server validate the token. For example, "imtoken-42" signs in user 42,
        // while null, any other prefix or the bare prefix leads to onTokenIncorrect.
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            if (callback != null) runOnMain(callback::onTokenIncorrect);
            return sInstance;
        }
        String userId = token.substring(TOKEN_PREFIX.length());
        synchronized (sInstance) {
            sInstance.currentUserId = userId;
            // A user's store is made on that user's first connect and reused on later ones, so
            // data survives switching accounts but not a process restart.
            if (!sInstance.stores.containsKey(userId)) sInstance.stores.put(userId, new Store());
        }
        sInstance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        success(callback, userId);
        return sInstance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            Store s = store();
            if (s == null) {
                error(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Conversation c : s.conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(c.getConversationType())) result.add(c);
            }
        }
        success(callback, result);
    }

    public synchronized void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Store s = store();
        if (s == null) error(callback, ErrorCode.IPC_DISCONNECT);
        else success(callback, s.conversations.get(key(type, targetId)));
    }

    /** Up to count messages of the conversation, newest first. */
    public synchronized void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        Store s = store();
        if (s == null) {
            error(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        List<Message> result = new ArrayList<>();
        List<Message> all = s.messages.get(key(type, targetId));
        for (int i = all == null ? -1 : all.size() - 1; i >= 0 && result.size() < count; i--) result.add(all.get(i));
        success(callback, result);
    }

    /** Messages sent before beginTime (0: any time) whose text contains keyword, newest first. */
    public synchronized void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime, ResultCallback<List<Message>> callback) {
        Store s = store();
        if (s == null) {
            error(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        String word = keyword.toLowerCase(Locale.ROOT);
        List<Message> result = new ArrayList<>();
        List<Message> all = s.messages.get(key(type, targetId));
        for (int i = all == null ? -1 : all.size() - 1; i >= 0 && result.size() < count; i--) {
            Message m = all.get(i);
            if (beginTime > 0 && m.getSentTime() >= beginTime) continue;
            if (text(m.getContent()).toLowerCase(Locale.ROOT).contains(word)) result.add(m);
        }
        success(callback, result);
    }

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        Conversation c = null;
        String sender;
        synchronized (this) {
            Store s = store();
            sender = currentUserId;
            if (s != null) {
                message.setMessageId(nextMessageId++);
                message.setSenderUserId(currentUserId);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentTime(System.currentTimeMillis());
                message.setSentStatus(Message.SentStatus.SENT);
                c = add(s, message);
            } else {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
        }
        final boolean sent = c != null;
        // Delivery happens inside this call, with no network. A private message is stored at once
        // in the target's own store, and a null from receive (the target blacklisted the sender)
        // marks the message FAILED; it is the same object already kept in the sender's store, so
        // only its status changes there. A message to oneself is not delivered a second time.
        final boolean refused = sent && message.getConversationType() == Conversation.ConversationType.PRIVATE && !message.getTargetId().equals(sender)
                && receive(message.getTargetId(), Conversation.ConversationType.PRIVATE, sender, sender, null, message.getContent(), message.getSentTime()) == null;
        if (refused) message.setSentStatus(Message.SentStatus.FAILED);
        if (sent && message.getConversationType() == Conversation.ConversationType.GROUP) {
            // The member ids come from whatever setGroupMembers installed; the default lists
            // nobody, so a group message reaches no one until the backend sets it.
            for (String id : sGroupMembers.apply(message.getTargetId())) {
                if (!id.equals(sender)) receive(id, Conversation.ConversationType.GROUP, message.getTargetId(), sender, null, message.getContent(), message.getSentTime());
            }
        }
        if (callback != null) runOnMain(() -> {
            if (sent) callback.onAttached(message);
            if (sent && !refused) callback.onSuccess(message);
            else callback.onError(message, refused ? ErrorCode.REJECTED_BY_BLACKLIST : ErrorCode.IPC_DISCONNECT);
        });
        if (sent) EventBus.getDefault().post(c);
    }

    /** Receives a message for the current user, as the cloud would deliver it (see receive). */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        // The RongCloud client's insertIncomingMessage only writes a local record. Here the
        // message goes through receive instead, so the blacklist can refuse it, and it fires the
        // receive listener and an EventBus post.
        String userId = getCurrentUserId();
        Message m = userId == null ? null : receive(userId, type, targetId, senderUserId, receivedStatus, content, sentTime);
        if (m != null) success(callback, m);
        else error(callback, userId == null ? ErrorCode.IPC_DISCONNECT : ErrorCode.REJECTED_BY_BLACKLIST);
    }

    /** The cloud's server API: a message from an account of the app's backend, in the user's SYSTEM conversation with it. */
    public void publishSystemMessage(String fromUserId, String toUserId, MessageContent content) {
        receive(toUserId, Conversation.ConversationType.SYSTEM, fromUserId, fromUserId, null, content, System.currentTimeMillis());
    }

    /** The cloud's server API: where the cloud learns the member ids of a group id, which the app's backend keeps. */
    public static void setGroupMembers(Function<String, List<String>> members) {
        sGroupMembers = members;
    }

    /**
     * The cloud's delivery into the user's store (made when first needed): stored, counted unread unless
     * receivedStatus says read; handed to the OnReceiveMessageListener and posted when the user is the one
     * connected. A private message from a sender the user blacklisted is refused: null.
     */
    private Message receive(String userId, Conversation.ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus,
                            MessageContent content, long sentTime) {
        final Message m = Message.obtain(targetId, type, content);
        Conversation c;
        boolean connected;
        synchronized (this) {
            Store s = stores.get(userId);
            if (s == null) stores.put(userId, s = new Store());
            if (type == Conversation.ConversationType.PRIVATE && s.blacklist.contains(senderUserId)) return null;
            m.setMessageId(nextMessageId++);
            m.setSenderUserId(senderUserId);
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
            m.setSentTime(sentTime);
            m.setReceivedTime(System.currentTimeMillis());
            c = add(s, m);
            if (!m.getReceivedStatus().isRead()) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            connected = userId.equals(currentUserId);
        }
        final OnReceiveMessageListener listener = sReceiveMessageListener;
        // left is always 0 because messages arrive one at a time here. A user who is not connected
        // still gets the message stored and counted as unread, but no listener call and no post.
        if (connected && listener != null) runOnMain(() -> listener.onReceived(m, 0));
        if (connected) EventBus.getDefault().post(c);
        return m;
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c;
        synchronized (this) {
            Store s = store();
            if (s == null) {
                error(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            s.messages.remove(key(type, targetId));
            c = s.conversations.get(key(type, targetId));
            if (c != null) {
                c.setLatestMessage(null);
                c.setUnreadMessageCount(0);
            }
        }
        success(callback, true);
        EventBus.getDefault().post(c != null ? c : Conversation.obtain(type, targetId));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c;
        synchronized (this) {
            Store s = store();
            if (s == null) {
                error(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            c = s.conversations.get(key(type, targetId));
            if (c == null || c.getUnreadMessageCount() == 0) {
                c = null;
            } else {
                c.setUnreadMessageCount(0);
            }
        }
        success(callback, true);
        if (c != null) EventBus.getDefault().post(c);
    }

    public synchronized void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Store s = store();
        if (s == null) {
            error(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        Conversation c = s.conversations.get(key(type, targetId));
        success(callback, c == null ? 0 : c.getUnreadMessageCount());
    }

    public synchronized void getTotalUnreadCount(ResultCallback<Integer> callback) {
        Store s = store();
        if (s == null) {
            error(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        int total = 0;
        for (Conversation c : s.conversations.values()) total += c.getUnreadMessageCount();
        success(callback, total);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        Conversation c;
        synchronized (this) {
            Store s = store();
            if (s == null) {
                error(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            c = conversation(s, type, targetId);
            c.setTop(isTop);
        }
        success(callback, true);
        EventBus.getDefault().post(c);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c;
        synchronized (this) {
            Store s = store();
            if (s == null) {
                error(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            s.notification.put(key(type, targetId), notificationStatus);
            c = s.conversations.get(key(type, targetId));
            if (c != null) c.setNotificationStatus(notificationStatus);
        }
        success(callback, notificationStatus);
        EventBus.getDefault().post(c != null ? c : Conversation.obtain(type, targetId));
    }

    public synchronized void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                               ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Store s = store();
        if (s == null) {
            error(callback, ErrorCode.IPC_DISCONNECT);
            return;
        }
        Conversation.ConversationNotificationStatus st = s.notification.get(key(type, targetId));
        success(callback, st == null ? Conversation.ConversationNotificationStatus.NOTIFY : st);
    }

    /** Takes the conversation off the list; its messages stay. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            Store s = store();
            if (s == null) {
                error(callback, ErrorCode.IPC_DISCONNECT);
                return;
            }
            removed = s.conversations.remove(key(type, targetId)) != null;
        }
        success(callback, removed);
        if (removed) EventBus.getDefault().post(Conversation.obtain(type, targetId));
    }

    /** There is no cloud history, so nothing remote to clean. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        done(callback, getCurrentUserId() != null);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        Store s;
        synchronized (this) {
            s = store();
            if (s != null) s.blacklist.add(userId);
        }
        done(callback, s != null);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        Store s;
        synchronized (this) {
            s = store();
            if (s != null) s.blacklist.remove(userId);
        }
        done(callback, s != null);
    }

    public synchronized void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        Store s = store();
        if (s == null) error(callback, ErrorCode.IPC_DISCONNECT);
        else success(callback, s.blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    /** Only the signed-in user on this device is known to be online (on Android). */
    public void getUserOnlineStatus(String userId, final IRongCallback.IGetUserOnlineStatusCallback callback) {
        final String current = getCurrentUserId();
        final ArrayList<UserOnlineStatusInfo> list = new ArrayList<>();
        if (current != null && current.equals(userId)) {
            // Any user other than the signed-in one gets an empty list, since there is no server
            // to ask; the RongCloud client asks its server about any user.
            list.add(new UserOnlineStatusInfo(UserOnlineStatusInfo.PlatformInfo.Platform_Android, 1, 1));
        }
        runOnMain(() -> {
            if (current == null) callback.onError(ErrorCode.IPC_DISCONNECT.getValue());
            else callback.onSuccess(list);
        });
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        final ConnectionStatusListener listener = sConnectionStatusListener;
        if (listener != null) runOnMain(() -> listener.onChanged(newStatus));
    }

    private Store store() {
        return currentUserId == null ? null : stores.get(currentUserId);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private static Conversation conversation(Store s, Conversation.ConversationType type, String targetId) {
        Conversation c = s.conversations.get(key(type, targetId));
        if (c == null) {
            c = Conversation.obtain(type, targetId);
            Conversation.ConversationNotificationStatus st = s.notification.get(key(type, targetId));
            if (st != null) c.setNotificationStatus(st);
            s.conversations.put(key(type, targetId), c);
        }
        return c;
    }

    private static Conversation add(Store s, Message m) {
        String key = key(m.getConversationType(), m.getTargetId());
        List<Message> list = s.messages.get(key);
        if (list == null) s.messages.put(key, list = new ArrayList<>());
        list.add(m);
        Conversation c = conversation(s, m.getConversationType(), m.getTargetId());
        c.setLatestMessage(m.getContent());
        c.setSenderUserId(m.getSenderUserId());
        c.setSentTime(m.getSentTime());
        return c;
    }

    private static String text(MessageContent content) {
        if (content instanceof TextMessage) return String.valueOf(((TextMessage) content).getContent());
        if (content instanceof RichContentMessage) return ((RichContentMessage) content).getTitle() + " " + ((RichContentMessage) content).getContent();
        return "";
    }

    private static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void success(final ResultCallback<T> callback, final T value) {
        if (callback != null) runOnMain(() -> callback.onSuccess(value));
    }

    private static void error(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) runOnMain(() -> callback.onError(code));
    }

    private static void done(final OperationCallback callback, final boolean ok) {
        if (callback != null) runOnMain(() -> {
            if (ok) callback.onSuccess();
            else callback.onError(ErrorCode.IPC_DISCONNECT);
        });
    }
}
