/*
 * One page of points history with the current points balance, its money value and the total page
 * count.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import java.util.List;

/**
 * 积分明细
 */
public class Integral {

    private String points;
    /**
     * Unlike points, which is a String, this is a float, so displaying it as money may show float
     * rounding.
     */
    private float points_money;
    private List<ListDataBean> list_data;
    private int total_page;

    public String getPoints() {
        return points;
    }

    public float getPoints_money() {
        return points_money;
    }

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * One history entry: description, time and points change, all kept as strings.
     */
    public static class ListDataBean {

        private String pl_desc;
        private String pl_addtime;
        private String pl_points;

        public String getPl_desc() {
            return pl_desc;
        }

        public String getPl_addtime() {
            return pl_addtime;
        }

        public String getPl_points() {
            return pl_points;
        }
    }
}
