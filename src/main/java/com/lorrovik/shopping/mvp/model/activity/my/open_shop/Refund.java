/*
 * Holds one refund request's amount, reason, return shipping company, seller note, allowed-action
 * code and attached pictures.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

//退款
public class Refund {

    private String refund_amount; //退款金额
    private String reason_info; //原因信息
    private String refund_express_code; //退款退货物流公司代码(编码参照第三方物流公司编码表)
    private String refund_express_name; //退款退货物流公司名称
    private String seller_message;//卖家备注(退款原因,拒绝时留言)
    /**
     * Reads 0 when unassigned, which is the show-all code, so a missing value leaves every action
     * available.
     */
    private int button_display;  //操作标记 0、显示全部 1、同意 2、拒绝
    /**
     * Each entry is one string; splitting the id from the path is left to the caller.
     */
    private List<String> refund_pic; //文件列表，以：【id,文件路径】形式显示

    public String getRefund_amount() {
        return refund_amount;
    }

    public String getReason_info() {
        return reason_info;
    }

    public String getRefund_express_code() {
        return refund_express_code;
    }

    public String getRefund_express_name() {
        return refund_express_name;
    }

    public String getSeller_message() {
        return seller_message;
    }

    public int getButton_display() {
        return button_display;
    }

    public List<String> getRefund_pic() {
        return refund_pic;
    }
}
