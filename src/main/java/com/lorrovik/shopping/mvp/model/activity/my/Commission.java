/*
 * Models one page of distribution commission records plus a top-level ommission string; each
 * record holds the store, amount, percentage, times, status codes and the goods involved.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import java.util.List;

//分销记录
public class Commission {

    private int total_page;
    /**
     * A single page-level string that sits beside the record list and is returned as-is, without
     * parsing.
     */
    private String ommission;
    private List<ListDataBean> list_data;

    public String getOmmission() {
        return ommission;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public static class ListDataBean {
        private String store_name;  //店铺名称
        private String money;   //金额
        /**
         * percent is the only float here; money and order_amount stay strings, so combining them
         * needs parsing first.
         */
        private float percent;  //分销百分比
        private String affiliate_time;   //创建时间
        private String order_amount;   //消费价格
        private String state_desc;   //订单状态
        /**
         * Validity arrives as the strings "0" or "1", and the settlement stage arrives as short
         * codes such as "pay" or "lock" in separate_type, so match both by string equality.
         */
        private String status;   //订单状态(是否有效，0:无效,1:有效)
        private String separate_type;   //结算状态：结算中(pay)，入帐(admin)，取消(cancel)完善中(perfect)，锁定(lock)，被封(ban)
        private List<ExtendOrderGoodsBean> extend_order_goods;   //商品信息
        public String getMoney() {
            return money;
        }
        public String getAffiliate_time() {
            return affiliate_time;
        }
        public String getOrder_amount() {
            return order_amount;
        }
        public String getStore_name() {
            return store_name;
        }
        public float getPercent() {
            return percent;
        }
        public String getState_desc() {
            return state_desc;
        }
        public String getSeparate_type() {
            return separate_type;
        }
        public String getStatus() {
            return status;
        }

        public List<ExtendOrderGoodsBean> getExtend_order_goods() {
            return extend_order_goods;
        }

        public static class ExtendOrderGoodsBean {
            private String goods_name;  //商品名称
            private String goods_image;     //商品图片

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }
        }
    }
}
