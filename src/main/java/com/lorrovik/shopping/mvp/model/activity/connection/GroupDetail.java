/*
 * Holds one group's details, with a getter and setter for every field, so any value can be changed
 * after parsing. cg_disturb and cg_top are strings while is_group_owner is an int. It shares
 * cg_id, cg_name, cg_img, cg_notice and is_group_owner with Groups, which, unlike this class,
 * extends LitePalSupport.
 */
package com.lorrovik.shopping.mvp.model.activity.connection;

public class GroupDetail {

    private String cg_id;
    private String cg_name;
    private String cg_img;
    private String cg_notice;
    /**
     * cg_disturb and cg_top are strings, so checks on them must compare text rather than numbers.
     */
    private String cg_disturb;
    private String cg_top;
    private String cg_create_member_id;
    /**
     * A count held as a string; parse it before any arithmetic.
     */
    private String group_member_count;
    private int is_group_owner;

    public String getCg_id() {
        return cg_id;
    }

    public void setCg_id(String cg_id) {
        this.cg_id = cg_id;
    }

    public String getCg_name() {
        return cg_name;
    }

    public void setCg_name(String cg_name) {
        this.cg_name = cg_name;
    }

    public String getCg_img() {
        return cg_img;
    }

    public void setCg_img(String cg_img) {
        this.cg_img = cg_img;
    }

    public String getCg_notice() {
        return cg_notice;
    }

    public void setCg_notice(String cg_notice) {
        this.cg_notice = cg_notice;
    }

    public String getCg_disturb() {
        return cg_disturb;
    }

    public void setCg_disturb(String cg_disturb) {
        this.cg_disturb = cg_disturb;
    }

    public String getCg_top() {
        return cg_top;
    }

    public void setCg_top(String cg_top) {
        this.cg_top = cg_top;
    }

    public String getCg_create_member_id() {
        return cg_create_member_id;
    }

    public void setCg_create_member_id(String cg_create_member_id) {
        this.cg_create_member_id = cg_create_member_id;
    }

    public String getGroup_member_count() {
        return group_member_count;
    }

    public void setGroup_member_count(String group_member_count) {
        this.group_member_count = group_member_count;
    }

    public int getIs_group_owner() {
        return is_group_owner;
    }

    public void setIs_group_owner(int is_group_owner) {
        this.is_group_owner = is_group_owner;
    }


}
