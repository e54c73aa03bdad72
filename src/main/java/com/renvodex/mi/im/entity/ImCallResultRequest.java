package com.renvodex.mi.im.entity;

/**
 * Result of a call as reported by the callee side (the caller side posts ImCallEndRequest).
 * status takes the same values as ImCallEndRequest; reason may be empty.
 */
public class ImCallResultRequest {

    private int status;
    private String endReason;

    public ImCallResultRequest(int status, String endReason) {
        this.status = status;
        this.endReason = endReason;
    }
}
