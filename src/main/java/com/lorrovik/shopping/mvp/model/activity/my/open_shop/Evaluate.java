/*
 * Holds a list of goods reviews, each with an id, goods name, content, time, anonymity flag,
 * reviewer name and picture strings.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import java.util.List;

public class Evaluate {

    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * here too.
     */
    public void setList_data(List<ListDataBean> list_data) {
        this.list_data = list_data;
    }

    public static class ListDataBean {
        private String geval_id;
        private String geval_goodsname;
        private String geval_content;
        private String geval_addtime;
        /**
         * Anonymity is held as a string flag, not a boolean; check its exact value before hiding
         * the reviewer name.
         */
        private String geval_isanonymous;
        private String geval_frommembername;
        /**
         * Null when no picture list was assigned; guard before iterating.
         */
        private List<String> pictures;

        public String getGeval_id() {
            return geval_id;
        }

        public String getGeval_goodsname() {
            return geval_goodsname;
        }

        public String getGeval_content() {
            return geval_content;
        }

        public String getGeval_isanonymous() {
            return geval_isanonymous;
        }

        public String getGeval_addtime() {
            return geval_addtime;
        }

        public String getGeval_frommembername() {
            return geval_frommembername;
        }

        public List<String> getPictures() {
            return pictures;
        }
    }
}
