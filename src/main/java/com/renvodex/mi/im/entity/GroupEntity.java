/*
 * Models a single group result: code, msg and a DataBean with the group's ids, names, texts,
 * counts, setting flags, owner id, status and time strings. There is no logic beyond getters and
 * setters, and no field is marked nullable: absent string fields read as null, while absent
 * numbers and flags read as 0 or false. Gson SerializedName annotations let the owner name card
 * and both member counts be read from several JSON keys.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.annotations.SerializedName;

public class GroupEntity {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        /**
         * Numeric id kept alongside the string groupId; the two are stored separately and nothing
         * here relates them.
         */
        private long id;

        private String groupId;

        private String groupName;

        /**
         * May be null, and nothing here supplies a default.
         */
        private String avatar;

        private String introduction;
        /**
         * Written under ownerNameCard; reading also accepts owner_name_card, and if both keys
         * appear Gson keeps the one read last.
         */
        @SerializedName(value = "ownerNameCard", alternate = {"owner_name_card"})
        private String ownerNameCard;

        /**
         * Time strings are not parsed here, so createTime and updateTime keep whatever text
         * arrived.
         */
        private String createTime;
        /**
         * Stored as received; nothing here compares adminCount with maxAdminCount.
         */
        private int adminCount;
        private int maxAdminCount;
        /**
         * Any of four keys fills memberCount. With none present it stays 0, the same value as an
         * empty group, so a 0 does not tell the two cases apart.
         */
        @SerializedName(value = "memberCount", alternate = {"memberNum", "currentMemberCount", "groupMemberCount"})
        private int memberCount;
        /**
         * Five keys are accepted. A missing value gives 0, which looks the same as a limit of 0.
         */
        @SerializedName(value = "maxMemberCount", alternate = {"maxMemberNum", "memberMaxCount", "maxMembers", "memberLimit"})
        private int maxMemberCount;

        private String notice;
        /**
         * Primitive flags, so an absent key reads as false, unlike the nullable Boolean settings
         * in GroupCreateRequest.
         */
        private boolean joinApproval;
        private boolean searchable;
        private boolean muteAllMember;
        private boolean adminModifyInfo;
        private boolean newMemberViewHistory;

        /**
         * 0 when absent, which cannot be told apart here from an owner id of 0.
         */
        private long ownerId;

        /**
         * Plain number; this class defines no states for it.
         */
        private int status;
        private String updateTime;

        public long getId() {
            return id;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getOwnerNameCard() {
            return ownerNameCard;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getAdminCount() {
            return adminCount;
        }

        public int getMaxAdminCount() {
            return maxAdminCount;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public int getMaxMemberCount() {
            return maxMemberCount;
        }

        public String getNotice() {
            return notice;
        }

        public boolean isJoinApproval() {
            return joinApproval;
        }

        public boolean isSearchable() {
            return searchable;
        }

        public boolean isMuteAllMember() {
            return muteAllMember;
        }

        public boolean isAdminModifyInfo() {
            return adminModifyInfo;
        }

        public boolean isNewMemberViewHistory() {
            return newMemberViewHistory;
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

        public void setId(long id) {
            this.id = id;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setOwnerNameCard(String ownerNameCard) {
            this.ownerNameCard = ownerNameCard;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setAdminCount(int adminCount) {
            this.adminCount = adminCount;
        }

        public void setMaxAdminCount(int maxAdminCount) {
            this.maxAdminCount = maxAdminCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setMaxMemberCount(int maxMemberCount) {
            this.maxMemberCount = maxMemberCount;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setJoinApproval(boolean joinApproval) {
            this.joinApproval = joinApproval;
        }

        public void setSearchable(boolean searchable) {
            this.searchable = searchable;
        }

        public void setMuteAllMember(boolean muteAllMember) {
            this.muteAllMember = muteAllMember;
        }

        public void setAdminModifyInfo(boolean adminModifyInfo) {
            this.adminModifyInfo = adminModifyInfo;
        }

        public void setNewMemberViewHistory(boolean newMemberViewHistory) {
            this.newMemberViewHistory = newMemberViewHistory;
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
