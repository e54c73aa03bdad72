/*
 * Immutable value for one session state: null strings are stored as "" and a null state as
 * LOGGED_OUT, so the getters never return null, and the generation is kept as given. isLoggedIn
 * needs both the LOGGED_IN state and a non-empty token, so a LOGGING_IN snapshot and a LOGGED_IN
 * one with a blank token both count as signed out. loggedOut builds an empty snapshot that keeps
 * only the generation.
 */
package app.account;

import android.text.TextUtils;

import com.renvodex.mi.core.session.SessionState;

public final class SessionSnapshot {

    public final SessionState state;
    public final String userId;
    public final String loginType;
    public final String token;
    public final String tokenName;
    public final String userStatus;
    public final long generation;

    public SessionSnapshot(SessionState state, String userId, String loginType,
                           String token, String tokenName, String userStatus, long generation) {
        this.state = state == null ? SessionState.LOGGED_OUT : state;
        this.userId = userId == null ? "" : userId;
        this.loginType = loginType == null ? "" : loginType;
        this.token = token == null ? "" : token;
        this.tokenName = tokenName == null ? "" : tokenName;
        this.userStatus = userStatus == null ? "" : userStatus;
        this.generation = generation;
    }

    public static SessionSnapshot loggedOut(long generation) {
        return new SessionSnapshot(SessionState.LOGGED_OUT, "", "", "", "", "", generation);
    }

    public SessionState getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginType() {
        return loginType;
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

    public long getGeneration() {
        return generation;
    }

    public boolean isLoggedIn() {
        return state == SessionState.LOGGED_IN && !TextUtils.isEmpty(token);
    }
}
