/*
 * Receiving the chosen VideoQuality, it stores it in VideoResolutionPreference and applies it to
 * the preview device, then reconfigures the encoder with LiveCanvasLayout's current ratio and the
 * same quality.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import com.callanex.uikit.livekit.common.LiveCanvasLayout
import com.callanex.uikit.livekit.common.VideoResolutionPreference
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality

/** Persists quality choice and applies to preview device. */
internal object DefinitionSelectedCallback : (VideoQuality) -> Unit {

    override fun invoke(selectedQuality: VideoQuality) {
        VideoResolutionPreference.set(selectedQuality)
        VideoResolutionPreference.applyToPreviewDevice()
        // The ratio is re-read rather than changed, so only the quality part of the encoder setup
        // moves.
        LiveCanvasLayout.applyEncoder(LiveCanvasLayout.currentRatio(), selectedQuality)
    }
}
