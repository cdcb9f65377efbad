/*
 * One page of account transaction records with the total page count.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import java.util.List;

/**
 * 交易明细
 */
public class TransactionDetail {

    private List<ListDataBean> list_data;
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * Each record holds a description, a time and an amount, all strings, so any total must parse
     * each amount.
     */
    public static class ListDataBean {

        private String lg_desc;
        private String lg_add_time;
        private String lg_av_amount;

        public String getLg_desc() {
            return lg_desc;
        }

        public String getLg_add_time() {
            return lg_add_time;
        }

        public String getLg_av_amount() {
            return lg_av_amount;
        }
    }
}
