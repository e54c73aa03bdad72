package listeners

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registry for managing observers of data changes.
 *
 * Allows observers to be registered for specific observable names and notifies them of changes.
 */
internal object ObserverRegistry {

    // ConcurrentHashMap to store observers, categorized by observable name, ensuring thread safety.
    private val observers = ConcurrentHashMap<String, CopyOnWriteArrayList<WeakReference<DataObserver>>>()

    /**
     * Notifies all registered observers for a specific observable name with the provided parameters.
     *
     * @param name The name of the observable event.
     * @param data Data associated with the observable event.
     */
    @JvmStatic
    fun notifyObservers(name: String, data: Any) {
        // Observers run synchronously on the caller's thread, in registration order. Removing dead
        // references mid-loop works because the iterator walks a snapshot.
        val list = observers[name] ?: return
        for (ref in list) {
            val observer = ref.get()
            if (observer == null) {
                list.remove(ref)
            } else {
                observer.onChanged(name, data)
            }
        }
    }

    /**
     * Adds an observer for a specific observable name.
     *
     * Observers are stored as WeakReferences to prevent memory leaks.
     *
     * @param name The name of the observable event to observe.
     * @param observer The DataObserver to be notified of changes.
     */
    @JvmStatic
    fun observe(name: String, observer: DataObserver) {
        // Retrieve or create a CopyOnWriteArrayList for the given observable name.
        val list = observers.getOrPut(name) { CopyOnWriteArrayList() }

        // Remove any dead references from the list.
        list.removeAll { it.get() == null }

        // Check if the observer is already in the list using reference equality.
        val isObserverExist = list.any { it.get() === observer }
        // Matching is by identity, so an equal but distinct observer is added as a separate entry.
        if (isObserverExist) return

        // Add a new WeakReference to the observer list.
        list.add(WeakReference(observer))
    }
}
