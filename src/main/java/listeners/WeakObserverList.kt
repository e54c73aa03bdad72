package listeners

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class WeakObserverList<T>{
    /**
     * Observers are held weakly. Any observer not kept reachable elsewhere drops out silently.
     */
    val listeners = CopyOnWriteArrayList<WeakReference<T & Any>>()

    /**
     * Iterate over the observers list and execute the specified actions on them.
     *
     * This is similar to using a for loop, but first prunes the list of references
     * to observers which have been garbage collected.
     *
     * @param block - To be executed for each listener
     */
    fun forEachListener(block:(T & Any)-> Unit){
        // forEach walks a snapshot, so block may add or remove listeners without
        // ConcurrentModificationException. A listener collected after pruning is skipped.
        listeners.removeAll { it.get()== null }
        listeners.forEach { reference->
            val listener = reference.get()?:return@forEach
            block.invoke(listener)
        }
    }

    fun notifyListeners(block:(T & Any)-> Unit) = forEachListener(block)

    /**
     * Add an observer if it hasn't already been added to the observers list.
     * Null is ignored.
     *
     * @param listener - The observer instance to be added
     */
    fun addListener(listener: T?){
        if (listener == null) return
        if (listeners.isNotEmpty()){
            val listners = listeners.iterator()
            while (listners.hasNext()){
                // Duplicates are matched with equals, not identity. removeListener uses the same
                // rule and drops every equal entry.
                if ((listners.next()).get() == listener) return
            }
        }
        listeners.add(WeakReference(listener))
    }

    /**
     * Remove an instance of an observer. All observers which are equivalent
     * to the given instance will be removed from our list. Null is ignored.
     *
     * @param listener - The observer instance to be removed
     */
    fun removeListener(listener: T?){
        if (listener == null) return
        listeners.removeAll { it.get()== listener }
    }
}
