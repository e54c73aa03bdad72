package pushsdk;

/**
 * Base for loggers that forward to another logger.
 */
public abstract class DelegatingLogger<T extends Logger> {
    private final T delegate;

    protected DelegatingLogger(T delegate) {
        this.delegate = delegate;
    }

    public T getDelegate() {
        return delegate;
    }
}
