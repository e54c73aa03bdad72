/*
 * Functional interface for a no-argument call that returns a value.
 */
package app.callback;

@FunctionalInterface
public interface ResultSupplier<T> {
    T call();
}
