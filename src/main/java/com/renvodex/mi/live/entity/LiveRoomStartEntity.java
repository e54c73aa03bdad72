/*
 * Carries the start-live response; its Data supplies the group id, SDK app id, TRTC room id and
 * user signature, and the string getters default to "".
 */
package com.renvodex.mi.live.entity;

/**
 * 开始直播返回实体
 */
public class LiveRoomStartEntity {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 200 || code == 0;
    }

    public static class Data {

        private String groupId;
        /**
         * Primitive long, so an absent sdkAppId reads as 0 rather than null.
         */
        private long sdkAppId;
        private String trtcRoomId;
        private String userSig;

        public String getGroupId() {
            return groupId == null ? "" : groupId;
        }

        public long getSdkAppId() {
            return sdkAppId;
        }

        public String getTrtcRoomId() {
            return trtcRoomId == null ? "" : trtcRoomId;
        }

        public String getUserSig() {
            return userSig == null ? "" : userSig;
        }

    }

}
