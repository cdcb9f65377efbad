/*
 * Represents a store's goods category together with selection and deletion state flags that
 * callers toggle through setters.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

public class CommodityClassify {
    private String stc_id;
    private String stc_name;
    private String goods_count;
    /**
     * A boxed Integer, so it is null when unassigned, unlike the string goods_count; unboxing a
     * null value throws.
     */
    private Integer other_goods_count;
    private String store_id;
    /**
     * These three flags are local state with setters, and all are false until set.
     */
    private boolean isDelete;
    private boolean isSelect;
    private boolean isShowDelete;

    /**
     * Sets only the name; the id, counts and store id stay null, so an instance built here has no
     * id to send back.
     */
    public CommodityClassify(String stc_name) {
        this.stc_name = stc_name;
    }

    public String getStc_id() {
        return stc_id;
    }

    public String getStc_name() {
        return stc_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public Integer getOther_goods_count() {
        return other_goods_count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
