/*
 * Suspending wrapper that passes the given co-host store to controller.collectApplicant and
 * returns when that call returns.
 */
package app.device2

import app.live.LiveCoreStateSync
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore

suspend fun CoHostApplicantJob(controller: LiveCoreStateSync, coHostStore: CoHostStore) {
    controller.collectApplicant(coHostStore)
}
