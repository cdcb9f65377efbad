/*
 * Describes one coupon price option: its id, display texts, discount amount and matching
 * platform-coin value, all held as mutable strings.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

public class CouponMoney {
    private String voucher_price_describe; //充值平台币 优惠100元
    private String voucher_price;   //优惠100元
    /**
     * Only the id tells options apart; the other fields are descriptive strings and amounts.
     */
    private String voucher_price_id;    //卖家优惠套装
    /**
     * Amounts are strings, so comparing or summing options needs them parsed first, for example
     * "100" to 100.
     */
    private String voucher_defaultpoints;    //平台币

    public String getVoucher_price_id() {
        return voucher_price_id;
    }

    public void setVoucher_price_id(String voucher_price_id) {
        this.voucher_price_id = voucher_price_id;
    }

    public String getVoucher_price_describe() {
        return voucher_price_describe;
    }

    public void setVoucher_price_describe(String voucher_price_describe) {
        this.voucher_price_describe = voucher_price_describe;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_defaultpoints() {
        return voucher_defaultpoints;
    }

    public void setVoucher_defaultpoints(String voucher_defaultpoints) {
        this.voucher_defaultpoints = voucher_defaultpoints;
    }
}
