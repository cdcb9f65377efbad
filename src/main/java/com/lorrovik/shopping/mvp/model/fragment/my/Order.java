/*
 * Holds one page of a user's orders: list_data carries the order rows and total_page the number of
 * pages. Each order row carries display fields, the paid amount, flags for which actions apply,
 * and its list of ordered goods. The goods bean is the only type here that implements Parcelable,
 * and the only one with setters for text, anonymity and four image paths, so a screen can fill
 * those in and hand the bean on through a Parcel.
 */
package com.lorrovik.shopping.mvp.model.fragment.my;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 我的订单
 */
public class Order {

    private List<ListDataBean> list_data;
    private int total_page;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListDataBean {

        private String order_id;
        private String store_name;
        private String add_time;
        private String state_desc;
        /**
         * order_amount and order_total_count stay strings while pay_amount below is a double;
         * nothing here converts between them.
         */
        private String order_amount;
        private String order_total_count;
        private double pay_amount;
        /**
         * Each if_ flag is false unless set, and only getters read them in this class.
         */
        private boolean if_cancel;
        private boolean if_deliver;
        private boolean if_receive;
        private boolean if_evaluation;
        private boolean if_refund_cancel;
        /**
         * Null if never set; the getter returns the list itself, not a copy.
         */
        private List<ExtendOrderGoodsBean> extend_order_goods;

        public String getOrder_id() {
            return order_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getState_desc() {
            return state_desc;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getOrder_total_count() {
            return order_total_count;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public boolean isIf_cancel() {
            return if_cancel;
        }

        public boolean isIf_deliver() {
            return if_deliver;
        }

        public boolean isIf_receive() {
            return if_receive;
        }

        public boolean isIf_evaluation() {
            return if_evaluation;
        }

        public boolean isIf_refund_cancel() {
            return if_refund_cancel;
        }

        public List<ExtendOrderGoodsBean> getExtend_order_goods() {
            return extend_order_goods;
        }

        /**
         * Goods entries can cross a Parcel, but the enclosing ListDataBean does not implement
         * Parcelable, so a whole order row cannot be parcelled by this code.
         */
        public static class ExtendOrderGoodsBean implements Parcelable {

            private String order_id;
            private String goods_id;
            private String goods_name;
            private String goods_num;
            private String goods_image_url;
            private String group_title;
            private String content;
            private boolean anonymous;
            private String img1Path;
            private String img2Path;
            private String img3Path;
            private String img4Path;

            /**
             * The public no-arg constructor leaves every field null or false.
             */
            public ExtendOrderGoodsBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them; since most are strings,
             * swapping two reads would not fail but would quietly put values into the wrong
             * fields.
             */
            protected ExtendOrderGoodsBean(Parcel in) {
                order_id = in.readString();
                goods_id = in.readString();
                goods_name = in.readString();
                goods_num = in.readString();
                goods_image_url = in.readString();
                group_title = in.readString();
                content = in.readString();
                // anonymous travels as one byte, and any nonzero value reads back as true.
                anonymous = in.readByte() != 0;
                img1Path = in.readString();
                img2Path = in.readString();
                img3Path = in.readString();
                img4Path = in.readString();
            }

            /**
             * Parcelable needs this public static CREATOR so the platform can rebuild beans, and
             * arrays of them, from a Parcel.
             */
            public static final Creator<ExtendOrderGoodsBean> CREATOR = new Creator<ExtendOrderGoodsBean>() {
                @Override
                public ExtendOrderGoodsBean createFromParcel(Parcel in) {
                    return new ExtendOrderGoodsBean(in);
                }

                @Override
                public ExtendOrderGoodsBean[] newArray(int size) {
                    return new ExtendOrderGoodsBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 means the bean holds no file descriptors or other special objects.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the contract with the Parcel constructor above; a new field
                // must go at the same position in both.
                dest.writeString(order_id);
                dest.writeString(goods_id);
                dest.writeString(goods_name);
                dest.writeString(goods_num);
                dest.writeString(goods_image_url);
                dest.writeString(group_title);
                dest.writeString(content);
                // The boolean goes out as a byte, so it is written as 1 or 0.
                dest.writeByte((byte) (anonymous ? 1 : 0));
                dest.writeString(img1Path);
                dest.writeString(img2Path);
                dest.writeString(img3Path);
                dest.writeString(img4Path);
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_image_url() {
                return goods_image_url;
            }

            public String getGroup_title() {
                return group_title;
            }

            public String getContent() {
                return content;
            }

            /**
             * content, anonymous and the four image paths are the only fields with setters, and
             * writeToParcel includes all of them, so values set here survive the Parcel.
             */
            public void setContent(String content) {
                this.content = content;
            }

            public boolean isAnonymous() {
                return anonymous;
            }

            public void setAnonymous(boolean anonymous) {
                this.anonymous = anonymous;
            }

            public String getImg1Path() {
                return img1Path;
            }

            /**
             * The four image paths are separate slots and any of them may stay null; writeString
             * accepts null and readString gives null back.
             */
            public void setImg1Path(String img1Path) {
                this.img1Path = img1Path;
            }

            public String getImg2Path() {
                return img2Path;
            }

            public void setImg2Path(String img2Path) {
                this.img2Path = img2Path;
            }

            public String getImg3Path() {
                return img3Path;
            }

            public void setImg3Path(String img3Path) {
                this.img3Path = img3Path;
            }

            public String getImg4Path() {
                return img4Path;
            }

            public void setImg4Path(String img4Path) {
                this.img4Path = img4Path;
            }
        }
    }
}
