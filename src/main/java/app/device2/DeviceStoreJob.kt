/*
 * Invoking it runs the state sync's camera-status collection against one given device store.
 */
package app.device2

import app.live.LiveCoreStateSync
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore

class DeviceStoreJob(
    private val manager: LiveCoreStateSync,
    private val store: DeviceStore
) {
    suspend operator fun invoke() {
        manager.collectCameraStatus(store)
    }
}
