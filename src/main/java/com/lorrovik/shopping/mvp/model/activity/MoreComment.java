/*
 * Holds one page of comments. Each list_data item carries avatar, name, time and message as
 * Strings, and total_page is an int that is 0 when absent.
 */
package com.lorrovik.shopping.mvp.model.activity;

import java.util.List;

/**
 * 更多评论
 */
public class MoreComment {

    private List<ListDataBean> list_data;
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String member_avatar;
        private String member_truename;
        /**
         * comment_time is plain text; nothing here parses or orders it.
         */
        private String comment_time;
        private String comment_message;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getComment_message() {
            return comment_message;
        }
    }
}
