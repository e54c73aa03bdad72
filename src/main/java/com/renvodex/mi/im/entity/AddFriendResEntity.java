package com.renvodex.mi.im.entity;

/**
 * Answer to a friend request. data.addStatus tells how it ended: 1 means the two are friends now
 * (added at once), any other value means the request was sent and waits for the other side.
 */
public class AddFriendResEntity {

    private int code;

    private String msg;

    private Data data;

    /**
     * 0 when there is no data.
     */
    public int getAddStatus() {
        return data == null ? 0 : data.addStatus;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Both 0 and 200 count as success.
     */
    public boolean isOk() {
        return code == 0 || code == 200;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class Data {
        private int addStatus;
    }
}
