/*
 * Models one page of an order list, with page counters at the top and per-order records that each
 * carry goods lines, a receiver address and a set of boolean action flags. The flags state which
 * operations an order currently allows, such as cancel, reprice, ship, delete or change address,
 * and they are taken as given rather than worked out here. Money and quantities stay as strings
 * throughout. Nested objects and lists may be null when not assigned, so callers must guard each
 * level.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import java.util.List;

//我的订单
public class BusinessOrder {

    private int page;
    private int total_page;
    private List<ListDataBean> list_data;

    /**
     * Reads 0 when unassigned; compare it with the page being requested to tell whether more pages
     * remain.
     */
    public int getTotal_page() {
        return total_page;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    /**
     * Every boolean flag defaults to false when unassigned, so an absent flag reads as the action
     * not being allowed.
     */
    public static class ListDataBean {
        /**
         * Expect null for orders that are not of the grouped kind.
         */
        private String group_title; //当$order_group_list类型为regroup时
        private String order_id; //订单ID
        private String state_desc; //订单状态：待付款，待发货，待收货，待评价，已完成，已取消
        private String order_amount; //实际支付金额
        private String shipping_fee; //运费
        private List<GoodsListBean> goods_list;
        private boolean if_cancel; //取消订单
        private boolean if_modify_price; //修改价格
        private boolean if_send; //发货
        /**
         * if_lock and refund_processing both carry a refund-in-progress meaning but are separate
         * fields, so code that checks only one does not see the other.
         */
        private boolean if_lock;    //退款退货中
        private boolean refund_processing;    //退款退货中
        private boolean if_evaluation;    //待评价
        private boolean if_delete;    //删除订单
        private boolean if_modify_address;    //修改地址
        private String buyer_name;    //买家名字
        private String goods_commissions;   //商品分销佣金
        /**
         * Reaching the address goes through two nullable levels: first extend_order_common, then
         * its reciver_info.
         */
        private ExtendOrderCommonBean extend_order_common;  //买家地址信息

        public String getOrder_id() {
            return order_id;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public String getState_desc() {
            return state_desc;
        }

        public ExtendOrderCommonBean getExtend_order_common() {
            return extend_order_common;
        }

        public boolean isIf_cancel() {
            return if_cancel;
        }

        public boolean isIf_modify_price() {
            return if_modify_price;
        }

        public boolean isIf_send() {
            return if_send;
        }

        public boolean isIf_lock() {
            return if_lock;
        }

        public boolean isRefund_processing() {
            return refund_processing;
        }

        public boolean isIf_evaluation() {
            return if_evaluation;
        }

        public boolean isIf_delete() {
            return if_delete;
        }

        public boolean isIf_modify_address() {
            return if_modify_address;
        }

        public String getGroup_title() {
            return group_title;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public String getGoods_commissions() {
            return goods_commissions;
        }

        /**
         * goods_num and goods_pay_price are strings, so a line total needs both parsed; for
         * example "2" and "9.50" give 19.00.
         */
        public static class GoodsListBean {
            private String goods_name;  //商品名称
            private String image_240_url;    //商品图片地址
            private String goods_num;   //商品数量
            private String goods_pay_price; //商品实际成交价

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_pay_price() {
                return goods_pay_price;
            }

            public String getImage_240_url() {
                return image_240_url;
            }
        }

        public static class ExtendOrderCommonBean {
            private String reciver_name;    //收货人姓名
            private ReciverInfoBean reciver_info;   //买家地址信息

            public String getReciver_name() {
                return reciver_name;
            }

            public ReciverInfoBean getReciver_info() {
                return reciver_info;
            }

            /**
             * The address parts are separate strings, and whoever displays them must join
             * province, city, area and street in order.
             */
            public static class ReciverInfoBean {
                private String area;
                private String city;
                private String mob_phone;
                private String province;
                private String street;

                public String getMob_phone() {
                    return mob_phone;
                }

                public String getArea() {
                    return area;
                }

                public String getStreet() {
                    return street;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }
            }
        }
    }
}
