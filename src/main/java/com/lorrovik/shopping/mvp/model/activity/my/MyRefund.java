/*
 * One page of refund records with the total page count for paging.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import java.util.List;

/**
 * 我的退款
 */
public class MyRefund {

    private List<RefundListBean> refund_list;
    private int total_page;

    public List<RefundListBean> getRefund_list() {
        return refund_list;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * One refund: its ids, the order number, store, amount and time, the seller's state and
     * message, and a return type, all as strings.
     */
    public static class RefundListBean {

        private String refund_id;
        private String refund_sn;
        private String order_sn;
        private String store_name;
        /**
         * The amount and the time stay unparsed strings.
         */
        private String refund_amount;
        private String add_time;
        private String seller_state;
        private String seller_message;
        private String refund_return_type;

        public String getRefund_id() {
            return refund_id;
        }

        public String getRefund_sn() {
            return refund_sn;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public String getAdd_time() {
            return add_time;
        }

        /**
         * The seller state is a string whose values are not interpreted here.
         */
        public String getSeller_state() {
            return seller_state;
        }

        public String getSeller_message() {
            return seller_message;
        }

        public String getRefund_return_type() {
            return refund_return_type;
        }

        /**
         * The return type is the only field with a setter, so a caller can overwrite it locally
         * after loading while the other fields stay as loaded.
         */
        public void setRefund_return_type(String refund_return_type) {
            this.refund_return_type = refund_return_type;
        }
    }
}
