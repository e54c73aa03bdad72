package app.network;

import app.account.SessionManager2;

/**
 * 基于 SessionManager2 的配置提供器。
 */
public final class SessionConfigProvider implements SessionProvider {

    @Override
    public AuthInfo getSession() {
        // Reads SessionManager2 on every call; nothing is cached in this provider.
        return SessionManager2.getController().getAuthInfo();
    }
}
