/*
 * Request body pairing a greeting request id with reply text; both values are stored exactly as
 * passed, without any validation.
 */
package com.renvodex.mi.im.entity;

public class ReplyGreetingRequest {

    private String content;
    private long requestId;

    public ReplyGreetingRequest(long requestId, String content) {
        this.requestId = requestId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
