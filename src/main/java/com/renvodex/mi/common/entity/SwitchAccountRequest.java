/*
 * Builds the body for an account switch. It carries a platform that starts as app, a device id, a
 * numeric user id and a switch token.
 */
package com.renvodex.mi.common.entity;

public class SwitchAccountRequest {
    private String platform = "app";
    private String deviceId;
    private Long userId;
    private String switchToken;

    public SwitchAccountRequest() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSwitchToken() {
        return switchToken;
    }

    public Long getUserId() {
        return userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSwitchToken(String switchToken) {
        this.switchToken = switchToken;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The user id arrives as text and is parsed: "42" becomes 42L, while null, "" or a non-numeric
     * value such as "abc" leaves userId null instead of throwing.
     */
    public SwitchAccountRequest(String deviceId, String userId, String switchToken) {
        this.deviceId = deviceId;
        try {
            this.userId = Long.valueOf(userId);
        } catch (Exception e) {
            this.userId = null;
        }
        this.switchToken = switchToken;
    }
}
