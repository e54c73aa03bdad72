package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestCameraOpen
import com.callanex.uikit.livekit.common.ErrorLocalized
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.addRow
import com.callanex.uikit.livekit.common.ui.whitePanel
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The anchor's actions on one linked guest, opened from the guest's seat: ask them to turn the
 * microphone on or to switch to video, close their microphone or camera, or take them off the seat.
 */
class HostGuestLinkActionSheet(
    context: Context,
    private val liveId: String,
    private val userId: String,
) : PopupDialog(context) {

    private val soundView = TextView(context)
    private val videoView = TextView(context)
    private var scope: CoroutineScope? = null

    init {
        val root = whitePanel(context, 12)
        listOf(soundView, videoView).forEach { addRow(root, it) }
        soundView.setOnClickListener { toggleSound() }
        videoView.setOnClickListener { toggleVideo() }
        addRow(root, TextView(context).apply {
            setText(R.string.livekit_guest_kick_off_seat)
            setOnClickListener {
                dismiss()
                LiveSeatStore.create(liveId).kickUserOutOfSeat(userId, HangupCompletionHandler())
            }
        }, 0xFFF63E59.toInt())
        setView(root)
        refreshState()
    }

    override fun onStart() {
        super.onStart()
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        observerScope.launch { hostGuestLinkActionSheetOnStart(liveId, this@HostGuestLinkActionSheet) }
    }

    override fun onStop() {
        scope?.cancel()
        scope = null
        super.onStop()
    }

    /** Labels follow the guest's devices; a guest who left the seat closes the sheet. */
    fun refreshState() {
        val seat = LiveSeatStore.create(liveId).liveSeatState.seatList.value.firstOrNull { it.userInfo.userID == userId }
        if (seat == null) {
            if (isShowing) dismiss()
            return
        }
        soundView.setText(
            if (seat.userInfo.microphoneStatus == DeviceStatus.ON) R.string.livekit_guest_close_mic else R.string.livekit_coguest_mic_open
        )
        videoView.setText(
            if (seat.userInfo.cameraStatus == DeviceStatus.ON) R.string.livekit_guest_close_camera else R.string.livekit_coguest_camera_invite_action
        )
    }

    private fun toggleSound() {
        val seat = LiveSeatStore.create(liveId).liveSeatState.seatList.value.firstOrNull { it.userInfo.userID == userId } ?: return
        val store = LiveSeatStore.create(liveId)
        if (seat.userInfo.microphoneStatus == DeviceStatus.ON) {
            store.closeRemoteMicrophone(userId, reportErrors())
            return
        }
        // The mic is unlocked first; the guest then gets the invite to turn it on.
        val requestId = UUID.randomUUID().toString()
        store.openRemoteMicrophone(
            userId,
            DeviceControlPolicy.UNLOCK_ONLY,
            HostGuestLinkActionSheetToggleSoundCallback(HostGuestLinkActionSheetToggleSoundSendInvite(liveId, userId, requestId, this), this),
        )
    }

    private fun toggleVideo() {
        val seat = LiveSeatStore.create(liveId).liveSeatState.seatList.value.firstOrNull { it.userInfo.userID == userId } ?: return
        if (seat.userInfo.cameraStatus == DeviceStatus.ON) {
            LiveSeatStore.create(liveId).closeRemoteCamera(userId, reportErrors())
            return
        }
        val requestId = UUID.randomUUID().toString()
        CoGuestCameraOpen.unlockRemote(
            liveId,
            userId,
            HostGuestLinkActionSheetSwitchToVideoCallback(HostGuestLinkActionSheetSwitchToVideoSendInvite(liveId, userId, requestId, this)),
        )
    }

    private fun reportErrors() = object : CompletionHandler {
        override fun onSuccess() {}

        override fun onFailure(code: Int, desc: String) {
            ErrorLocalized.onError(code)
        }
    }
}
