/*
 * Permission callback that, on grant, marks the mic as on in CoGuestMicUiStore, asks DeviceStore
 * to open the local microphone, and reconciles the dialog with the result. Success publishes the
 * mic state; failure reverts the store flag and shows an error toast.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel

import com.callanex.tuikit.common.permission.PermissionCallback
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestMicUiStore
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import toast.ToastUtil

internal class MicrophonePermissionCallback(
    private val liveId: String,
    private val selfId: String,
    private val dialog: LinkSettingDialog,
    private val deviceStore: DeviceStore,
) : PermissionCallback() {
    override fun onGranted() {
        if (liveId.isNotEmpty() && selfId.isNotEmpty()) {
            CoGuestMicUiStore.set(liveId, selfId, true)
        }
        dialog.refreshState()
        deviceStore.openLocalMicrophone(object : CompletionHandler {
            override fun onSuccess() {
                dialog.publishMicState(true)
                // The refresh is posted through voiceView so it runs on that view's UI thread.
                dialog.voiceView.post { dialog.refreshState() }
            }

            override fun onFailure(code: Int, desc: String) {
                if (liveId.isNotEmpty() && selfId.isNotEmpty()) {
                    // This rolls back the flag set in onGranted so the store matches the failed
                    // device.
                    CoGuestMicUiStore.set(liveId, selfId, false)
                }
                dialog.voiceView.post {
                    dialog.refreshState()
                    // Blank descriptions fall back to the localized open-mic-failed text.
                    val message = desc.ifBlank {
                        dialog.context.getString(R.string.live_guest_action_open_mic_failed)
                    }
                    ToastUtil.show(message)
                }
            }
        })
    }

}
