package io.trtc.tuikit.atomicxcore.api.live

/**
 * How an admin opens a guest's device: UNLOCK_ONLY lifts the lock and leaves opening to the guest.
 */
enum class DeviceControlPolicy {
    UNLOCK_ONLY
}
