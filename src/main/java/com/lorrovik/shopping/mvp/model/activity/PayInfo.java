/*
 * Holds the order confirmation data: delivery address, spendable balance, shipping fee and total,
 * carts grouped by store, and store vouchers. Getters expose these values. StoreCartListBean and
 * StoreVoucherList also carry a select flag that callers set to record a choice.
 */
package com.lorrovik.shopping.mvp.model.activity;

import java.util.List;

/**
 * 确认订单信息
 */
public class PayInfo {

    private AddressInfoBean address_info;
    /**
     * available_predeposit is a String while shipping_fee is a float and total_money a double.
     * Combining them needs parsing and mixes precisions, and binary floating point stores amounts
     * such as 0.1 inexactly.
     */
    private String available_predeposit;
    /**
     * A plain int, 0 when absent.
     */
    private int hongKong;
    private float shipping_fee;
    /**
     * Stored as given; nothing here recomputes it from the cart lines or the shipping fee.
     */
    private double total_money;
    private List<StoreCartListBean> store_cart_list;
    private List<StoreVoucherList> store_voucher_list;

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    public String getAvailable_predeposit() {
        return available_predeposit;
    }

    public int getHongKong() {
        return hongKong;
    }

    public float getShipping_fee() {
        return shipping_fee;
    }

    public double getTotal_money() {
        return total_money;
    }

    public List<StoreCartListBean> getStore_cart_list() {
        return store_cart_list;
    }

    public List<StoreVoucherList> getStore_voucher_list() {
        return store_voucher_list;
    }

    public static class AddressInfoBean {

        private String address_id;
        private String true_name;
        private String mob_phone;
        private String area_info;
        private String address;

        public String getAddress_id() {
            return address_id;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getMob_phone() {
            return mob_phone;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class StoreCartListBean {

        private String store_name;
        private List<CartGoodsBean> cart_goods;
        /**
         * select starts false and is not derived from cart_goods; setting it changes no
         * CartGoodsBean.
         */
        private boolean select;

        public String getStore_name() {
            return store_name;
        }

        public List<CartGoodsBean> getCart_goods() {
            return cart_goods;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class CartGoodsBean {

            private String cart_id;
            private String goods_name;
            private String goods_price;
            /**
             * goods_num and goods_price are Strings, so a line total needs both parsed, e.g. "2"
             * and "9.90" give 19.8.
             */
            private String goods_num;
            private String goods_image_url;

            public String getCart_id() {
                return cart_id;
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

            public String getGoods_image_url() {
                return goods_image_url;
            }
        }
    }

    public static class StoreVoucherList {

        /**
         * Voucher amount and description are Strings, so applying voucher_price to total_money
         * needs parsing first.
         */
        private String voucher_t_id;
        private String voucher_store_id;
        private String voucher_price;
        private String voucher_desc;
        /**
         * Each voucher's flag is independent; nothing in this class limits how many are selected
         * at once.
         */
        private boolean select;

        public String getVoucher_t_id() {
            return voucher_t_id;
        }

        public String getVoucher_store_id() {
            return voucher_store_id;
        }

        public String getVoucher_price() {
            return voucher_price;
        }

        public String getVoucher_desc() {
            return voucher_desc;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
