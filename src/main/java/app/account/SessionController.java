package app.account;

import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.session.SessionLogoutReason;

import app.network.AuthInfo;

/**
 * 登录会话控制。Each change of the session raises its generation, so work started under an older
 * generation can tell that it is stale.
 */
public interface SessionController {

    SessionSnapshot getSession();

    long getGeneration();

    boolean isCurrentGeneration(long generation);

    AuthInfo getAuthInfo();

    void establishSession(StatusCode response);

    void establishSessionForAccount(StatusCode response, String preferredUserId);

    boolean beginLogin();

    boolean logIn(SwitchAccount account);

    boolean invalidate(SessionLogoutReason reason);

    boolean suspendForSwitch();

    void setUserStatus(String userStatus);
}
