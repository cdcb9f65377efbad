package com.lorrovik.shopping.bean.connection;

/**
 * 融云会话列表查询请求后返回的Bean，用于获取 user 的黑名单信息
 */

public class BlackList {

    /**
     * timestamp : 1520244522260
     * status : 0
     * userId : 7
     */

    private Long timestamp;
    /**
     * timestamp is a boxed Long, so a missing value stays null.
     */
    private String status;
    private String userId;

}
