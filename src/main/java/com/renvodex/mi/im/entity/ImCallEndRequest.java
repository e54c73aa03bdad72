/*
 * Request body reporting how a call ended: a status code from the STATUS_ constants listed in the
 * class comment, plus a free-text reason, both given to the constructor.
 */
package com.renvodex.mi.im.entity;

/**
 * 通话结束请求。状态值：
 * 2=通话结束(正常挂断) 3=已取消(未接听前取消) 4=对方拒绝 5=占线 6=未接听超时 7=其他异常
 */
public class ImCallEndRequest {

    public static final int STATUS_BUSY = 5;
    public static final int STATUS_CANCELED = 3;
    public static final int STATUS_ENDED = 2;
    public static final int STATUS_ERROR = 7;
    public static final int STATUS_NO_ANSWER = 6;
    public static final int STATUS_REJECT = 4;

    private String endReason;
    private int status;

    /**
     * status is not checked against the constants, so any int is stored as given.
     */
    public ImCallEndRequest(int status, String endReason) {
        this.status = status;
        this.endReason = endReason;
    }

    public String getEndReason() {
        return endReason;
    }

    public int getStatus() {
        return status;
    }

    public void setEndReason(String endReason) {
        this.endReason = endReason;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
