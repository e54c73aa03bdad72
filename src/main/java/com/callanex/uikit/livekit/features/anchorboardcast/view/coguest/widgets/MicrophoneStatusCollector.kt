/*
 * Flow collector that re-initializes the view's mute-audio control on each emitted microphone
 * status, ignoring the emitted value itself.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.widgets

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector

class MicrophoneStatusCollector(
    private val view: CoGuestForegroundWidgetsView
) : FlowCollector<DeviceStatus> {
    override suspend fun emit(microphoneStatus: DeviceStatus) {
        view.initMuteAudioView()
    }
}
