/*
 * Creates the single SessionManager lazily with double-checked locking. getInstance is only an
 * alias of getController.
 */
package app.account;

/**
 * Holds the app's single SessionController, a SessionManager created on first use.
 */
public final class SessionControllerHolder {

    public static volatile SessionController controller;

    public static SessionController getController() {
        // The volatile field and the second check inside the lock let concurrent first callers
        // create only one manager.
        if (controller == null) {
            synchronized (SessionControllerHolder.class) {
                if (controller == null) {
                    controller = new SessionManager();
                }
            }
        }
        return controller;
    }

    public static SessionController getInstance() {
        return getController();
    }
}
