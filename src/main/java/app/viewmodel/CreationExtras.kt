package app.viewmodel

/**
 * Carries additional information required to create a [ViewModel] by [ViewModelProvider.Factory].
 *
 * Every value stored in this container has a corresponding key object. Keys are object that implement
 * [CreationExtras.Key] interface. A key is a type or object identifier that allows [CreationExtras]
 * to store any value of any type using type-safe manner avoiding casting. Keys that carry no additional
 * information can be represented by `object` declarations.
 */
public abstract class CreationExtras {
    /**
     * Empty, Extra containing no elements.
     */
    public object Empty : CreationExtras() {
        /**
         * Empty ignores its map and always answers null, even if entries were written into it.
         */
        override fun <T> get(key: Key<T>): T? = null
    }
    /**
     * Internal so MutableCreationExtras can copy another instance's entries; stored values may be
     * null.
     */
    internal val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Key for the elements of [CreationExtras].
     *
     * @param T type of the element with this key
     */
    public interface Key<T>
    public abstract operator fun <T> get(key: Key<T>): T?
}
