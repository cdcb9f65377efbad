/*
 * One page of voucher templates with the total page count. Each entry holds an id, title,
 * description, price, limit and date range as strings, plus edit and delete flags that start false
 * and change only through their setters.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

/**
 * 优惠券管理
 */
public class CouponManage {

    private List<ListDataBean> list_data;
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String voucher_t_id;
        private String voucher_t_title;
        private String voucher_t_desc;
        /**
         * The price, the limit and both dates are unparsed strings, and nothing checks that the
         * start comes before the end.
         */
        private String voucher_t_price;
        private String voucher_t_limit;
        private String voucher_t_start_date;
        private String voucher_t_end_date;
        /**
         * Edit and delete are independent flags; nothing here stops both from being true at once.
         */
        private boolean edit;
        private boolean delete;

        public String getVoucher_t_id() {
            return voucher_t_id;
        }

        public String getVoucher_t_title() {
            return voucher_t_title;
        }

        public String getVoucher_t_desc() {
            return voucher_t_desc;
        }

        public String getVoucher_t_price() {
            return voucher_t_price;
        }

        public String getVoucher_t_limit() {
            return voucher_t_limit;
        }

        public String getVoucher_t_start_date() {
            return voucher_t_start_date;
        }

        public String getVoucher_t_end_date() {
            return voucher_t_end_date;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }
    }
}
