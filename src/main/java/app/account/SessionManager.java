/*
 * Holds the current SessionSnapshot and persists it through CacheUtils, so a logged-in session
 * survives restarts. Every change replaces the immutable snapshot under lock, and most changes
 * move it to a new generation from nextGeneration, which is also written under
 * "session_generation"; setUserStatus and beginLogin keep the current generation. The constructor
 * rebuilds the snapshot from the cached login response. establishSessionForAccount and logIn
 * create a logged-in snapshot, while invalidate and suspendForSwitch drop to logged out and clear
 * the cached login. Callers compare generations to tell whether work started under the current
 * session.
 */
package app.account;

import android.text.TextUtils;
import android.util.Log;

import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.session.SessionLogoutReason;
import com.renvodex.mi.core.session.SessionState;
import com.renvodex.mi.core.utils.CacheUtils;

import app.network.AuthInfo;

public final class SessionManager implements SessionController {

    public static final String TAG = "account_boundary";

    public final Object lock = new Object();

    /**
     * Never null after construction; getSession hands out either the old or the new snapshot,
     * never a half-updated mix.
     */
    public SessionSnapshot session;

    /**
     * Restoring under lock means the snapshot is published under the same monitor that getSession
     * synchronizes on; importLegacyAccounts receives the raw cached login response.
     */
    public SessionManager() {
        synchronized (lock) {
            session = restoreSession();
            AccountSwitchManager.importLegacyAccounts(CacheUtils.get("LoginSms", StatusCode.class));
        }
    }

    @Override
    public SessionSnapshot getSession() {
        synchronized (lock) {
            return session;
        }
    }

    @Override
    public long getGeneration() {
        return getSession().getGeneration();
    }

    /**
     * False for any snapshot that is not logged in, even when the number matches, so an
     * invalidated or suspended session never counts as current.
     */
    @Override
    public boolean isCurrentGeneration(long generation) {
        SessionSnapshot snapshot = getSession();
        return snapshot.isLoggedIn() && snapshot.getGeneration() == generation;
    }

    /**
     * Returns AuthInfo.getEmpty() whenever the session is not logged in, including during
     * beginLogin's LOGGING_IN phase, whose token is blank.
     */
    @Override
    public AuthInfo getAuthInfo() {
        SessionSnapshot snapshot = getSession();
        if (!snapshot.isLoggedIn()) {
            return AuthInfo.getEmpty();
        }
        return new AuthInfo(
                snapshot.getToken(),
                snapshot.getTokenName(),
                snapshot.getUserStatus());
    }

    @Override
    public void establishSession(StatusCode response) {
        establishSessionForAccount(response, "");
    }

    /**
     * Does nothing when the response lacks a token or a user id. Otherwise the token comes from
     * the response token, then the data token value, then the data token, and the user id from the
     * data login id, then the data open id, then the response open id. userStatus is "2" for a
     * shop employee and "1" otherwise. A missing token name defaults to "me_token" for "2" and
     * "api_token" for "1".
     */
    @Override
    public void establishSessionForAccount(StatusCode response, String preferredUserId) {
        if (!hasCredentials(response)) {
            return;
        }
        synchronized (lock) {
            long generation = nextGeneration();

            StatusCode.data data = response.getData();
            String token = firstNonEmpty(response.getToken(), data.getTokenValue(), data.getToken());
            String userId = firstNonEmpty(data.getLoginId(), data.getOpenId(), response.getOpenId());
            String loginType = data.getLoginType();
            String userStatus = Boolean.TRUE.equals(data.getIsShopEmployee()) ? "2" : "1";
            String tokenName = TextUtils.isEmpty(data.getTokenName())
                    ? ("2".equals(userStatus) ? "me_token" : "api_token")
                    : data.getTokenName();
            // Writes the derived token and token name back into the response, so the copy cached
            // under "LoginSms" gives restoreSession the same values.
            if (TextUtils.isEmpty(data.getTokenValue())) {
                data.setTokenValue(token);
            }
            if (TextUtils.isEmpty(data.getTokenName())) {
                data.setTokenName(tokenName);
            }
            data.setLogin(true);

            CacheUtils.put("userstatus", userStatus);
            CacheUtils.putLong("session_generation", generation);
            session = new SessionSnapshot(SessionState.LOGGED_IN, userId, loginType, token,
                    tokenName, userStatus, generation);
            Log.i(TAG, "session established, userId=" + maskId(userId)
                    + ", generation=" + generation + ", userStatus=" + userStatus);

            // Called while data still holds its switch token; the token is cleared only
            // afterwards, so the response cached under "LoginSms" does not carry it.
            // preferredUserId is "" when this is reached through establishSession.
            AccountSwitchManager.saveLoginResult(response, userStatus, preferredUserId);

            data.setSwitchToken(null);
            CacheUtils.put("LoginSms", response);
        }
    }

    /**
     * Refuses while a login or an invalidation is already under way. Otherwise it keeps the user
     * id, user status and generation but blanks the token, so isLoggedIn turns false and
     * getAuthInfo returns empty until a session is established.
     */
    @Override
    public boolean beginLogin() {
        synchronized (lock) {
            if (session.getState() == SessionState.LOGGING_IN
                    || session.getState() == SessionState.INVALIDATING) {
                return false;
            }
            session = new SessionSnapshot(SessionState.LOGGING_IN, session.getUserId(),
                    session.getLoginType(), "", "", session.getUserStatus(), session.getGeneration());
            Log.i(TAG, "beginLogin, previousUserId=" + displayOrEmpty(session.getUserId())
                    + ", generation=" + session.getGeneration());
        }
        return true;
    }

    /**
     * Rejects a null account or one with an empty token. The snapshot's user id is the account's
     * login id, while AccountSwitchManager is given the account's user id; the cached login
     * response is rebuilt from the account via toStatusCode.
     */
    @Override
    public boolean logIn(SwitchAccount account) {
        if (account == null || TextUtils.isEmpty(account.getToken())) {
            return false;
        }
        synchronized (lock) {
            long generation = nextGeneration();
            CacheUtils.put("LoginSms", account.toStatusCode());
            CacheUtils.put("userstatus", account.getEmployeeType());
            CacheUtils.putLong("session_generation", generation);
            AccountSwitchManager.setCurrentAccount(account.getUserId());
            session = new SessionSnapshot(SessionState.LOGGED_IN, account.getLoginId(),
                    account.getLoginType(), account.getToken(), account.getTokenName(),
                    account.getEmployeeType(), generation);
            return true;
        }
    }

    /**
     * Returns false if no session is logged in or one is already invalidating. Otherwise it clears
     * the cached login and user status, persists a new generation and ends in a logged-out
     * snapshot carrying that generation.
     */
    @Override
    public boolean invalidate(SessionLogoutReason reason) {
        synchronized (lock) {
            if (!session.isLoggedIn() || session.getState() == SessionState.INVALIDATING) {
                return false;
            }
            String userId = session.getUserId();
            long generation = nextGeneration();
            session = new SessionSnapshot(SessionState.INVALIDATING, session.getUserId(),
                    session.getLoginType(), "", "", session.getUserStatus(), generation);
            CacheUtils.put("LoginSms", null);
            CacheUtils.put("userstatus", null);
            CacheUtils.putLong("session_generation", generation);
            session = SessionSnapshot.loggedOut(generation);
            Log.i(TAG, "session invalidated, reason=" + reason
                    + ", previousUserId=" + displayOrEmpty(userId)
                    + ", generation=" + generation);
            return true;
        }
    }

    /**
     * Unlike invalidate, this checks only isLoggedIn. Afterwards the session is logged out with a
     * new generation, so AccountSwitcher's isSameSession fails for anything begun earlier.
     */
    @Override
    public boolean suspendForSwitch() {
        synchronized (lock) {
            if (!session.isLoggedIn()) {
                return false;
            }
            String previousUserId = session.getUserId();
            long generation = nextGeneration();
            session = SessionSnapshot.loggedOut(generation);
            Log.i(TAG, "session suspended for account switch, previousUserId="
                    + maskId(previousUserId) + ", generation=" + generation);
            CacheUtils.put("LoginSms", null);
            CacheUtils.put("userstatus", null);
            CacheUtils.putLong("session_generation", generation);
            return true;
        }
    }

    /**
     * Any value other than "1" or "2", null included, is ignored without error; state, token and
     * generation are kept.
     */
    @Override
    public void setUserStatus(String userStatus) {
        if ("1".equals(userStatus) || "2".equals(userStatus)) {
            synchronized (lock) {
                CacheUtils.put("userstatus", userStatus);
                session = new SessionSnapshot(session.getState(), session.getUserId(),
                        session.getLoginType(), session.getToken(), session.getTokenName(),
                        userStatus, session.getGeneration());
            }
        }
    }

    /**
     * Takes the larger of the in-memory and the persisted generation before adding one, so numbers
     * keep rising even when the cache holds a higher value than the snapshot. Example: snapshot 5
     * and persisted 7 give 8.
     */
    public long nextGeneration() {
        long previous = session == null ? 0 : session.getGeneration();
        long persisted = CacheUtils.getLong("session_generation");
        return Math.max(previous, persisted) + 1;
    }

    /**
     * When the cached response lacks credentials, falls back to a logged-out snapshot that keeps
     * the persisted generation. A cached user status takes precedence over the one derived from
     * the shop-employee flag.
     */
    public SessionSnapshot restoreSession() {
        long generation = CacheUtils.getLong("session_generation");
        StatusCode response = CacheUtils.get("LoginSms", StatusCode.class);
        if (!hasCredentials(response)) {
            return SessionSnapshot.loggedOut(generation);
        }
        StatusCode.data data = response.getData();
        String userStatus = CacheUtils.get("userstatus", String.class);
        if (TextUtils.isEmpty(userStatus)) {
            userStatus = Boolean.TRUE.equals(data.getIsShopEmployee()) ? "2" : "1";
        }
        String token = firstNonEmpty(response.getToken(), data.getTokenValue(), data.getToken());
        String tokenName = TextUtils.isEmpty(data.getTokenName())
                ? ("2".equals(userStatus) ? "me_token" : "api_token")
                : data.getTokenName();
        return new SessionSnapshot(
                SessionState.LOGGED_IN,
                firstNonEmpty(data.getLoginId(), data.getOpenId(), response.getOpenId()),
                data.getLoginType(),
                token,
                tokenName,
                userStatus,
                generation);
    }

    public static boolean hasCredentials(StatusCode response) {
        if (response == null || response.getData() == null) {
            return false;
        }
        StatusCode.data data = response.getData();
        String token = firstNonEmpty(response.getToken(), data.getTokenValue(), data.getToken());
        String userId = firstNonEmpty(data.getLoginId(), data.getOpenId(), response.getOpenId());
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId);
    }

    /**
     * Returns the first value that is neither null nor empty, or "" when there is none or the
     * array itself is null. Example: firstNonEmpty(null, "", "x") returns "x".
     */
    public static String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Example: "abcdef" logs as "ab***ef"; values of four characters or fewer log as "****".
     */
    public static String maskId(String value) {
        if (TextUtils.isEmpty(value)) {
            return "<empty>";
        }
        if (value.length() <= 4) {
            return "****";
        }
        return value.substring(0, 2) + "***" + value.substring(value.length() - 2);
    }

    public static String displayOrEmpty(String value) {
        return TextUtils.isEmpty(value) ? "<empty>" : value;
    }
}
