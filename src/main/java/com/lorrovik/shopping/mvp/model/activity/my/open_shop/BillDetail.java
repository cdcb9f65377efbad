/*
 * One page of store bill records with the total page count.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

/**
 * 账单明细
 */
public class BillDetail {

    private List<ListDataBean> list_data;
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * Each record holds a creation date, a state and a result total as strings; the state values
     * are not interpreted here.
     */
    public static class ListDataBean {

        private String ob_create_date;
        private String ob_state;
        private String ob_result_totals;

        public String getOb_create_date() {
            return ob_create_date;
        }

        public String getOb_state() {
            return ob_state;
        }

        public String getOb_result_totals() {
            return ob_result_totals;
        }
    }
}
