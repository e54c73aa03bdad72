/*
 * Three rows drive the co-guest's own devices and seat, with labels set by refreshState from the
 * device store and a per-guest mic override. Device observation runs only between onStart and
 * onStop, in a scope made fresh on each start. Opening the camera either asks the system
 * permission and opens it locally, or, when the guest's seat forbids the camera, sends a request
 * to the anchor and disables the button until onCameraApplyResult gets the matching id or the send
 * fails. Closing the mic writes the override, closes the device and tells the room, in that order.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel

import android.Manifest
import android.content.Context
import android.widget.TextView
import com.callanex.tuikit.common.permission.PermissionCallback
import com.callanex.tuikit.common.permission.PermissionRequester
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestCameraOpen
import com.callanex.uikit.livekit.common.CoGuestMicUiStore
import com.callanex.uikit.livekit.common.RemoteCameraInviteMessage
import com.callanex.uikit.livekit.common.RemoteMicControlMessage
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.addRow
import com.callanex.uikit.livekit.common.ui.whitePanel
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import toast.ToastUtil
import java.util.UUID

/**
 * A co-guest's own controls while on a seat: microphone, camera (asking the anchor first when it
 * is locked), and leaving the seat.
 */
class LinkSettingDialog(
    context: Context,
    private val liveId: String,
    private val anchorUserId: String,
) : PopupDialog(context) {

    val voiceView = TextView(context)
    private val cameraView = TextView(context)
    private var scope: CoroutineScope? = null
    /**
     * Non-null while a camera request to the anchor is outstanding; refreshState leaves the camera
     * label alone meanwhile, and onCameraApplyResult drops answers carrying any other id.
     */
    private var pendingCameraRequestId: String? = null

    init {
        val root = whitePanel(context, 16)
        listOf(voiceView, cameraView).forEach { addRow(root, it) }
        voiceView.setOnClickListener { toggleMicrophone() }
        cameraView.setOnClickListener { toggleCamera() }
        addRow(root, TextView(context).apply {
            setText(R.string.livekit_coguest_leave_seat)
            setOnClickListener {
                // The dialog closes before the disconnect, and no callback is passed, so a failed
                // disconnect is not reported here.
                dismiss()
                CoGuestStore.create(liveId).disconnect(null)
            }
        }, 0xFFF63E59.toInt())
        setView(root)
        // Sets the labels before the first show; device observation only starts in onStart.
        refreshState()
    }

    override fun onStart() {
        super.onStart()
        // A new scope on each start, because onStop cancels the old one and a cancelled scope runs
        // nothing new.
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        observerScope.observeDeviceStatus(DeviceStore.shared().deviceState, this)
    }

    override fun onStop() {
        scope?.cancel()
        scope = null
        super.onStop()
    }

    /** Labels follow the devices; a mic the guest just switched shows its new state at once. */
    fun refreshState() {
        val device = DeviceStore.shared().deviceState
        // A stored override wins over the device; null means there is none. Just after the guest
        // closes the mic the store holds false, so the label offers to open it even if the device
        // still reports ON.
        val micOpen = CoGuestMicUiStore.get(liveId, selfId()) ?: (device.microphoneStatus.value == DeviceStatus.ON)
        voiceView.setText(if (micOpen) R.string.livekit_coguest_mic_close else R.string.livekit_coguest_mic_open)
        if (pendingCameraRequestId == null) {
            cameraView.setText(
                if (device.cameraStatus.value == DeviceStatus.ON) R.string.livekit_coguest_camera_close
                else R.string.livekit_coguest_camera_open
            )
        }
    }

    /** Tells the room this guest's microphone is now open or closed. */
    fun publishMicState(open: Boolean) {
        RemoteMicControlMessage.sendState(liveId, selfId(), open)
    }

    /** The camera button works again after a request to the anchor ended. */
    fun restoreCameraRequestAction() {
        pendingCameraRequestId = null
        cameraView.isEnabled = true
    }

    /** Routes the anchor's answer to a camera request of this dialog. */
    fun onCameraApplyResult(requestId: String, granted: Boolean) {
        // With no request pending the id is null, so every answer is dropped; an answer to an
        // older request is dropped too.
        if (requestId != pendingCameraRequestId) return
        if (granted) {
            CameraRequestGrantedAction(this)()
        } else {
            CameraRequestResultAction(this)("")
        }
    }

    private fun toggleMicrophone() {
        val store = DeviceStore.shared()
        val micOpen = CoGuestMicUiStore.get(liveId, selfId()) ?: (store.deviceState.microphoneStatus.value == DeviceStatus.ON)
        // The override is written before the device closes, so any refresh in between already
        // shows the mic closed; opening goes through the RECORD_AUDIO request instead.
        if (micOpen) {
            CoGuestMicUiStore.set(liveId, selfId(), false)
            store.closeLocalMicrophone()
            publishMicState(false)
            refreshState()
            return
        }
        PermissionRequester.request(context, Manifest.permission.RECORD_AUDIO, MicrophonePermissionCallback(liveId, selfId(), this, store))
    }

    private fun toggleCamera() {
        val store = DeviceStore.shared()
        // Closing the camera needs neither permission nor the anchor.
        if (store.deviceState.cameraStatus.value == DeviceStatus.ON) {
            store.closeLocalCamera()
            refreshState()
            return
        }
        // A lookup error and a guest missing from the seat list both give null, which counts as
        // allowed and goes straight to the permission request.
        val self = runCatching { LiveSeatStore.create(liveId).liveSeatState.seatList.value.firstOrNull { it.userInfo.userID == selfId() } }.getOrNull()
        if (self != null && !self.userInfo.allowOpenCamera) {
            requestCameraFromAnchor()
            return
        }
        PermissionRequester.request(context, Manifest.permission.CAMERA, object : PermissionCallback() {
            override fun onGranted() {
                // Success and failure both refresh the labels; a blank failure text falls back to
                // the permission-denied message.
                CoGuestCameraOpen.openLocalWithRetry(store, { refreshState() }) { desc ->
                    ToastUtil.show(desc.ifBlank { context.getString(R.string.live_guest_camera_permission_denied) })
                    refreshState()
                }
            }

            override fun onDenied() {
                ToastUtil.show(context.getString(R.string.live_guest_camera_permission_denied))
            }
        })
    }

    private fun requestCameraFromAnchor() {
        // A fresh UUID per request, so a late answer to an earlier request cannot match this one.
        val requestId = UUID.randomUUID().toString()
        pendingCameraRequestId = requestId
        cameraView.isEnabled = false
        cameraView.setText(R.string.livekit_coguest_camera_requesting)
        // If the message was not sent, the result action is posted to the button's thread and ends
        // the request there.
        RemoteCameraInviteMessage.sendApply(liveId, anchorUserId, requestId) { sent ->
            if (!sent) cameraView.post { CameraRequestResultAction(this)("") }
        }
    }

    /**
     * Any exception or a null id gives an empty string.
     */
    private fun selfId(): String = runCatching { TUILogin.getUserId().orEmpty() }.getOrDefault("")
}
