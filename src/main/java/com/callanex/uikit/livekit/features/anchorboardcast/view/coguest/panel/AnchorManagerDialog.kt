/*
 * Shows the anchor's co-guest panel as a popup. A top row toggles the anchor's own microphone and
 * camera, and below it a list is rebuilt from the co-guest and seat stores, showing pending
 * applicants and seated guests. While the dialog is started, coroutines on the main thread watch
 * device status, applicants, connected guests and the seat list and redraw the views; onStop
 * cancels them. Row actions call the stores directly, with completion handlers for the outcome. A
 * set of user ids hides the camera-invite action for guests already invited until
 * restoreCameraInviteAction clears it.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.LiveKitLogger
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.addScrollingList
import com.callanex.uikit.livekit.common.ui.whitePanel
import com.callanex.uikit.livekit.features.anchorboardcast.AnchorView
import com.callanex.uikit.livekit.features.anchorboardcast.GuestApplicationCallback
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The anchor's co-guest panel: the anchor's own microphone and camera, the viewers asking for a seat
 * (accept, reject), and every guest on a seat with their actions (open the mic, invite to video, hang up).
 */
class AnchorManagerDialog(
    context: Context,
    private val liveId: String,
    private val anchorView: AnchorView,
) : PopupDialog(context) {

    private val selfMicView = TextView(context)
    private val selfCameraView = TextView(context)
    private val guestList = LinearLayout(context)
    private var scope: CoroutineScope? = null
    /**
     * User ids whose camera invite was sent from this dialog. It is a set, so tapping twice for
     * one user keeps a single entry.
     */
    private val pendingCameraInvites = HashSet<String>()

    init {
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = (v * density + 0.5f).toInt()
        val root = whitePanel(context, 16).also { sheetHeight(it, 0.5f) }
        val selfRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // The two self controls split the row into equal halves with weight 1 each. Their text is
        // filled in by onCameraStatusChanged and onMicrophoneStatusChanged.
        listOf(selfMicView, selfCameraView).forEach { view ->
            view.gravity = Gravity.CENTER
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            view.setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
            view.minHeight = dp(44)
            selfRow.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Each tap toggles from the store's current status, not from the label, so the action
        // follows the device even if the label lags.
        selfMicView.setOnClickListener { toggleSelfMicrophone() }
        selfCameraView.setOnClickListener { toggleSelfCamera() }
        root.addView(selfRow)
        addScrollingList(root, guestList)
        setView(root)
    }

    override fun onStart() {
        super.onStart()
        // A new scope is made on each start because a cancelled scope cannot launch again.
        // SupervisorJob keeps one failing collector from cancelling the others, and
        // Dispatchers.Main lets them touch views.
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        observerScope.launch { collectCameraStatus() }
        observerScope.launch { collectMicrophoneStatus() }
        observerScope.launch { collectConnectUserList() }
        observerScope.launch { collectLockAudioUserList() }
        // Redraws on every applicant change. The collected list itself is ignored because
        // renderGuests reads the current value from the store.
        observerScope.launch { CoGuestStore.create(liveId).coGuestState.applicants.collect { renderGuests() } }
    }

    override fun onStop() {
        // Cancelling before super.onStop stops every collector, so no view is redrawn after the
        // dialog stops. The next onStart builds a fresh scope.
        scope?.cancel()
        scope = null
        super.onStop()
    }

    /**
     * The label names the action opposite to the current status: a camera that is ON shows the
     * close action, and any other status shows the open one.
     */
    suspend fun onCameraStatusChanged() {
        DeviceStore.shared().deviceState.cameraStatus.collect { status ->
            selfCameraView.setText(if (status == DeviceStatus.ON) R.string.livekit_coguest_camera_close else R.string.livekit_coguest_camera_open)
        }
    }

    suspend fun onMicrophoneStatusChanged() {
        DeviceStore.shared().deviceState.microphoneStatus.collect { status ->
            selfMicView.setText(if (status == DeviceStatus.ON) R.string.livekit_coguest_mic_close else R.string.livekit_coguest_mic_open)
        }
    }

    suspend fun onConnectUserListChanged() {
        CoGuestStore.create(liveId).coGuestState.connected.collect { renderGuests() }
    }

    /** Guests whose microphone an admin locked show the open-mic action. */
    suspend fun onLockAudioUserListChanged() {
        LiveSeatStore.create(liveId).liveSeatState.seatList.collect { renderGuests() }
    }

    /** A camera invite that could not be sent may be sent again. */
    fun restoreCameraInviteAction() {
        // Clears every pending invite, not just one user's. On the redraw, each seated guest whose
        // camera is not on gets the invite action again.
        pendingCameraInvites.clear()
        renderGuests()
    }

    /**
     * Rebuilds the whole list from the stores' current values on each call: a header, one row per
     * applicant, then one row per occupied seat. For example, 3 applicants and 2 seated guests
     * give 6 views.
     */
    private fun renderGuests() {
        guestList.removeAllViews()
        val applicants = CoGuestStore.create(liveId).coGuestState.applicants.value
        guestList.addView(TextView(context).apply {
            // With no applicants the no-applicants text is shown. Otherwise the count, for example
            // 3, fills the waiting-count string.
            text = if (applicants.isEmpty()) context.getString(R.string.livekit_anchor_no_applicants)
            else context.getString(R.string.livekit_coguest_waiting_count, applicants.size)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(Color.rgb(0x8A, 0x8A, 0x8A))
        })
        applicants.forEach { guestList.addView(applicantRow(it)) }
        // If the current live cannot be read, ownerId is empty and no seat is left out as the
        // owner's. Seats with a blank user id are empty and are always skipped.
        val ownerId = runCatching { io.trtc.tuikit.atomicxcore.api.live.LiveListStore.shared().liveState.currentLive.value.liveOwner.userID }
            .getOrDefault("")
        LiveSeatStore.create(liveId).liveSeatState.seatList.value
            .filter { it.userInfo.userID.isNotBlank() && it.userInfo.userID != ownerId }
            .forEach { guestList.addView(guestRow(it)) }
    }

    /** A row with the user's name, for the actions that follow it. */
    private fun nameRow(userName: String, userId: String): LinearLayout {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = (52 * context.resources.displayMetrics.density).toInt()
        }
        // The name takes weight 1, which pushes the actions added after it to the row's end. A
        // blank name shows the user id instead.
        row.addView(TextView(context).apply {
            text = userName.ifBlank { userId }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        return row
    }

    private fun applicantRow(user: LiveUserInfo): LinearLayout {
        val row = nameRow(user.userName, user.userID)
        row.addView(action(R.string.livekit_reject) {
            // Each tap builds its own GuestApplicationCallback on the anchor view, for reject and
            // accept alike.
            CoGuestStore.create(liveId).rejectApplication(user.userID, GuestApplicationCallback(anchorView))
        })
        row.addView(action(R.string.livekit_accept) {
            CoGuestStore.create(liveId).acceptApplication(user.userID, GuestApplicationCallback(anchorView))
        })
        return row
    }

    private fun guestRow(seat: SeatInfo): LinearLayout {
        val user = seat.userInfo
        val row = nameRow(user.userName, user.userID)
        if (!user.allowOpenMicrophone) {
            row.addView(action(R.string.livekit_coguest_mic_open) {
                LiveSeatStore.create(liveId).openRemoteMicrophone(
                    user.userID,
                    io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy.UNLOCK_ONLY,
                    MicrophoneCompletionHandler(),
                )
            })
        }
        // The invite action appears only for guests whose camera is not ON and who have no invite
        // pending from this dialog.
        if (user.cameraStatus != DeviceStatus.ON && user.userID !in pendingCameraInvites) {
            row.addView(action(R.string.livekit_coguest_camera_invite_action) {
                // The id is recorded before sending, and the list is redrawn right after. The
                // action therefore disappears, and a second tap cannot send another invite until
                // restoreCameraInviteAction clears the set.
                pendingCameraInvites.add(user.userID)
                // Every invite gets a fresh random request id.
                val requestId = UUID.randomUUID().toString()
                // The room-engine seat record is filled from this seat and user: the live id as
                // the room, the seat index, and the user's id, name and avatar.
                val seatInfo = TUIRoomDefine.SeatFullInfo().apply {
                    roomId = liveId
                    seatIndex = seat.index
                    userId = user.userID
                    userName = user.userName
                    userAvatar = user.avatarURL
                }
                CameraInviteAction(SendCameraInvite(liveId, seatInfo, requestId, this))(true)
                renderGuests()
            })
        }
        // Hang up is offered for every seated guest, whatever the state of their microphone and
        // camera.
        row.addView(action(R.string.livekit_coguest_hang_up) {
            LiveSeatStore.create(liveId).kickUserOutOfSeat(user.userID, HangupCompletionHandler())
        })
        return row
    }

    private fun action(titleRes: Int, onClick: () -> Unit): TextView = TextView(context).apply {
        setText(titleRes)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(0xFF4073F2.toInt())
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener { onClick() }
    }

    /**
     * Closing the microphone takes no completion handler. Opening it passes one that receives the
     * result.
     */
    private fun toggleSelfMicrophone() {
        val store = DeviceStore.shared()
        if (store.deviceState.microphoneStatus.value == DeviceStatus.ON) {
            store.closeLocalMicrophone()
        } else {
            store.openLocalMicrophone(MicrophoneCompletionHandler())
        }
    }

    private fun toggleSelfCamera() {
        val store = DeviceStore.shared()
        if (store.deviceState.cameraStatus.value == DeviceStatus.ON) {
            store.closeLocalCamera()
        } else {
            // The camera opens on the side the store currently marks, front or back, so toggling
            // off and on keeps the same camera.
            store.openLocalCamera(store.deviceState.isFrontCamera.value, StartCameraCompletionHandler())
        }
    }

    companion object {
        val LOGGER = LiveKitLogger.getFeaturesLogger("AnchorManagerDialog")
    }
}
