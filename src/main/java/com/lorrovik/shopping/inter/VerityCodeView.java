package com.lorrovik.shopping.inter;

/**
 * Callbacks for sending a verification code and for its countdown, from start through finish or
 * error.
 */
public interface VerityCodeView {

    /**
     * 发送验证码成功
     */
    void sendVerityCodeSuccess();

    /**
     * 开始计时
     */
    void countTimeStart();

    /**
     * 计时中...
     * @param leftTime 剩余时间
     */
    void countTimeIng(long leftTime);

    /**
     * 计时完成
     */
    void countTimeFinish();

    /**
     * 计时异常错误
     */
    void countTimeError();
}
