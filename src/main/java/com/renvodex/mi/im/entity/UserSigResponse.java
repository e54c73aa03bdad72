package com.renvodex.mi.im.entity;

/**
 * The signature that signs the current user in to the live room engine, with the SDK app id it
 * belongs to.
 */
public class UserSigResponse {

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

    public static class Data {
        private long sdkAppId;
        private String userId;
        private String userSig;

        public long getSdkAppId() {
            return sdkAppId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserSig() {
            return userSig;
        }
    }
}
