/*
 * Models one page of a moments-style feed: paging counters and a list of posts. Each post holds
 * author data, text, counts, image entries, and comment and laud lists. The lists can be replaced,
 * and their element classes have constructors, so entries can be built in code. Apart from those
 * lists, the writable values are is_own_laud, id and each comment's position.
 */
package com.lorrovik.shopping.mvp.model.activity.connection;

import java.util.List;

public class ChatMoments {

    private int total_page;
    /**
     * records and page have no getters; only total_page and list_data are readable at page level.
     */
    private int records;
    private int page;
    private List<ListDataBean> list_data;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public static class ListDataBean {

        private String article_id;
        private String member_id;
        private String member_name;
        private String member_avatar;
        private String add_time;
        private String content;
        /**
         * Both counts are strings with no getters or setters. Replacing comment_arr or laud_arr
         * through their setters never changes them.
         */
        private String laud_num;
        private String comment_num;
        private List<ImgArrBean> img_arr;
        private int is_own;
        private List<CommentArrBean> comment_arr;
        private List<LaudArrBean> laud_arr;

        public String getArticle_id() {
            return article_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getIs_own() {
            return is_own;
        }

        /**
         * is_own_laud is declared further down. It has a setter, so the post's own laud state can
         * be flipped in place without rebuilding the object.
         */
        public int getIs_own_laud() {
            return is_own_laud;
        }

        public void setIs_own_laud(int is_own_laud) {
            this.is_own_laud = is_own_laud;
        }

        private int is_own_laud;

        public List<ImgArrBean> getImg_arr() {
            return img_arr;
        }

        public List<CommentArrBean> getComment_arr() {
            return comment_arr;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list show up in this
         * post.
         */
        public void setComment_arr(List<CommentArrBean> comment_arr) {
            this.comment_arr = comment_arr;
        }

        public List<LaudArrBean> getLaud_arr() {
            return laud_arr;
        }

        /**
         * Same as setComment_arr: the reference is stored, not copied.
         */
        public void setLaud_arr(List<LaudArrBean> laud_arr) {
            this.laud_arr = laud_arr;
        }

        /**
         * A settable int that stays 0 until setId is called; nothing else in this class reads it.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Three path variants are held, but only the small image path has a getter.
         */
        public static class ImgArrBean {

            private String cai_img_path;
            private String cai_big_img_path;
            private String cai_small_img_path;

            public String getCai_small_img_path() {
                return cai_small_img_path;
            }
        }

        public static class CommentArrBean {

            private String id;
            private String cac_id;
            private String cac_replay_id;
            private String cac_content;
            private String cac_member_name;
            private String cac_member_id;
            private String cac_replay_name;
            private int is_own;

            /**
             * Leaves id, cac_member_id and cac_replay_name null and position at 0. id and position
             * can be set later, but cac_member_id and cac_replay_name have no setter at all.
             */
            public CommentArrBean(String cac_id, String cac_replay_id, String cac_content, String cac_member_name, int is_own) {
                this.cac_id = cac_id;
                this.cac_replay_id = cac_replay_id;
                this.cac_content = cac_content;
                this.cac_member_name = cac_member_name;
                this.is_own = is_own;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCac_id() {
                return cac_id;
            }

            public String getCac_content() {
                return cac_content;
            }

            public String getCac_member_id() {
                return cac_member_id;
            }

            public String getCac_member_name() {
                return cac_member_name;
            }

            public String getCac_replay_id() {
                return cac_replay_id;
            }

            public String getCac_replay_name() {
                return cac_replay_name;
            }

            public int getIs_own() {
                return is_own;
            }

            public int getPosition() {
                return position;
            }

            /**
             * position is the only field here besides id with a setter. It defaults to 0 until
             * this is called.
             */
            public void setPosition(int position) {
                this.position = position;
            }

            private int position;
        }

        /**
         * Every field is set by the constructor and none has a setter. is_own is stored but has no
         * getter.
         */
        public static class LaudArrBean {
            private String cal_member_name;
            private String cal_member_id;
            private int is_own;

            public LaudArrBean(String cal_member_name, String cal_member_id, int is_own) {
                this.cal_member_name = cal_member_name;
                this.cal_member_id = cal_member_id;
                this.is_own = is_own;
            }

            public String getCal_member_name() {
                return cal_member_name;
            }

            public String getCal_member_id() {
                return cal_member_id;
            }



        }

    }
}
