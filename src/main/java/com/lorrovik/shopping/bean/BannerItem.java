/*
 * Holds home-page banner data as a list of ad entries whose field names match the snake_case keys
 * of the sample response shown below. Only the list and each entry's image path have getters. The
 * other ad fields, such as title, link, start time and activity id, are stored but have no
 * accessor here.
 */
package com.lorrovik.shopping.bean;

import java.util.List;

/**
 * 首页Banner数据实体
 */

public class BannerItem {
    /**
     * hasmore : false
     * page_total : 1
     * list_data : [{"ad_id":"11","ad_title":"banner555","ad_type":"3","ad_image":"cactivity/home/home.jpg","ad_href":"{\u201ctype\u201d:\u201c1\u201d，\u201cvalue\u201d:\u201c100002\u201d。。。}","ad_sort":"255","ad_stime":"1524719091","ad_etime":"1525319091","is_use":"0","hac_id":"1","hac_name":"首页活动","hac_sort":"255"}]
     */

    private List<ListDataBean> list_data;

    /**
     * Returns the stored list itself, which stays null until something fills list_data.
     */
    public List<ListDataBean> getList_data() {
        return list_data;
    }

    /**
     * One banner ad. Every value is kept as a String, including ids, sort order and the
     * epoch-second start time.
     */
    public static class ListDataBean {
        /**
         * ad_id : 11
         * ad_title : banner555
         * ad_type : 3
         * ad_image : cactivity/home/home.jpg
         * ad_href : {“type”:”1”，”value”:”100002”。。。}
         * ad_sort : 255
         * ad_stime : 1524719091
         * ad_etime : 1525319091
         * is_use : 0
         * hac_id : 1
         * hac_name : 首页活动
         * hac_sort : 255
         */

        private String ad_id;
        private String ad_title;
        private String ad_image;
        private String ad_href;
        private String ad_stime;
        private String hac_id;
        private String hac_name;
        private String hac_sort;
        private String is_use;

        /**
         * Returns the image path as stored. The sample value is relative, with no host part.
         */
        public String getAd_image() {
            return ad_image;
        }
    }


}
