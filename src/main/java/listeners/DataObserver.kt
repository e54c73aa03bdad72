package listeners

/**
 * Receives the events that ObserverRegistry dispatches: the event name and its payload (usually a
 * map of named values).
 */
fun interface DataObserver {
    fun onChanged(name: String, data: Any)
}
