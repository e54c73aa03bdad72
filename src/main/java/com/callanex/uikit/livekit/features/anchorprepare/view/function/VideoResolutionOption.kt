package com.callanex.uikit.livekit.features.anchorprepare.view.function

import io.trtc.tuikit.atomicxcore.api.device.VideoQuality

/** One row of the resolution picker. */
data class VideoResolutionOption(
    val quality: VideoQuality,
    val labelText: String,
    val title: String,
    val isSelected: Boolean,
)
