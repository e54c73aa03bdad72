/*
 * Response holding a list of call records that the server may put under either "data" or "rows".
 * getData returns whichever is present. Each Item is one past call with its number, type, time
 * text, duration, peer name and status.
 */
package com.renvodex.mi.im.entity;

import java.util.List;

/**
 * 通话记录列表返回。
 */
public class ImCallRecordListEntity {

    private int code;
    private List<Item> data;
    private String msg;
    private List<Item> rows;

    public int getCode() {
        return code;
    }

    public List<Item> getData() {
        // data wins whenever it is non-null, even if empty, so an empty "data" array beside a
        // filled "rows" returns the empty list; null only when both are absent.
        return data != null ? data : rows;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns rows as stored, without the data fallback.
     */
    public List<Item> getRows() {
        return rows;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRows(List<Item> rows) {
        this.rows = rows;
    }

    public static class Item {

        private String callNo;
        private int callType;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String createTime;
        /**
         * An absent duration leaves the int at 0.
         */
        private int duration;
        private String peerName;
        private int status;

        public String getCallNo() {
            return callNo;
        }

        public int getCallType() {
            return callType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDuration() {
            return duration;
        }

        public String getPeerName() {
            return peerName;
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setPeerName(String peerName) {
            this.peerName = peerName;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
