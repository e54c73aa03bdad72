/*
 * Wraps a reply carrying a status code, a message and a list of GroupItem records. Each GroupItem
 * is a mutable bean describing one group: numeric and string identifiers, creation and update
 * times kept as text, current and maximum member counts, an owner id, and delete and mute-all
 * flags. Only GroupItem implements Serializable, so single items, but not the whole envelope, can
 * pass through Java serialization.
 */
package com.renvodex.mi.mall.promotion.groupbuy.entity;

import java.io.Serializable;
import java.util.List;

public class MyGroupListEntity {

    /**
     * A primitive int, so it reads 0 when the reply carries no code.
     */
    private int code;
    /**
     * May be null as well as empty, so callers need to handle both before iterating.
     */
    private List<GroupItem> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<GroupItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<GroupItem> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A single group record. Every field has a plain getter and setter with no checks.
     */
    public static class GroupItem implements Serializable {
        /**
         * Serialized items are matched against this value, so changing it stops items serialized
         * earlier from being read back.
         */
        private static final long serialVersionUID = 1L;

        /**
         * A numeric identifier, kept separately from the string groupId. Nothing links the two.
         */
        private long id;
        /**
         * Times are kept as strings and never parsed here, so any ordering or comparison has to
         * parse them first.
         */
        private String createTime;
        private String updateTime;
        private int status;
        /**
         * memberCount is not checked against this limit, so memberCount can exceed it.
         */
        private int maxMemberCount;
        private int memberCount;
        /**
         * Read through isDelete() and written through setDelete(), which drops the "is" prefix
         * from the name.
         */
        private boolean isDelete;
        private String groupId;
        private String groupName;
        private String avatar;
        private String introduction;
        private String notice;
        private long ownerId;
        private boolean muteAllMember;


        public String getAvatar() {
            return avatar;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public long getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getMaxMemberCount() {
            return maxMemberCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public String getNotice() {
            return notice;
        }

        public long getOwnerId() {
            return ownerId;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public boolean isMuteAllMember() {
            return muteAllMember;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Writes the isDelete field.
         */
        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setMaxMemberCount(int maxMemberCount) {
            this.maxMemberCount = maxMemberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setMuteAllMember(boolean muteAllMember) {
            this.muteAllMember = muteAllMember;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setOwnerId(long ownerId) {
            this.ownerId = ownerId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
