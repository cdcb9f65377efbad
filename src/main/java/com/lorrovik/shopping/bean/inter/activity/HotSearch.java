/*
 * Holds the hot search keywords from the response, read-only.
 */
package com.lorrovik.shopping.bean.inter.activity;

import java.util.List;

/**
 * 热门搜索
 */
public class HotSearch {

    private List<String> hot_search;

    public List<String> getHot_search() {
        return hot_search;
    }
}
