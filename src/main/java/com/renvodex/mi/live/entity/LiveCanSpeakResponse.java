/*
 * Holds a yes/no speak permission as a boxed Boolean, with a code and a message; canSpeak maps
 * null to false.
 */
package com.renvodex.mi.live.entity;

public class LiveCanSpeakResponse {
    private int code;
    private Boolean data;
    private String msg;

    /**
     * A null or FALSE data gives false, so an absent answer means no.
     */
    public boolean canSpeak() {
        return Boolean.TRUE.equals(data);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean isSuccess() {
        return code == 0 || code == 200;
    }
}
