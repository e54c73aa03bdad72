/*
 * Plain holder for login session data: login state, login id and type, token name and value,
 * several timeout values, device and tag. It has only get/set pairs and no logic.
 */
package com.renvodex.mi.common.entity;

public class LoginSmsDataEntity {
    /**
     * Fields are package-private, so same-package code can bypass the accessors. isLogin is
     * exposed as isLogin/setLogin, giving a bean property named login.
     */
    boolean isLogin;
    String loginId;
    String loginType;
    String tokenName;
    /**
     * The timeouts use mixed types. tokenTimeout is a nullable Long, and sessionTimeout is a
     * String. The two token session and activity timeouts are primitive ints that read 0 when
     * unset. Unboxing a null tokenTimeout into a long throws NullPointerException.
     */
    Long tokenTimeout;
    String sessionTimeout;
    int tokenSessionTimeout;
    int tokenActivityTimeout;
    String loginDevice;
    String tag;
    String tokenValue;

    public String getLoginDevice() {
        return loginDevice;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getSessionTimeout() {
        return sessionTimeout;
    }

    public String getTag() {
        return tag;
    }

    public int getTokenActivityTimeout() {
        return tokenActivityTimeout;
    }

    public String getTokenName() {
        return tokenName;
    }

    public int getTokenSessionTimeout() {
        return tokenSessionTimeout;
    }

    public Long getTokenTimeout() {
        return tokenTimeout;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setLoginDevice(String loginDevice) {
        this.loginDevice = loginDevice;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setSessionTimeout(String sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTokenActivityTimeout(int tokenActivityTimeout) {
        this.tokenActivityTimeout = tokenActivityTimeout;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public void setTokenSessionTimeout(int tokenSessionTimeout) {
        this.tokenSessionTimeout = tokenSessionTimeout;
    }

    public void setTokenTimeout(Long tokenTimeout) {
        this.tokenTimeout = tokenTimeout;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }
}
