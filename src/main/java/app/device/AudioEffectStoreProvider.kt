package app.device

/**
 * Hands out the process-wide audio effect store.
 */
object AudioEffectStoreProvider {
    @JvmStatic
    fun get(): AudioEffectStoreImpl = AudioEffectStoreImpl.shared

    @JvmStatic
    fun getInstance(): AudioEffectStoreImpl = AudioEffectStoreImpl.shared
}
