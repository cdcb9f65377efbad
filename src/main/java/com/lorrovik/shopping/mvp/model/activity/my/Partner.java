/*
 * Models one page of partner records, giving the page index, the total page count, and each
 * member's commission total with their registration time.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import java.util.List;

//合伙人记录
public class Partner {

    private int total_page;
    private int page;
    private List<ListDataBean> list_data;

    public int getTotal_page() {
        return total_page;
    }

    public int getPage() {
        return page;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public static class ListDataBean {
        /**
         * total_money and member_time come back as raw strings; parse or format them before
         * summing or sorting by date.
         */
        private String total_money; //分销佣金
        private String member_truename; //下级名字
        private String member_time; //注册时间

        public String getMember_truename() {
            return member_truename;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getMember_time() {
            return member_time;
        }
    }
}
