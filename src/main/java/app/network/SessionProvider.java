package app.network;

/**
 * Domain boundary for current session details consumed by the transport layer.
 */
public interface SessionProvider {

    AuthInfo getSession();
}
