/*
 * Functional interface for a call that takes one value and returns nothing.
 */
package app.callback;

@FunctionalInterface
public interface ValueCallback<T> {
    void call(T value);
}
