package app.device2

import app.live.LiveCoreStateSync
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore

/**
 * Suspends until collectApplicant returns, passing coHostStore to the controller unchanged.
 */
suspend fun CoHostOperation3(controller: LiveCoreStateSync, coHostStore: CoHostStore) {
    controller.collectApplicant(coHostStore)
}
