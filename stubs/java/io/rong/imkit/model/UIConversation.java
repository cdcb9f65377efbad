// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): one row of the conversation list
// (a conversation, or all conversations of a gathered type), with title and portrait from the user/group
// info cache and the summary from the registered item provider.
package io.rong.imkit.model;

import android.net.Uri;

import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * obtain takes type, target id, time and content from the newest conversation by sent time (the
 * earliest-listed one on a tie), sums the unread counts, and pins the row if any member is pinned.
 * Ungathered rows take name and portrait from the group or user cache, or else the target id.
 * Gathered rows take the given title and never switch to REMIND_ONLY for do-not-disturb.
 */
public class UIConversation {

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private Uri iconUrl;
    private CharSequence conversationContent = "";
    private int unReadMessageCount;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;
    private boolean isTop;
    private long uiConversationTime;
    private boolean gathered;

    /** A row for the given conversations of one type; more than one only when the type is gathered. */
    @SuppressWarnings("unchecked")
    public static UIConversation obtain(List<Conversation> conversations, boolean gathered, String gatheredTitle) {
        Conversation latest = conversations.get(0);
        UIConversation u = new UIConversation();
        u.gathered = gathered;
        for (Conversation c : conversations) {
            if (c.getSentTime() > latest.getSentTime()) latest = c;
            u.unReadMessageCount += c.getUnreadMessageCount();
            u.isTop |= c.isTop();
        }
        u.conversationType = latest.getConversationType();
        u.conversationTargetId = latest.getTargetId();
        u.uiConversationTime = latest.getSentTime();
        if (gathered) {
            u.uiConversationTitle = gatheredTitle;
        } else if (u.conversationType == Conversation.ConversationType.GROUP) {
            Group g = RongUserInfoManager.getInstance().getGroupInfo(latest.getTargetId());
            u.uiConversationTitle = g != null ? g.getName() : latest.getTargetId();
            u.iconUrl = g != null ? g.getPortraitUri() : null;
        } else {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(latest.getTargetId());
            u.uiConversationTitle = info != null ? info.getName() : latest.getTargetId();
            u.iconUrl = info != null ? info.getPortraitUri() : null;
        }
        if (!gathered && latest.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            u.unreadType = UnreadRemindType.REMIND_ONLY;
        }
        MessageContent content = latest.getLatestMessage();
        if (content != null) {
            IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
            u.conversationContent = provider != null ? provider.getContentSummary(RongContext.getInstance(), content) : "";
        }
        return u;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public CharSequence getConversationContent() {
        return conversationContent;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType type) {
        this.unreadType = type;
    }

    public boolean isTop() {
        return isTop;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public boolean getConversationGatherState() {
        return gathered;
    }
}
