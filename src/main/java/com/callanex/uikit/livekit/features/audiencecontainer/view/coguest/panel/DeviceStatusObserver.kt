/*
 * Launches two coroutines in the caller's scope that refresh the dialog whenever the microphone or
 * camera status emits.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel

import io.trtc.tuikit.atomicxcore.api.device.DeviceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeDeviceStatus(device: DeviceState, dialog: LinkSettingDialog) {
    // Separate launches are needed because collect suspends, so one coroutine would never reach
    // the camera flow.
    launch {
        device.microphoneStatus.collect {
            dialog.refreshState()
        }
    }
    launch {
        device.cameraStatus.collect {
            dialog.refreshState()
        }
    }
}
