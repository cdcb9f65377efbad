/*
 * Holds the instant-messaging login result: a token string and a nested member record with name
 * and avatar. All of it is read through getters and is null when absent.
 */
package com.lorrovik.shopping.mvp.model;

/**
 * 融云登录
 */
public class IMLogin {

    private String im_token;
    private MemberArrBean member_arr;

    public String getIm_token() {
        return im_token;
    }

    public MemberArrBean getMember_arr() {
        return member_arr;
    }

    public static class MemberArrBean {

        private String member_name;
        private String member_avatar;

        public String getMember_name() {
            return member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }
    }
}
