package com.renvodex.mi.im.entity;

/**
 * Answer of applying to join a group. data.joinStatus: 0 none, 1 joined (member now),
 * 2 application pending review.
 */
public class GroupJoinEntity {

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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class Data {
        private String groupId;
        private int joinStatus;

        public String getGroupId() {
            return groupId;
        }

        public int getJoinStatus() {
            return joinStatus;
        }
    }
}
