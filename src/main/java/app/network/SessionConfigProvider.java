package app.network;

import app.account.SessionControllerHolder;

/**
 * 基于 SessionControllerHolder 的配置提供器。
 */
public final class SessionConfigProvider implements SessionProvider {

    @Override
    public AuthInfo getSession() {
        // Reads SessionControllerHolder on every call; nothing is cached in this provider.
        return SessionControllerHolder.getController().getAuthInfo();
    }
}
