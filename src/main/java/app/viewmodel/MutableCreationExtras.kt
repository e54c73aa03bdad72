package app.viewmodel

/**
 * The implementation of [CreationExtras] that allows changing extras.
 */
public class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

    init {
        // One-time copy: later changes to initialExtras do not show up here.
        this.extras.putAll(initialExtras.extras)
    }

    override fun <T> get(key: Key<T>): T? {
        // Unchecked cast; set keeps each value typed by its key.
        return this.extras[key] as T?
    }

    public operator fun <T> set(key: Key<T>, value: T) {
        this.extras[key] = value
    }
}
