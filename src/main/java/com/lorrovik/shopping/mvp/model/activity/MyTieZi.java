/*
 * Holds a page of the user's posts: user_info with avatar and name, list_data of shared TieZi
 * items, and total_page, which is 0 when absent.
 */
package com.lorrovik.shopping.mvp.model.activity;

import com.lorrovik.shopping.bean.TieZi;

import java.util.List;

/**
 * 我的帖子
 */
public class MyTieZi {

    /**
     * The user record appears once per object, not once per post in list_data.
     */
    private UserInfoBean user_info;
    private List<TieZi> list_data;
    private int total_page;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public List<TieZi> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class UserInfoBean {

        private String member_avatar;
        private String member_truename;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_truename() {
            return member_truename;
        }
    }
}
