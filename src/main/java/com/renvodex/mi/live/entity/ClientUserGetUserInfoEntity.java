package com.renvodex.mi.live.entity;

/**
 * The signed-in user's info; callers read the avatar (data.headUrl).
 */
public class ClientUserGetUserInfoEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** 头像地址 */
        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
