/*
 * Holds the details of one order: identifiers, store, status text, payment and shipping data,
 * money amounts, times, two id-card fields, the receiver and the ordered goods. No field has a
 * setter, and every amount and time is a String, so display code shows them as they are and any
 * arithmetic must parse them first. The nested ReciverInfoBean and ExtendOrderGoodsBean hold the
 * receiver and the goods lines.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail {

    private String order_sn;
    private String pay_sn;
    private String store_name;
    private String state_desc;
    private String payment_name;
    private String shipping_name;
    private String shipping_code;
    private String deliver_explain;
    private String pay_message;
    /**
     * These four amounts are separate strings, and nothing here checks that they agree. For
     * example, goods "100.00", reduction "10.00" and fee "5.00" do not make order_amount "95.00"
     * here; it stays whatever value was loaded.
     */
    private String goods_amount;
    private String reduce_money;
    private String shipping_fee;
    private String order_amount;
    private String add_time;
    private String payment_time;
    /**
     * The group start and end times are plain strings, with no format enforced here.
     */
    private String group_start_time;
    private String group_end_time;
    /**
     * The two id-card values are strings whose content is not checked here.
     */
    private String idcard_one;
    private String idcard_two;
    /**
     * Stays null unless it is filled, so callers should check it before reading the receiver's
     * name, phone or address.
     */
    private ReciverInfoBean reciver_info;
    private List<ExtendOrderGoodsBean> extend_order_goods;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public String getDeliver_explain() {
        return deliver_explain;
    }

    public String getPay_message() {
        return pay_message;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public String getReduce_money() {
        return reduce_money;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getGroup_start_time() {
        return group_start_time;
    }

    public String getGroup_end_time() {
        return group_end_time;
    }

    public String getIdcard_one() {
        return idcard_one;
    }

    public String getIdcard_two() {
        return idcard_two;
    }

    public ReciverInfoBean getReciver_info() {
        return reciver_info;
    }

    public List<ExtendOrderGoodsBean> getExtend_order_goods() {
        return extend_order_goods;
    }

    /**
     * The receiver's name, phone and address.
     */
    public static class ReciverInfoBean {

        private String reciver_name;
        private String mob_phone;
        private String address;

        public String getReciver_name() {
            return reciver_name;
        }

        public String getMob_phone() {
            return mob_phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * One ordered goods line, with price and quantity as strings.
     */
    public static class ExtendOrderGoodsBean {

        private String goods_id;
        private String goods_name;
        private String goods_price;
        private String goods_num;
        private String goods_image;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
