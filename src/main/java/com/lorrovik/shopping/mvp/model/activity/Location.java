/*
 * Holds a province list with nested cities. The only mutable state is the select flag on a
 * province and the position on a city. Both are set through setters and start at false and 0.
 */
package com.lorrovik.shopping.mvp.model.activity;

import java.util.List;

/**
 * 省市列表
 */
public class Location {

    private List<ProvinceListBean> provinceList;

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    public static class ProvinceListBean {

        private String name;
        private List<CityListBean> cityList;
        /**
         * Nothing in this class derives select from the data; callers toggle it through setSelect.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class CityListBean {

            private String name;
            /**
             * position defaults to 0, so an unset city and one placed at 0 look the same.
             */
            private int position;

            public String getName() {
                return name;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
