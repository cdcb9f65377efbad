/*
 * Holds one page of a user's collected stores: list_data carries the rows and total_page the
 * number of pages. Each row gives the store id, name and avatar through getters, plus three flags
 * (select, selectAll, showSelect) that a list screen reads and sets; all three start false.
 */
package com.lorrovik.shopping.mvp.model.fragment.my;

import java.util.List;

/**
 * 店铺收藏
 */
public class ShopCollection {

    private List<ListDataBean> list_data;
    private int total_page;

    /**
     * Returns the stored list itself, or null when it was never filled.
     */
    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String store_id;
        private String store_name;
        private String store_avatar;
        /**
         * Nothing here ties these flags together, so setting selectAll does not change select or
         * showSelect.
         */
        private boolean select;
        private boolean selectAll;
        private boolean showSelect;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_avatar() {
            return store_avatar;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isSelectAll() {
            return selectAll;
        }

        public void setSelectAll(boolean selectAll) {
            this.selectAll = selectAll;
        }

        public boolean isShowSelect() {
            return showSelect;
        }

        public void setShowSelect(boolean showSelect) {
            this.showSelect = showSelect;
        }
    }
}
