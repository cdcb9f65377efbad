/*
 * Plain data holder for a group detail: a GroupInfoBean summary plus a list of MemberListBean
 * entries, each exposed only through getters. The class has no setters or constructors, so any
 * field never written reads back as null for the strings and the list and as 0 for the ints.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage;

import java.util.List;

public class CollageInfo {

    private GroupInfoBean group_info;
    /**
     * getMember_list returns this field itself, so a caller that changes the list changes this
     * object. It is null when the field was never set.
     */
    private List<MemberListBean> member_list;

    public GroupInfoBean getGroup_info() {
        return group_info;
    }

    public List<MemberListBean> getMember_list() {
        return member_list;
    }

    /**
     * Price, group size and end time are kept as strings, so a caller must parse them before doing
     * any arithmetic. group_success and surplus_number are the only int fields here.
     */
    public static class GroupInfoBean {

        private String group_price;
        private String group_number;
        private String end_time;
        private int group_success;
        private int surplus_number;
        private String goods_name;
        private String goods_image;
        private String goods_share_name;
        private String goods_share_desc;
        private String goods_share_url;

        public String getGroup_price() {
            return group_price;
        }

        public String getGroup_number() {
            return group_number;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getGroup_success() {
            return group_success;
        }

        public int getSurplus_number() {
            return surplus_number;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_share_name() {
            return goods_share_name;
        }

        public String getGoods_share_desc() {
            return goods_share_desc;
        }

        public String getGoods_share_url() {
            return goods_share_url;
        }
    }

    /**
     * group_leader is an int, not a boolean. Nothing here assigns meaning to its values, so each
     * caller compares it on its own.
     */
    public static class MemberListBean {

        private String member_avatar;
        private String member_truename;
        private int group_leader;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public int getGroup_leader() {
            return group_leader;
        }
    }
}
