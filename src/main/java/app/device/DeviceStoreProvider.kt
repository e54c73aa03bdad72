package app.device

/**
 * Hands out the process-wide device store.
 */
object DeviceStoreProvider {
    @JvmStatic
    fun get(): DeviceStoreImpl = DeviceStoreImpl.shared

    @JvmStatic
    fun getInstance(): DeviceStoreImpl = DeviceStoreImpl.shared
}
