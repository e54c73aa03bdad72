/*
 * Holds the result of the share-to-join-group call as a code, a message and a nested Data record,
 * all filled by Gson from field names and @SerializedName aliases. Data carries the group's
 * identity, avatar, member count, expiry and join state. Expiry is read through isExpired.
 * Membership is read through resolveJoined, because either of two response fields may carry the
 * answer.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 分享入群接口返回。
 */
public class GroupShareInfoEntity {

    private int code;

    private Data data;

    /**
     * Gson fills msg from either "msg" or "message"; if both appear in one object, the last one
     * read is kept.
     */
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class Data {

        /**
         * Each alternate lets this field accept the camelCase or snake_case key, so one class
         * reads either response style.
         */
        @SerializedName(value = "groupId", alternate = {"group_id"})
        private String groupId;

        @SerializedName(value = "groupName", alternate = {"group_name", "name"})
        private String groupName;

        @SerializedName(value = "avatar", alternate = {"groupAvatar", "group_avatar", "faceUrl", "face_url"})
        private String avatar;

        /**
         * An absent count leaves the int at 0.
         */
        @SerializedName(value = "memberCount", alternate = {"member_count", "memberNum", "member_num"})
        private int memberCount;

        /**
         * isExpired compares this with System.currentTimeMillis, so it is read as epoch
         * milliseconds; 0 or a negative value means no expiry.
         */
        @SerializedName(value = "expiresAt", alternate = {"expires_at", "expireAt", "expire_at", "expireTime", "expire_time"})
        private long expiresAt;

        @SerializedName(value = "joinStatus", alternate = {"join_status"})
        private int joinStatus;

        @SerializedName(value = "joined", alternate = {"isJoined", "is_joined", "alreadyJoined"})
        private boolean joined;

        public String getAvatar() {
            return avatar;
        }

        public long getExpiresAt() {
            return expiresAt;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getJoinStatus() {
            return joinStatus;
        }

        public int getMemberCount() {
            return memberCount;
        }

        /**
         * True only when an expiry was set and has passed: expiresAt 0 never expires, and
         * expiresAt 1000 counts as expired at any clock later than 1000 ms.
         */
        public boolean isExpired() {
            return expiresAt > 0 && expiresAt < System.currentTimeMillis();
        }

        public boolean isJoined() {
            return joined;
        }

        /**
         * Treats the user as joined when either the boolean arrived true or joinStatus equals 1,
         * so a response carrying only one of the two still resolves; joined false with joinStatus
         * 0 gives false.
         */
        public boolean resolveJoined() {
            return joined || joinStatus == 1;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setExpiresAt(long expiresAt) {
            this.expiresAt = expiresAt;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setJoinStatus(int joinStatus) {
            this.joinStatus = joinStatus;
        }

        public void setJoined(boolean joined) {
            this.joined = joined;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }
}
