/*
 * Holds the bank account details for a cash withdrawal, together with the member id they belong
 * to.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

//取现
public class Withdraw {
    private String pdc_bank_user;
    private String pdc_bank_no;
    private String pdc_bank_name;
    private String pdc_bank_mobile;
    private String member_id;

    public String getMember_id() {
        return member_id;
    }

    /**
     * member_id is the only field with a setter, so a caller can tag an instance with its member
     * while the bank fields keep the values they arrived with.
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getPdc_bank_user() {
        return pdc_bank_user;
    }

    public String getPdc_bank_no() {
        return pdc_bank_no;
    }

    public String getPdc_bank_name() {
        return pdc_bank_name;
    }

    public String getPdc_bank_mobile() {
        return pdc_bank_mobile;
    }
}
