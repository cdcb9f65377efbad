/*
 * Holds one article's display data as private fields with getters only. With no constructor or
 * setter, values can enter only through reflection. Text values, including the up count and
 * publish time, are strings. article_image_all lists image paths, and the nested TopSix wraps a
 * list of avatar paths.
 */
package com.lorrovik.shopping.mvp.model.activity;

import java.util.List;

public class Article {

    private String member_avatar;
    private String article_title;
    private String article_content;
    private String article_image;
    private String article_publish_time;
    private String article_publisher_name;
    /**
     * Kept as a string, so it must be parsed before any arithmetic on the count.
     */
    private String article_up_count;
    private boolean is_up;
    private String article_share_url;
    /**
     * This is a nested object, not a plain list, so avatars are reached through
     * getUps().getMember_avatar(). Either level is null when never set.
     */
    private TopSix ups;

    private List<String> article_image_all;


    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_content() {
        return article_content;
    }

    public String getArticle_image() {
        return article_image;
    }

    public String getArticle_publish_time() {
        return article_publish_time;
    }

    public String getArticle_publisher_name() {
        return article_publisher_name;
    }

    public List<String> getArticle_image_all() {
        return article_image_all;
    }

    public String getArticle_up_count() {
        return article_up_count;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getArticle_share_url() {
        return article_share_url;
    }

    public boolean isIs_up() {
        return is_up;
    }

    public TopSix getUps() {
        return ups;
    }



    /**
     * Wraps a list of avatar path strings; nothing here limits it to the six entries shown in the
     * sample.
     */
    public static class TopSix {
        /**
         * member_avatar : ["/data/upload/mobile/special/s29/member_avatar.png","/data/upload/mobile/special/s29/member_avatar.png","/data/upload/mobile/special/s29/member_avatar.png","/data/upload/mobile/special/s29/member_avatar.png","/data/upload/mobile/special/s29/member_avatar.png","/data/upload/mobile/special/s29/member_avatar.png"]
         */

        private List<String> member_avatar;




        public List<String> getMember_avatar() {
            return member_avatar;
        }

    }


}
