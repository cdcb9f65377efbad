/*
 * Read-only summary of a post; every field is a string and there are no setters.
 */
package com.lorrovik.shopping.bean;

/**
 * 帖子
 */
public class TieZi {

    private String article_id;
    private String article_title;
    private String article_image;
    private String article_author;
    /**
     * The publish time is kept as raw text, with no date parsing here.
     */
    private String article_publish_time;
    /**
     * The like and comment counts are strings, so numeric use needs parsing that copes with null
     * or non-numeric text.
     */
    private String article_up_count;
    private String article_comment_count;

    public String getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_image() {
        return article_image;
    }

    public String getArticle_author() {
        return article_author;
    }

    public String getArticle_publish_time() {
        return article_publish_time;
    }

    public String getArticle_up_count() {
        return article_up_count;
    }

    public String getArticle_comment_count() {
        return article_comment_count;
    }
}
