package app.callback;

/**
 * No-argument action; GuardedCallback runs it when its guard holds.
 */
@FunctionalInterface
public interface Action {
    void call();
}
