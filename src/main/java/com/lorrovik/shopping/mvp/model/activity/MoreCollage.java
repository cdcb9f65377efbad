/*
 * One type serves as both a paged response and a single group entry. list_data holds further
 * MoreCollage objects and total_page the page count, while the other fields describe one entry.
 * CommodityDetail also uses it as its group list element.
 */
package com.lorrovik.shopping.mvp.model.activity;

import java.util.List;

/**
 * 拼单 (列表和单条共用)
 */
public class MoreCollage {

    private String group_id;
    private String goods_id;
    private String store_group_id;
    private String member_avatar;
    private String member_truename;
    /**
     * surplus_number is an int and defaults to 0 when absent; end_time stays a String with no
     * parsing here.
     */
    private int surplus_number;
    private String end_time;
    private List<MoreCollage> list_data;
    private int total_page;

    public String getGroup_id() {
        return group_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getStore_group_id() {
        return store_group_id;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public String getMember_truename() {
        return member_truename;
    }

    public int getSurplus_number() {
        return surplus_number;
    }

    public String getEnd_time() {
        return end_time;
    }

    public List<MoreCollage> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }
}
