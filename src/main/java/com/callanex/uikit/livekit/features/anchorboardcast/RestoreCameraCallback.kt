/*
 * Once the camera is restored, applies the view's prepare-stage camera extras. A failed restore is
 * only logged, so the extras are skipped.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class RestoreCameraCallback(private val view: AnchorView) : CompletionHandler {
    override fun onSuccess() {
        view.applyPrepareCameraExtras()
    }

    override fun onFailure(code: Int, desc: String) {
        view.logger.error("COGUEST_TRACE restore camera failed: code=$code, desc=$desc")
    }
}
