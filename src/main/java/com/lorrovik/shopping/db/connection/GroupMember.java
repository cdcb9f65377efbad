/*
 * Wraps a list of group members. Only the nested member class extends LitePalSupport, so each
 * member can be saved as its own row while the outer class is a plain holder. Members are built
 * from id, name and avatar, and the group id is attached separately. The accessors use snake_case
 * names while the fields themselves are camelCase.
 */
package com.lorrovik.shopping.db.connection;

import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 群信息 群成员 实体类，用于数据库
 */

public class GroupMember {

    private List<ListDataBean> listData;

    /**
     * Returns the list itself, not a copy, so changes made by the caller show up here.
     */
    public List<ListDataBean> getList_data() {
        return listData;
    }

    public void setList_data(List<ListDataBean> listData) {
        this.listData = listData;
    }

    public static class ListDataBean extends LitePalSupport {

        private String groupId;
        /**
         * member_id : 1
         */

        private String memberId;
        private String memberName;
        private String memberAvatar;

        /**
         * groupId is not a constructor argument and stays null until setGroupId is called.
         */
        public ListDataBean(String memberId, String memberName, String memberAvatar){
            this.memberId = memberId;
            this.memberName = memberName;
            this.memberAvatar = memberAvatar;
        }

        public String getMember_id() {
            return memberId;
        }

        public void setMember_id(String memberId) {
            this.memberId = memberId;
        }

        public String getMember_name() {
            return memberName;
        }

        public void setMember_name(String memberName) {
            this.memberName = memberName;
        }

        public String getMember_avatar() {
            return memberAvatar;
        }

        public void setMember_avatar(String memberAvatar) {
            this.memberAvatar = memberAvatar;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
