package app.live.room

/**
 * Hands out the process-wide live list store.
 */
object LiveListStoreProvider {
    @JvmStatic
    fun get(): LiveListStoreImpl = LiveListStoreImpl.shared

    @JvmStatic
    fun getInstance(): LiveListStoreImpl = LiveListStoreImpl.shared
}
