/*
 * Holds a snapshot of the logged-in account: identity, contact, points, balance, referral and
 * shop-application data, plus a nested block of app sharing text and links. Fields are private
 * with getters only and no constructor, so an instance can receive values only through reflection,
 * as a JSON mapper does, not through method calls. Points, balance and most other numeric-looking
 * values are kept as strings, so any arithmetic or comparison needs them parsed first.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

//登录帐号基本信息
public class AccountInfo {
    /**
     * As a primitive int this reads 0 whenever it was never assigned, which is also the initial
     * state code, so a missing value and a fresh application look the same.
     */
    private int joinin_state;   //申请开店状态，0初始 1通过 2提交 3取消 4失效
    private int sign_in_status;     //今日是否已签到
    private String member_truename; //真实姓名
    private String avator;  //头像路径
    private String member_mobile;   //手机
    /**
     * The sex codes arrive as strings, so compare against "0", "1" or "2" rather than against
     * integers.
     */
    private String member_sex;  //用户性别：0-女 1-男 2-保密
    private String member_email;    //邮箱
    private String member_points;   //会员积分
    private String member_next_points;  //下一级积分
    private String predepoit;   //用户余额
    private String level_name;  //用户级别名称
    private String inviter_code;    //邀请码
    private String store_number;    //店铺号
    private String web_kefu_id;    //客服id
    private String web_kefu_nick_name;    //客服名称

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getMember_email() {
        return member_email;
    }

    public String getStore_number() {
        return store_number;
    }

    public String getMember_sex() {
        return member_sex;
    }

    public int getJoinin_state() {
        return joinin_state;
    }

    public String getMember_points() {
        return member_points;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public String getInviter_code() {
        return inviter_code;
    }

    public String getAvator() {
        return avator;
    }

    public String getPredepoit() {
        return predepoit;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getMember_next_points() {
        return member_next_points;
    }

    public int getSign_in_status() {
        return sign_in_status;
    }

    /**
     * Null when no app block was assigned; check it before reading the title, content, images or
     * share URL.
     */
    private AppBean app;

    public AppBean getApp() {
        return app;
    }

    public String getWeb_kefu_id() {
        return web_kefu_id;
    }

    public String getWeb_kefu_nick_name() {
        return web_kefu_nick_name;
    }

    public static class AppBean {
        private String app_title;
        private String app_content;
        private String app_images;
        private String app_share_url;

        public String getApp_title() {
            return app_title;
        }

        public String getApp_content() {
            return app_content;
        }

        public String getApp_images() {
            return app_images;
        }

        public String getApp_share_url() {
            return app_share_url;
        }
    }
}
