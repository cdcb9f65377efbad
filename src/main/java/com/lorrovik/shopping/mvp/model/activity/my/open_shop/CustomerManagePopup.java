/*
 * One entry in a filter popup: the constructor sets the label text, the count and the type, while
 * desc stays null until setDesc is called.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

/**
 * 客户管理 筛选弹窗条目
 */
public class CustomerManagePopup {

    private String text;
    private String count;
    /**
     * An Integer, so it is null if the constructor was given null, and unboxing it would then
     * throw.
     */
    private Integer type;
    private String desc;

    public CustomerManagePopup(String text, String count, Integer type) {
        this.text = text;
        this.count = count;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getCount() {
        return count;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
