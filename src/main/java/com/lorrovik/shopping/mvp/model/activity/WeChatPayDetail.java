/*
 * Carries WeChat payment parameters: api_type chooses the payment flow, and the nested wxpay block
 * holds the values that flow needs. All fields are read-only and kept as strings.
 */
package com.lorrovik.shopping.mvp.model.activity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数, api_type 为 "wechatApplet" 时用小程序支付
 */
public class WeChatPayDetail {

    private String api_type;
    private WxpayBean wxpay;

    public String getApi_type() {
        return api_type;
    }

    public WxpayBean getWxpay() {
        return wxpay;
    }

    /**
     * Payment fields plus a username and path; none of them is checked or formatted here.
     */
    public static class WxpayBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key "package" is a Java reserved word, so Gson maps it onto packageX through
         * this annotation; the field can be renamed, but dropping the annotation leaves it null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;
        private String username;
        private String path;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * The timestamp is a String, so it passes through without any numeric conversion.
         */
        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getUsername() {
            return username;
        }

        public String getPath() {
            return path;
        }
    }
}
