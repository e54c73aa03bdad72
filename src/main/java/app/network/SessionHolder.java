/*
 * Lazily creates one process-wide SessionHolder that owns a single ApiRepository, which getStore
 * returns.
 */
package app.network;

/**
 * 全局单例，持有 ApiRepository 实例。
 */
public class SessionHolder {

    public static volatile SessionHolder instance;

    public final ApiRepository store;

    /**
     * Double-checked locking, using the volatile field and a second null check inside the lock,
     * keeps concurrent first calls to getInstance from building two repositories.
     */
    public static SessionHolder getInstance() {
        if (instance == null) {
            synchronized (SessionHolder.class) {
                if (instance == null) {
                    instance = new SessionHolder();
                }
            }
        }
        return instance;
    }

    public SessionHolder() {
        store = new ApiRepository();
    }

    public ApiRepository getStore() {
        return store;
    }
}
