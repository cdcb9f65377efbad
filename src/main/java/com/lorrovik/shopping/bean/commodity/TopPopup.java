/*
 * Immutable option in a top filter popup: label, initial selection and id.
 */
package com.lorrovik.shopping.bean.commodity;

/**
 * 顶部筛选弹窗 条目
 */
public class TopPopup {

    private String text;
    private boolean select;
    /**
     * A boxed Integer, so id may be null, and unboxing it then throws.
     */
    private Integer id;

    public TopPopup(String text, boolean select, Integer id) {
        this.text = text;
        this.select = select;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public Integer getId() {
        return id;
    }
}
