/*
 * Data holder for one switchable account as cached by the account manager. Most setters turn null
 * into "", while tokenName and employeeType fall back to "api_token" and "1" on empty input. The
 * copy constructor duplicates every field, and toStatusCode builds a successful login response
 * from the stored fields.
 */
package app.account;

import android.text.TextUtils;

import com.renvodex.mi.common.entity.StatusCode;

public class SwitchAccount {
    public String userId = "";
    public String loginId = "";
    public String phone = "";
    public String nickName = "";
    public String profilePhoto = "";
    public String token = "";
    public String switchToken = "";
    public String tokenName = "api_token";
    public String loginType = "";
    public String employeeType = "1";
    /**
     * Boxed so an unknown timeout stays null instead of 0; setTokenTimeout and toStatusCode pass
     * it through unchanged.
     */
    public Long tokenTimeout;
    /**
     * Milliseconds from System.currentTimeMillis, set by the account manager; the switch list
     * sorts on it newest first.
     */
    public long lastLoginTime;
    /**
     * Set by logout and cleared by each saved login or session sync; the entry stays in the list
     * either way.
     */
    public boolean loggedOut;

    public String getUserId() {
        return userId;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSwitchToken() {
        return switchToken;
    }

    public String getToken() {
        return token;
    }

    public String getTokenName() {
        return tokenName;
    }

    public Long getTokenTimeout() {
        return tokenTimeout;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    public void setUserId(String userId) {
        this.userId = nullToEmpty(userId);
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = nullToEmpty(profilePhoto);
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginType(String loginType) {
        this.loginType = nullToEmpty(loginType);
    }

    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }

    public void setNickName(String nickName) {
        this.nickName = nullToEmpty(nickName);
    }

    public void setPhone(String phone) {
        this.phone = nullToEmpty(phone);
    }

    public void setSwitchToken(String switchToken) {
        this.switchToken = nullToEmpty(switchToken);
    }

    public void setToken(String token) {
        this.token = nullToEmpty(token);
    }

    public void setTokenName(String tokenName) {
        // Null or empty resets to the default, so setTokenName("") gives "api_token".
        this.tokenName = TextUtils.isEmpty(tokenName) ? "api_token" : tokenName;
    }

    public void setTokenTimeout(Long tokenTimeout) {
        this.tokenTimeout = tokenTimeout;
    }

    public void setLoginId(String loginId) {
        this.loginId = nullToEmpty(loginId);
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = TextUtils.isEmpty(employeeType) ? "1" : employeeType;
    }

    public SwitchAccount() {
    }

    /**
     * Strings are immutable and tokenTimeout is a Long, so sharing the references still gives an
     * independent copy; a null source leaves the field defaults.
     */
    public SwitchAccount(SwitchAccount source) {
        if (source == null) {
            return;
        }
        userId = source.userId;
        loginId = source.loginId;
        phone = source.phone;
        nickName = source.nickName;
        profilePhoto = source.profilePhoto;
        token = source.token;
        switchToken = source.switchToken;
        tokenName = source.tokenName;
        loginType = source.loginType;
        employeeType = source.employeeType;
        tokenTimeout = source.tokenTimeout;
        lastLoginTime = source.lastLoginTime;
        loggedOut = source.loggedOut;
    }

    public StatusCode toStatusCode() {
        StatusCode code = new StatusCode();
        // The response reports code 200 and a logged-in state; the one stored token fills the
        // tokenValue and token on data and the token on the response.
        code.setCode(200);
        StatusCode.data data = new StatusCode.data();
        data.setLogin(true);
        data.setLoginId(loginId);
        data.setLoginType(loginType);
        data.setTokenName(tokenName);
        data.setTokenValue(token);
        data.setToken(token);
        data.setTokenTimeout(tokenTimeout);
        // Only the exact string "2" sets the flag; the default "1" gives false.
        data.setIsShopEmployee("2".equals(employeeType));
        code.setToken(token);
        code.setData(data);
        return code;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
