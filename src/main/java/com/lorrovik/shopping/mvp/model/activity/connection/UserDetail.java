/*
 * Holds a friend's profile: id, name, remark name, avatar and mobile number, all strings.
 */
package com.lorrovik.shopping.mvp.model.activity.connection;

/**
 * 好友信息
 */
public class UserDetail {

    private String member_id;
    private String member_name;
    private String member_remark_name;
    private String member_avatar;
    private String member_mobile;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_remark_name() {
        return member_remark_name;
    }

    /**
     * The remark name is the only field that can be changed, so an edited remark can be applied
     * locally without reloading the rest.
     */
    public void setMember_remark_name(String member_remark_name) {
        this.member_remark_name = member_remark_name;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_mobile() {
        return member_mobile;
    }
}
