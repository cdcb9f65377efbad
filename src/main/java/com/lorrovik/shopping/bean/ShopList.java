/*
 * Describes one shop in a listing: id, name, logo path, distance value, price, unit, main items
 * and sale count. The field names match the sample keys. All values are Strings except sale_count,
 * which is an Integer so it can hold the null shown in the sample. Only id and name have setters.
 */
package com.lorrovik.shopping.bean;

public class ShopList {

    /**
     * store_id : 2
     * store_logo : store/2/store_logo.jpg
     * juli : 1.54
     * sale_count : null
     * store_price : 90
     * store_unit : 份
     * store_zy : 圣旨，口令，规则
     */
    private Integer sale_count;
    private String store_id;
    private String store_name;
    private String juli;
    private String store_price;
    private String store_unit;
    private String store_zy;
    private String store_logo;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_zy() {
        return store_zy;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getJuli() {
        return juli;
    }

    public String getStore_logo() {
        return store_logo;
    }

    /**
     * May return null, as in the sample, so unboxing it to an int needs a null check first.
     */
    public Integer getSale_count() {
        return sale_count;
    }

    public String getStore_price() {
        return store_price;
    }
}
