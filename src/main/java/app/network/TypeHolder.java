package app.network;

import java.lang.reflect.Type;

/**
 * Exposes the reflected data type of a callback.
 */
public interface TypeHolder<T> {

    Type getType();
}
