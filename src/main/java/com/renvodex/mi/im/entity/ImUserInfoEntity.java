package com.renvodex.mi.im.entity;

/**
 * IM login info for the signed-in user: the IM user id and the UserSig the IM SDK logs in with.
 */
public class ImUserInfoEntity {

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
        return msg;
    }

    public static class Data {
        private String userId;
        private String userSig;

        public String getUserId() {
            return userId;
        }

        public String getUserSig() {
            return userSig;
        }
    }
}
