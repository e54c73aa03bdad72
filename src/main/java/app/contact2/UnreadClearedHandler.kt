package app.contact2

import listeners.DataObserver

/**
 * Resets the group-application unread count when another part of the app reports it cleared.
 */
internal class UnreadClearedHandler(private val store: ContactStoreImpl) : DataObserver {
    override fun onChanged(name: String, data: Any) {
        store.groupApplicationUnreadCount.value = 0
    }
}
