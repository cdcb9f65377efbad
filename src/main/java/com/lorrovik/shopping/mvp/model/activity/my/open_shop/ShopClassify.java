/*
 * Models a two-level shop category tree: top-level classes, each with a name and a list of
 * sub-classes that carry an id and a name.
 */
package com.lorrovik.shopping.mvp.model.activity.my.open_shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//店铺分类
public class ShopClassify {

    /**
     * class is a Java keyword, so the field is named classX and Gson maps the JSON key "class" to
     * it.
     */
    @SerializedName("class")
    private List<ClassBean> classX;

    public List<ClassBean> getClassX() {
        return classX;
    }

    public static class ClassBean {
        private String sc_name;
        private List<SubClassBean> sub_class;

        public String getSc_name() {
            return sc_name;
        }

        public List<SubClassBean> getSub_class() {
            return sub_class;
        }

        public static class SubClassBean {
            private String sc_id;
            private String sc_name;

            public String getSc_id() {
                return sc_id;
            }

            public String getSc_name() {
                return sc_name;
            }
        }
    }
}
