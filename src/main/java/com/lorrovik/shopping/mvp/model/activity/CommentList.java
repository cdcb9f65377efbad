package com.lorrovik.shopping.mvp.model.activity;

import com.lorrovik.shopping.bean.commodity.Comment;

import java.util.List;

/**
 * The same paging shape as ArticleComment, but items are Comment beans and page has no getter.
 */
public class CommentList {

    private int total_page;
    private int page;
    private List<Comment> list_data;

    public int getTotal_page() {
        return total_page;
    }

    public List<Comment> getList_data() {
        return list_data;
    }
}
