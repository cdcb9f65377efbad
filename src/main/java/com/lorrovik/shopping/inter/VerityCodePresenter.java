/*
 * Defines how to request a verification code for a phone number and run a countdown.
 */
package com.lorrovik.shopping.inter;

public interface VerityCodePresenter {
    /**
     * 获取验证码
     */
    void getVerifyCode(String phone);

    /**
     * 计时
     */
    void countTime();

    /**
     * 设置总时长(默认不带s)
     */
    public long totalLongTime = 60;

}
