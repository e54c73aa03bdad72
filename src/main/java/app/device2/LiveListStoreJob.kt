/*
 * Invoking it runs the state sync's current-live collection against one given live-list store.
 */
package app.device2

import app.live.LiveCoreStateSync
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

class LiveListStoreJob(
    private val manager: LiveCoreStateSync,
    private val store: LiveListStore
) {
    suspend operator fun invoke() {
        manager.collectCurrentLive(store)
    }
}
