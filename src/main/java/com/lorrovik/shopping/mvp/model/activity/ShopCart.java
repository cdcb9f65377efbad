/*
 * Holds a shopping cart: a cart count plus the cart's goods grouped by store, with a select flag
 * on each store group and on each goods line. Only the select flags, a group's goods list, and a
 * line's quantity and position can be changed; every other field has only a getter. The store flag
 * and the goods flags are separate fields, so any code that ticks a store must update its goods
 * itself, and the reverse.
 */
package com.lorrovik.shopping.mvp.model.activity;

import java.util.List;

/**
 * 购物车
 */
public class ShopCart {

    /**
     * Returned as stored; nothing here recomputes it when goods or quantities change.
     */
    private int cart_count;
    private List<ListDataBean> list_data;

    public int getCart_count() {
        return cart_count;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    /**
     * One store's group of cart lines.
     */
    public static class ListDataBean {

        private String store_name;
        private List<CartGoodsBean> cart_goods;
        private boolean select;

        public String getStore_name() {
            return store_name;
        }

        public List<CartGoodsBean> getCart_goods() {
            return cart_goods;
        }

        /**
         * Replaces the whole goods list at once, for example after lines are removed.
         */
        public void setCart_goods(List<CartGoodsBean> cart_goods) {
            this.cart_goods = cart_goods;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * One cart line, with its price and quantity kept as strings.
         */
        public static class CartGoodsBean {

            private String cart_id;
            private String goods_name;
            private String goods_price;
            private String goods_num;
            private String goods_image_url;
            private int position;
            private boolean select;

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

            /**
             * Stores the given string unchecked, so any arithmetic on quantity or price must parse
             * it first.
             */
            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }

            public int getPosition() {
                return position;
            }

            /**
             * The position is never derived from the list index here; callers set it.
             */
            public void setPosition(int position) {
                this.position = position;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
