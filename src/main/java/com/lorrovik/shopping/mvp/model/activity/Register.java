/*
 * Registration result with the same three String fields as Login: token, user_id and
 * other_login_same_time, read through getters.
 */
package com.lorrovik.shopping.mvp.model.activity;

/**
 * 注册
 */
public class Register {

    private String token;
    private String user_id;
    private String other_login_same_time;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getOther_login_same_time() {
        return other_login_same_time;
    }
}
