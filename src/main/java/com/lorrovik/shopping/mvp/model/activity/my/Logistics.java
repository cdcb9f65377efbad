/*
 * Shipping tracking for an order: a picture, the carrier name, the tracking code and a list of
 * timed entries.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import java.util.List;

/**
 * 物流信息
 */
public class Logistics {

    private String order_title_pic;
    private String express_name;
    private String shipping_code;
    private List<DeliverInfoBean> deliver_info;

    public String getOrder_title_pic() {
        return order_title_pic;
    }

    public String getExpress_name() {
        return express_name;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public List<DeliverInfoBean> getDeliver_info() {
        return deliver_info;
    }

    /**
     * One tracking entry; the list keeps the order it arrived in, and nothing here sorts by time.
     */
    public static class DeliverInfoBean {

        private String time;
        private String content;

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
