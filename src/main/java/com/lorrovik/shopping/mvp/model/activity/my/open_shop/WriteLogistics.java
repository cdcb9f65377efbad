/*
 * One express company option: an Integer id, which stays null when never set, and a name.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

/**
 * 快递公司
 */
public class WriteLogistics {

    private Integer id;
    private String e_name;

    public Integer getId() {
        return id;
    }

    public String getE_name() {
        return e_name;
    }
}
