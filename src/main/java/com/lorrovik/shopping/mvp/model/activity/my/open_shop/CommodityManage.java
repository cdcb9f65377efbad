/*
 * One page of a store's goods with the total page count. Each entry carries the goods data, a list
 * of specs, and two flags, saleIng and select. The flags start false and change only through their
 * setters, while the goods data has getters only.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

/**
 * 货品列表
 */
public class CommodityManage {

    private List<ListDataBean> list_data;
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String goods_commonid;
        private String goods_name;
        private String goods_price;
        private String thumb;
        /**
         * The stock, sales count and collect count are kept as strings, so comparisons or sums
         * need parsing.
         */
        private String g_storage;
        private String g_salenum;
        private String g_collect;
        private String goods_commissions;
        private String is_new;
        /**
         * Spec entries of this goods item, each with an id and a jingle text.
         */
        private List<GoodsSpecBean> goods_spec;
        /**
         * These two flags are independent, so setting one never changes the other.
         */
        private boolean saleIng;
        private boolean select;

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getThumb() {
            return thumb;
        }

        public String getG_storage() {
            return g_storage;
        }

        public String getG_salenum() {
            return g_salenum;
        }

        public String getG_collect() {
            return g_collect;
        }

        public String getGoods_commissions() {
            return goods_commissions;
        }

        public String getIs_new() {
            return is_new;
        }

        public List<GoodsSpecBean> getGoods_spec() {
            return goods_spec;
        }

        public boolean isSaleIng() {
            return saleIng;
        }

        public void setSaleIng(boolean saleIng) {
            this.saleIng = saleIng;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Declared in CommodityManage rather than inside ListDataBean, although only ListDataBean
     * refers to it.
     */
    public static class GoodsSpecBean {

        private String goods_id;
        private String goods_jingle;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_jingle() {
            return goods_jingle;
        }
    }
}
