/*
 * Holds a response to whether the user may join, plus a reason type when they may not. The nested
 * Data can be null, but its getters map null fields to false and 0.
 */
package com.renvodex.mi.live.entity;

public class LiveCanJoinResponse {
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
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }

    public static class Data {
        private Boolean canJoin;
        private Integer noJoinType;

        /**
         * Only an explicit TRUE allows joining; a missing value denies it.
         */
        public boolean canJoin() {
            return Boolean.TRUE.equals(canJoin);
        }

        /**
         * 0 when absent.
         */
        public int getNoJoinType() {
            return noJoinType == null ? 0 : noJoinType;
        }
    }
}
