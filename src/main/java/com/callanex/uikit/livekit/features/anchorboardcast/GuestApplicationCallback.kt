/*
 * Completion handler for accepting a guest application. Success needs no further step, while
 * failure is logged and shown as a localized error.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import com.callanex.uikit.livekit.common.ErrorLocalized
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class GuestApplicationCallback(private val view: AnchorView) : CompletionHandler {
    override fun onSuccess() {}
    override fun onFailure(code: Int, desc: String) {
        view.logger.error("acceptApplication failed: code=$code, desc=$desc")
        ErrorLocalized.onError(code)
    }
}
