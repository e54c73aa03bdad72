/*
 * Suspending wrapper that passes the given co-host store to controller.collectConnectedHosts and
 * returns when that call returns.
 */
package app.device2

import app.live.LiveCoreStateSync
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore

suspend fun ConnectedHostsJob(controller: LiveCoreStateSync, coHostStore: CoHostStore) {
    controller.collectConnectedHosts(coHostStore)
}
