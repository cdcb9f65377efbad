/*
 * Holds one read-only URL for a rules web page.
 */
package com.lorrovik.shopping.mvp.model.activity;

/**
 * 规则网页
 */
public class Web {

    private String url;

    public String getUrl() {
        return url;
    }
}
