// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): a message as the conversation
// screen hands it to the item providers.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage extends Message {

    public static UIMessage obtain(Message m) {
        UIMessage u = new UIMessage();
        u.setConversationType(m.getConversationType());
        u.setTargetId(m.getTargetId());
        u.setMessageId(m.getMessageId());
        u.setMessageDirection(m.getMessageDirection());
        u.setSenderUserId(m.getSenderUserId());
        u.setSentStatus(m.getSentStatus());
        u.setReceivedStatus(m.getReceivedStatus());
        u.setSentTime(m.getSentTime());
        u.setReceivedTime(m.getReceivedTime());
        u.setContent(m.getContent());
        return u;
    }
}
