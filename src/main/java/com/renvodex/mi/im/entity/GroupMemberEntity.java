/*
 * Holds one page of group members: status code, message, page number and size, total, and the
 * member rows. Gson fills it by field name, and mute end time is the only field with an alternate
 * key. Each MemberItem also keeps a selected flag. It derives its display name and its owner or
 * admin status from its own fields.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.annotations.SerializedName;
import com.renvodex.mi.im.GroupPermissions;

import java.util.List;

public class GroupMemberEntity {
    private int code;
    private String msg;
    private int pageNum;
    private int pageSize;
    private List<MemberItem> rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<MemberItem> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRows(List<MemberItem> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One member. Role is a number compared against GroupPermissions constants, and the join and
     * mute times are kept as the strings received.
     */
    public static class MemberItem {
        private int gender;
        private String groupNameCard;
        private long id;
        private String joinTime;
        /**
         * Read from muteEndTime, or from mutedUntil when the JSON uses that name.
         */
        @SerializedName(value = "muteEndTime", alternate = "mutedUntil")
        private String muteEndTime;
        private String muteStartTime;
        /**
         * Gson matches this field by its own name, so the JSON key is isMuted; the getter and
         * setter pair is isMuted and setMuted.
         */
        private boolean isMuted;
        private String nickName;
        private String phone;
        private String profilePhoto;
        private int role;
        private long userId;
        /**
         * Read and written through isSelected and setSelected; a selected key in the JSON would
         * also fill it.
         */
        private boolean selected;

        /**
         * Prefers the group name card, then the nickname, and never returns null. With card "" and
         * nickname "abc" it gives "abc"; with both null it gives "".
         */
        public String getDisplayName() {
            if (groupNameCard != null && !groupNameCard.isEmpty()) return groupNameCard;
            if (nickName != null && !nickName.isEmpty()) return nickName;
            return "";
        }

        public int getGender() { return gender; }
        public String getGroupNameCard() { return groupNameCard; }
        public long getId() { return id; }
        public String getJoinTime() { return joinTime; }
        public String getMuteEndTime() { return muteEndTime; }
        public String getMuteStartTime() { return muteStartTime; }
        public String getNickName() { return nickName; }
        public String getPhone() { return phone; }
        public String getProfilePhoto() { return profilePhoto; }
        public int getRole() { return role; }
        public long getUserId() { return userId; }
        /**
         * Both depend only on role, so they change as soon as setRole is called.
         */
        public boolean isAdmin() { return role == GroupPermissions.ROLE_ADMIN; }
        public boolean isMuted() { return isMuted; }
        public boolean isOwner() { return role == GroupPermissions.ROLE_OWNER; }

        public boolean isSelected() {
            return selected;
        }

        public void setGender(int gender) { this.gender = gender; }
        public void setGroupNameCard(String groupNameCard) { this.groupNameCard = groupNameCard; }
        public void setId(long id) { this.id = id; }
        public void setJoinTime(String joinTime) { this.joinTime = joinTime; }
        public void setMuteEndTime(String muteEndTime) { this.muteEndTime = muteEndTime; }
        public void setMuteStartTime(String muteStartTime) { this.muteStartTime = muteStartTime; }
        public void setMuted(boolean muted) { isMuted = muted; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public void setPhone(String phone) { this.phone = phone; }
        public void setProfilePhoto(String profilePhoto) { this.profilePhoto = profilePhoto; }
        public void setRole(int role) { this.role = role; }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setUserId(long userId) { this.userId = userId; }
    }
}
