/*
 * One page of customers, each with avatar, name, mobile number, order count and total order
 * amount.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

/**
 * 客户管理
 */
public class CustomManage {

    private List<ListDataBean> list_data;
    /**
     * An Integer, unlike the int used by the other paged classes, so it stays null when never set.
     * Unboxing that null into an int throws NullPointerException.
     */
    private Integer total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public Integer getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String member_avatar;
        private String member_name;
        private String member_mobile;
        /**
         * The order count and total amount are strings, so sorting by them needs parsing.
         */
        private String order_nums;
        private String order_amount_count;

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getOrder_nums() {
            return order_nums;
        }

        public String getOrder_amount_count() {
            return order_amount_count;
        }
    }
}
