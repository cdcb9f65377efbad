/*
 * One page of nearby members, each with id, name, avatar, sex and a distance value, plus the total
 * page count for paging.
 */
package com.lorrovik.shopping.mvp.model.activity.connection;

import java.util.List;

/**
 * 附近的人
 */
public class NearBy {

    private List<ListDataBean> list_data;
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String member_id;
        private String member_name;
        private String member_avatar;
        private String member_sex;
        /**
         * Distance is kept as a String; nothing here converts or formats it, so sorting by
         * distance needs parsing first.
         */
        private String juli;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_sex() {
            return member_sex;
        }

        public String getJuli() {
            return juli;
        }
    }
}
