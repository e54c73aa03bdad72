package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.widgets

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore

// Refreshes the mute-audio view on every microphone status change; never returns normally.
internal suspend fun CoGuestForegroundWidgetsView.observeMicrophoneStatus() {
    val microphoneStatusFlow = DeviceStore.shared().deviceState.microphoneStatus
    // Each call attaches its own collector, so two concurrent calls run initMuteAudioView twice
    // per emission.
    microphoneStatusFlow.collect(MicrophoneStatusCollector(this))
}
