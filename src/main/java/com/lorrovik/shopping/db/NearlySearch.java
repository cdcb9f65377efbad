/*
 * A LitePal-backed record that holds one recent search string, read and written through its getter
 * and setter.
 */
package com.lorrovik.shopping.db;

import org.litepal.crud.LitePalSupport;

/**
 * 最近搜索 数据库 实体类
 */

public class NearlySearch extends LitePalSupport {

    /**
     * 搜索
     */
    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    String searchText;

}
