/*
 * Response to starting or inviting to a call: code and msg give the outcome, and Data holds the
 * call number, room, type, scene, participants and status. Both classes are Serializable with a
 * fixed serialVersionUID, so instances can go wherever Java serialization is used. The only logic
 * is getRoomId's fallback to the call number.
 */
package com.renvodex.mi.im.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 通话发起/邀请接口返回。
 */
public class ImCallEntity implements Serializable {

    /**
     * Keeping the ID fixed lets serialized instances still read after compatible field changes;
     * changing it makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int code;
    private Data data;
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

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Participant IDs stay strings here, while ImCallStartRequest sends them as Long, so
         * response values are kept as text.
         */
        private String callNo;
        private int callType;
        private String calleeId;
        private String callerId;
        private String groupId;
        /**
         * Stays null when the response carries no invitee list, since Gson leaves the field unset
         * rather than empty.
         */
        private List<String> inviteeIds;
        private String roomId;
        private int sceneType;
        private int status;

        public String getCallNo() {
            return callNo;
        }

        public int getCallType() {
            return callType;
        }

        public String getCalleeId() {
            return calleeId;
        }

        public String getCallerId() {
            return callerId;
        }

        public String getGroupId() {
            return groupId;
        }

        public List<String> getInviteeIds() {
            return inviteeIds;
        }

        public String getRoomId() {
            // Uses callNo when roomId is null or empty, so callNo "A1" with no roomId reports room
            // "A1"; the result is null only when both are missing.
            return roomId != null && !roomId.isEmpty() ? roomId : callNo;
        }

        public int getSceneType() {
            return sceneType;
        }

        public int getStatus() {
            return status;
        }

        public void setCallNo(String callNo) {
            this.callNo = callNo;
        }

        public void setCallType(int callType) {
            this.callType = callType;
        }

        public void setCalleeId(String calleeId) {
            this.calleeId = calleeId;
        }

        public void setCallerId(String callerId) {
            this.callerId = callerId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setInviteeIds(List<String> inviteeIds) {
            this.inviteeIds = inviteeIds;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setSceneType(int sceneType) {
            this.sceneType = sceneType;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
