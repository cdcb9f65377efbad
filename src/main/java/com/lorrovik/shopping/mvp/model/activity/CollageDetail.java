/*
 * Models nested group-price options in two levels: groups in group_info, each with its own
 * spec_list of entries. Both levels carry a mutable isSelect flag, set through the only setters
 * here, so selection can be toggled on the parsed objects. Everything else is read-only. Ids,
 * prices and counts are all strings, as in the sample JSON.
 */
package com.lorrovik.shopping.mvp.model.activity;

import java.util.List;

public class CollageDetail {


    /**
     * group_info : [{"spec_name":"两件起团","goods_id":"小两口","isSelect":false,"spec_list":[{"store_group_id":"19","group_title":"活动·可乐鸡翅>21个（约一斤半）两件起团","goods_id":"100039","group_price":"55.00","group_number":"2","goods_jingle":"拍下24小时内成团的商品，我们方为您"},{"store_group_id":"21","group_title":"可乐鸡肉>11个（约500g）两件起团","goods_id":"100028","group_price":"55.00","group_number":"2","goods_jingle":"拍下24小时内成团的商品，我们方为您"}]},{"spec_name":"三件起团","goods_id":"合家欢","isSelect":false,"spec_list":[{"store_group_id":"19","group_title":"活动·可乐鸡翅>21个（约一斤半）三件起团","goods_id":"100039","group_price":"55.00","group_number":"3","goods_jingle":"拍下24小时内成团的商品，我们方为您"},{"store_group_id":"19","group_title":"可乐鸡肉>11个（约500g）三件起团","goods_id":"100028","group_price":"55.00","group_number":"3","goods_jingle":"拍下24小时内成团的商品，我们方为您"}]}]
     */

    private List<GroupInfoBean> group_info;

    public List<GroupInfoBean> getGroup_info() {
        return group_info;
    }


    public static class GroupInfoBean {
        /**
         * spec_name : 两件起团
         * goods_id : 小两口
         * isSelect : false
         * spec_list : [{"store_group_id":"19","group_title":"活动·可乐鸡翅>21个（约一斤半）两件起团","goods_id":"100039","group_price":"55.00","group_number":"2","goods_jingle":"拍下24小时内成团的商品，我们方为您"},{"store_group_id":"21","group_title":"可乐鸡肉>11个（约500g）两件起团","goods_id":"100028","group_price":"55.00","group_number":"2","goods_jingle":"拍下24小时内成团的商品，我们方为您"}]
         */

        private String spec_name;
        /**
         * In the sample this holds a text label, not a numeric id; getGroup_price returns it.
         */
        private String goods_id;
        /**
         * Starts false in the sample; setSelect changes it in place on this object.
         */
        private boolean isSelect;
        private List<SpecListBean> spec_list;

        /**
         * Returns spec_name, such as the first group's label in the sample, since this level has
         * no group_title field.
         */
        public String getGroup_title() {
            return spec_name;
        }

        /**
         * Returns goods_id, because this level has no price field. Actual group_price values live
         * on each SpecListBean.
         */
        public String getGroup_price() {
            return goods_id;
        }


        public List<SpecListBean> getSpec_list() {
            return spec_list;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }


        /**
         * One entry inside a group. Its fields are package-private, unlike the outer classes, so
         * code in this package can read or write them directly without the getters.
         */
        public static class SpecListBean {
            /**
             * store_group_id : 19
             * group_title : 活动·可乐鸡翅>21个（约一斤半）两件起团
             * goods_id : 100039
             * group_price : 55.00
             * group_number : 2
             * goods_jingle : 拍下24小时内成团的商品，我们方为您
             */

            String store_group_id;
            String group_title;
            String goods_id;
            String group_price;
            /**
             * A string such as "2" in the sample; parse it before comparing it with a quantity.
             */
            String group_number;
            String goods_jingle;
            /**
             * Independent of the enclosing group's isSelect, so changing one never updates the
             * other.
             */
            boolean isSelect;

            public String getStore_group_id() {
                return store_group_id;
            }

            public String getGroup_title() {
                return group_title;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGroup_price() {
                return group_price;
            }

            public String getGroup_number() {
                return group_number;
            }

            public String getGoods_jingle() {
                return goods_jingle;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public boolean isSelect() {
                return isSelect;
            }
        }
    }
}
