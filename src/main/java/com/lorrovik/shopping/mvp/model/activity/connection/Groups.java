/*
 * Stores a group's id, name, image, notice and owner flag as a LitePal model, since it extends
 * LitePalSupport. Three constructors cover an id-only record, a full record without the notice,
 * and the empty form. Every field except cg_notice has a setter.
 */
package com.lorrovik.shopping.mvp.model.activity.connection;

import org.litepal.crud.LitePalSupport;

public class Groups extends LitePalSupport {

    private String cg_id;
    private String cg_name;
    private String cg_img;
    private int is_group_owner;
    /**
     * Has a getter but no setter or constructor argument, so it stays null unless filled by
     * reflection.
     */
    private String cg_notice;

    /**
     * Sets only cg_id; the other strings stay null and is_group_owner stays 0.
     */
    public Groups(String cg_id) {
        this.cg_id = cg_id;
    }

    public Groups(String cg_id, String cg_name, String cg_img, int is_group_owner) {
        this.cg_id = cg_id;
        this.cg_name = cg_name;
        this.cg_img = cg_img;
        this.is_group_owner = is_group_owner;
    }

    /**
     * LitePal creates rows reflectively when loading them, which needs this no-argument
     * constructor.
     */
    public Groups() {
    }

    public String getCg_id() {
        return cg_id;
    }

    public void setCg_id(String cg_id) {
        this.cg_id = cg_id;
    }

    public String getCg_name() {
        return cg_name;
    }

    public void setCg_name(String cg_name) {
        this.cg_name = cg_name;
    }

    public String getCg_img() {
        return cg_img;
    }

    public void setCg_img(String cg_img) {
        this.cg_img = cg_img;
    }

    public int getIs_group_owner() {
        return is_group_owner;
    }

    public void setIs_group_owner(int is_group_owner) {
        this.is_group_owner = is_group_owner;
    }

    public String getCg_notice() {
        return cg_notice;
    }
}
