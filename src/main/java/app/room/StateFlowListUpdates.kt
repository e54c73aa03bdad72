package app.room

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Atomically updates a list [MutableStateFlow] by replacing the item with the same key,
 * or appending it if it does not exist yet.
 */
internal fun <T, K> MutableStateFlow<List<T>>.upsertByKey(
    item: T,
    keySelector: (T) -> K,
) {
    // Compare-and-set loop: if another writer changes the value between the read and the set, the
    // whole update is recomputed.
    while (true) {
        val current = value
        val index = current.indexOfFirst { keySelector(it) == keySelector(item) }
        val updated = if (index == -1) {
            current + item
        } else {
            // Replaces only the first matching key and keeps its position; a new key is appended
            // at the end.
            current.toMutableList().apply { this[index] = item }
        }
        if (compareAndSet(current, updated)) return
    }
}
