/*
 * Holds order totals by state for the account's order summary, all kept as strings.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

//订单数量
public class OrderCount {

    /**
     * all_count : 5
     * state_new : 5
     * state_noeval : 0
     * state_pay : 0
     * state_send : 0
     */

    private String all_count; //全部数量
    /**
     * Counts are strings, as in the sample above (for example "5"), so a badge or any arithmetic
     * must parse them and handle null.
     */
    private String state_new; //待付款
    private String state_pay; //待发货
    private String state_send; //待收货
    private String state_noeval; //已收货

    public String getAll_count() {
        return all_count;
    }

    public String getState_new() {
        return state_new;
    }

    public String getState_pay() {
        return state_pay;
    }

    public String getState_send() {
        return state_send;
    }

    public String getState_noeval() {
        return state_noeval;
    }
}
