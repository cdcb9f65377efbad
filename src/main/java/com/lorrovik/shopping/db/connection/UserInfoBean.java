/*
 * Holds a user's id, name and portrait URI. There are three constructors: an empty bean, one with
 * just the id, and one with all three values. Every field can be changed later through its setter.
 */
package com.lorrovik.shopping.db.connection;

/**
 * 封装用户信息实体类
 * 被保存到数据库，用于用户信息的提供。
 */
public class UserInfoBean {

    /**
     * 用户id 主键
     */
    private String userId;

    /**
     * 用户名
     */
    private String name;

    /**
     * 头像
     */
    private String portraitUri;

    public UserInfoBean(){}

    /**
     * Name and portrait stay null until they are set.
     */
    public UserInfoBean(String userId){
        this.userId = userId;
    }

    public UserInfoBean(String userId, String name, String portrait){
        this.userId = userId;
        this.name = name;
        this.portraitUri = portrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    /**
     * The nickname passed in is stored as the name.
     */
    public void setName(String nickname) {
        this.name = nickname;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
