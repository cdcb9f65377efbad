/*
 * Wraps an API reply: a status code, a message and a typed payload.
 */
package com.lorrovik.shopping.api;

/**
 * 接口返回的外层数据 {"ret_code":1,"msg":"","data":{}}
 * ret_code 1 成功, 0 失败(提示msg), -1 token无效, -2 未携带签名, -3 签名不正确
 */
public class HttpResult<T> {

    private int ret_code;
    private String msg;
    private T data;

    public int getRet_code() {
        return ret_code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Only code 1 is success; 0 and every negative code return false.
     */
    public boolean isSuccess() {
        return ret_code == 1;
    }
}
