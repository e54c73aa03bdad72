package app.device

/**
 * Hands out the process-wide beauty store.
 */
object BaseBeautyStoreFactory {
    @JvmStatic
    fun get(): BeautyStoreImpl = BeautyStoreImpl.shared

    @JvmStatic
    fun getInstance(): BeautyStoreImpl = BeautyStoreImpl.shared
}
