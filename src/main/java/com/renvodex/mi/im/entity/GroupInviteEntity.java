/*
 * Holds a response with a code, a message and a data part containing a group id and a join status.
 * Gson accepts the message under msg or message, and the status under joinStatus, join_status,
 * inviteStatus or status. getJoinStatus and isPending read the status with a null check on data.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.annotations.SerializedName;

public class GroupInviteEntity {
    public static final int JOIN_DIRECT = 1;
    public static final int JOIN_PENDING = 2;

    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Returns 0 when data is absent, which matches neither JOIN_DIRECT nor JOIN_PENDING.
     */
    public int getJoinStatus() {
        return data != null ? data.getJoinStatus() : 0;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isPending() {
        return getJoinStatus() == JOIN_PENDING;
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
        private String groupId;
        @SerializedName(value = "joinStatus", alternate = {"join_status", "inviteStatus", "status"})
        private int joinStatus;

        public String getGroupId() {
            return groupId;
        }

        public int getJoinStatus() {
            return joinStatus;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setJoinStatus(int joinStatus) {
            this.joinStatus = joinStatus;
        }
    }
}
