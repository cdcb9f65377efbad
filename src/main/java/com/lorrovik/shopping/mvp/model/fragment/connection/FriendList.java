/*
 * Wraps a list of friends. Each friend extends LitePalSupport, so it can be saved to and loaded
 * from the local database, and it is also a Parcelable that writes four strings and reads them
 * back in the same order. Only the name and letters can be changed after construction.
 */
package com.lorrovik.shopping.mvp.model.fragment.connection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 好友列表, 每个好友也存入本地数据库
 */
public class FriendList {

    private List<ListDataBean> list_data;

    public List<ListDataBean> getList_data() {
        return list_data;
    }

    /**
     * One friend.
     */
    public static class ListDataBean extends LitePalSupport implements Parcelable {

        private String member_id;
        private String member_name;
        private String member_avatar;
        private String letters;

        /**
         * Builds an empty friend whose fields are filled later.
         */
        public ListDataBean() {
        }

        /**
         * Sets id, name and avatar; letters stays null until setLetters is called.
         */
        public ListDataBean(String member_id, String member_name, String member_avatar) {
            this.member_id = member_id;
            this.member_name = member_name;
            this.member_avatar = member_avatar;
        }

        /**
         * Reads id, name, avatar and letters in the order writeToParcel writes them; a field out
         * of step shifts every value after it.
         */
        protected ListDataBean(Parcel in) {
            member_id = in.readString();
            member_name = in.readString();
            member_avatar = in.readString();
            letters = in.readString();
        }

        public static final Creator<ListDataBean> CREATOR = new Creator<ListDataBean>() {
            @Override
            public ListDataBean createFromParcel(Parcel in) {
                return new ListDataBean(in);
            }

            @Override
            public ListDataBean[] newArray(int size) {
                return new ListDataBean[size];
            }
        };

        /**
         * Returns 0 because only strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ignores flags. Any new field must be written here and read in the Parcel constructor at
         * the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_id);
            dest.writeString(member_name);
            dest.writeString(member_avatar);
            dest.writeString(letters);
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }
    }
}
