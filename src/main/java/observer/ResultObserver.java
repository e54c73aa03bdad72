package observer;

import io.reactivex.Observer;

/**
 * Base observer for the API results the view models subscribe to. Each subscriber supplies all
 * four callbacks; the type names the result it receives.
 */
public abstract class ResultObserver<T> implements Observer<T> {
}
