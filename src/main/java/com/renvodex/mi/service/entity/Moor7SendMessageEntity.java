/*
 * Holds a send-message result: a status code, message text and a nested SendMessageData that
 * carries two boolean flags and a message id string, all stored and read through plain accessors
 * without checks.
 */
package com.renvodex.mi.service.entity;

public class Moor7SendMessageEntity {
    private int code;
    /**
     * Stays null until setData is called, so callers must check it before reading the flags or the
     * id.
     */
    private SendMessageData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public SendMessageData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(SendMessageData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class SendMessageData {
        /**
         * Primitive booleans read as false when never set, so an absent flag looks the same as an
         * explicit false.
         */
        private boolean leaveMsgStatus;
        private boolean messageStatus;
        private String moor7MsgId;

        public String getMoor7MsgId() {
            return moor7MsgId;
        }

        public boolean isLeaveMsgStatus() {
            return leaveMsgStatus;
        }

        public boolean isMessageStatus() {
            return messageStatus;
        }

        public void setLeaveMsgStatus(boolean leaveMsgStatus){
            this.leaveMsgStatus = leaveMsgStatus;
        }

        public void setMessageStatus(boolean messageStatus){
            this.messageStatus = messageStatus;
        }

        public void setMoor7MsgId(String moor7MsgId) {
            this.moor7MsgId = moor7MsgId;
        }
    }
}
