/*
 * Wraps the list of delivery addresses. Each entry can be passed between Android components as a
 * Parcelable: writeToParcel writes its nine fields as strings, and CREATOR rebuilds it through the
 * Parcel constructor, which reads them back in the same order. Every field of an entry has a
 * setter, so a screen can also build an entry from form input.
 */
package com.lorrovik.shopping.mvp.model.activity.my;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 收货地址列表
 */
public class MyAddress {

    private List<AddressListBean> address_list;

    public List<AddressListBean> getAddress_list() {
        return address_list;
    }

    /**
     * One delivery address.
     */
    public static class AddressListBean implements Parcelable {

        private String address_id;
        private String true_name;
        private String mob_phone;
        private String province;
        private String city;
        private String area;
        private String area_info;
        private String address;
        /**
         * A string flag rather than a boolean; its values are not checked here.
         */
        private String is_default;

        /**
         * Starts with all fields null, for building an entry that is filled through setters.
         */
        public AddressListBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field in one method without the other shifts every later value into the
         * wrong field, for example the phone number landing in province.
         */
        protected AddressListBean(Parcel in) {
            address_id = in.readString();
            true_name = in.readString();
            mob_phone = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            area_info = in.readString();
            address = in.readString();
            is_default = in.readString();
        }

        /**
         * The Parcelable contract requires this static CREATOR field, which Android uses to
         * rebuild single entries and arrays of them from a Parcel.
         */
        public static final Creator<AddressListBean> CREATOR = new Creator<AddressListBean>() {
            @Override
            public AddressListBean createFromParcel(Parcel in) {
                return new AddressListBean(in);
            }

            @Override
            public AddressListBean[] newArray(int size) {
                return new AddressListBean[size];
            }
        };

        /**
         * Returns 0 because the parcel holds only strings and no special objects such as file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ignores flags and writes all nine strings. Null values are written too, because
         * Parcel.writeString accepts null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address_id);
            dest.writeString(true_name);
            dest.writeString(mob_phone);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(area_info);
            dest.writeString(address);
            dest.writeString(is_default);
        }

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getMob_phone() {
            return mob_phone;
        }

        public void setMob_phone(String mob_phone) {
            this.mob_phone = mob_phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea_info() {
            return area_info;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
