/*
 * Describes one friend request: the other member's id, name and avatar, plus a status string whose
 * values are not interpreted here.
 */
package com.lorrovik.shopping.mvp.model.activity.connection;

/**
 * 好友申请
 */
public class NewFriend {

    private String member_id;
    private String member_name;
    private String member_avatar;
    private String status;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getStatus() {
        return status;
    }
}
