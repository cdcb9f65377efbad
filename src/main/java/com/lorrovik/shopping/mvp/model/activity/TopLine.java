/*
 * One page of posts of type TieZi, with the total page count for paging.
 */
package com.lorrovik.shopping.mvp.model.activity;

import com.lorrovik.shopping.bean.TieZi;

import java.util.List;

/**
 * 头条 帖子列表
 */
public class TopLine {

    private List<TieZi> list_data;
    private int total_page;

    public List<TieZi> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }
}
