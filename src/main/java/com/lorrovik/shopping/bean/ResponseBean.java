/*
 * A generic page of results: the payload plus the total page count.
 */
package com.lorrovik.shopping.bean;

/**
 * 分页数据 {"list_data":..., "total_page":1}
 */
public class ResponseBean<T> {

    private T list_data;
    private int total_page;

    public T getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }
}
