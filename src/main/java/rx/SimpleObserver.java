package rx;

import io.reactivex.Observer;

/**
 * Base observer for one-off requests that handle every callback themselves.
 */
public abstract class SimpleObserver<T> implements Observer<T> {
}
