/*
 * Immutable holder of a session token, the header name to send it under and a user status string.
 * The constructor turns nulls into empty strings, so the getters never return null and hasToken
 * only has to check for emptiness.
 */
package app.network;

import android.text.TextUtils;

/**
 * Immutable session header values used by the transport layer.
 */
public final class AuthInfo {

    public static final AuthInfo EMPTY = new AuthInfo("", "", "");

    public final String token;
    public final String tokenName;
    public final String userStatus;

    public AuthInfo(String token, String tokenName, String userStatus) {
        this.token = token == null ? "" : token;
        this.tokenName = tokenName == null ? "" : tokenName;
        this.userStatus = userStatus == null ? "" : userStatus;
    }

    public static AuthInfo getEmpty() {
        return EMPTY;
    }

    public String getToken() {
        return token;
    }

    public String getTokenName() {
        return tokenName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Exact string match, so values such as " 2" or "02" return false.
     */
    public boolean isStatusTwo() {
        return "2".equals(userStatus);
    }
}
