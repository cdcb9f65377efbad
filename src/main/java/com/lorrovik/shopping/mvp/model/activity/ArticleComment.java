/*
 * Models one page of article comments: paging counters plus top-level comments, each with its own
 * list of child replies. At page level only total_page and list_data have getters, while page and
 * records have none. No class here has a constructor or setter, so every value enters through
 * reflection.
 */
package com.lorrovik.shopping.mvp.model.activity;

import java.util.List;

public class ArticleComment {

    private int total_page;
    private int page;
    /**
     * Unlike the int counters beside it, records is a string.
     */
    private String records;
    private List<ListDataBean> list_data;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }



    public static class ListDataBean {

        private String article_id;
        private String member_truename;
        private String member_avatar;
        private boolean is_up;
        /**
         * Boxed Integer, so it is null when never set, and unboxing it into an int then throws a
         * NullPointerException.
         */
        private Integer comment_up;
        private String comment_time;
        private String comment_id;
        private String comment_message;
        /**
         * Null when never set, since no initializer creates it; check before iterating.
         */
        private List<CommentListSonBean> comment_list_son;

        public String getComment_id() {
            return comment_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public String getComment_message() {
            return comment_message;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getMember_truename() {
            return member_truename;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public boolean isIs_up() {
            return is_up;
        }

        public Integer getComment_up() {
            return comment_up;
        }

        public List<CommentListSonBean> getComment_list_son() {
            return comment_list_son;
        }

        /**
         * The second level of nesting holds only a name, an avatar and a message. It has no id, up
         * flag or further nested list, so replies cannot nest deeper than this.
         */
        public static class CommentListSonBean {
            private String member_truename;
            private String member_avatar;
            private String comment_message;

            public String getComment_message() {
                return comment_message;
            }

            public String getMember_truename() {
                return member_truename;
            }

            public String getMember_avatar() {
                return member_avatar;
            }
        }
    }
}
