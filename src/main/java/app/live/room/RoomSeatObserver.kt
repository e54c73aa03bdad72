/*
 * Keeps the seat store in step with room-engine events for seats, speaking volume, and audio and
 * video streams. A seat-list change for the store's live is compared with the local user's
 * previous seat to raise admin camera and microphone notices, and then both the local seat and the
 * full list are saved. Stream events maintain the sets of users with audio or video, and audio
 * events also rewrite seat microphone status for some layout templates.
 */
package app.live.room

import app.live.callback.ClearStateAction
import app.live.callback.LocalCameraClosedByAdminNotifier
import app.live.callback.LocalCameraOpenedByAdminNotifier
import app.live.callback.LocalMicrophoneClosedByAdminNotifier
import app.live.callback.LocalMicrophoneOpenedByAdminNotifier
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.flow.update

class RoomSeatObserver(internal val store: SeatStoreImpl) : TUIRoomObserver() {

    override fun onSeatListChanged(
        roomId: String,
        seatList: List<TUIRoomDefine.SeatFullInfo>,
        newlySeatedUsers: List<TUIRoomDefine.UserInfo>,
        newlyLeftUsers: List<TUIRoomDefine.UserInfo>
    ) {
        // Events for any other room are dropped before logging or any state change.
        if (roomId != store.liveID) return

        val msg = "onSeatListChanged:$roomId, seatList: " + if (seatList.isEmpty()) {
            "seatList is empty"
        } else {
            "seatList:${seatList.size}\n" + seatList.joinToString("\n", postfix = "\n") { seat ->
                "SeatFullInfo {" +
                    "  roomId: ${seat.roomId}" +
                    "  seatIndex: ${seat.seatIndex}" +
                    "  isSeatLocked: ${seat.isSeatLocked}" +
                    "  userId: ${seat.userId}" +
                    "  userName: ${seat.userName}" +
                    "  userAvatar: ${seat.userAvatar}" +
                    "  userMicrophoneStatus: ${seat.userMicrophoneStatus}" +
                    "  userCameraStatus: ${seat.userCameraStatus}" +
                    "  userSuspendStatus: ${seat.userSuspendStatus}" +
                    "  x: ${seat.x}" +
                    "  y: ${seat.y}" +
                    "  width: ${seat.width}" +
                    "  height: ${seat.height}" +
                    "  zorder: ${seat.zorder}" +
                    "}"
            }
        }
        store.logger.log(msg)

        val mySeatInfo = seatList.find { it.userId == TUIRoomEngine.getSelfInfo().userId }
        mySeatInfo?.let { newSeatFullInfo ->
            val originSeatFullInfo = store.seatFullInfo
            // The first list containing the local user has nothing to compare against, so it sends
            // no notice and only becomes the baseline.
            if (originSeatFullInfo != null) {
                if (newSeatFullInfo.userCameraStatus != originSeatFullInfo.userCameraStatus) {
                    // Only moves into or out of CLOSED_BY_ADMIN raise a notice: OPENED to
                    // CLOSED_BY_ADMIN sends the closed notice, CLOSED_BY_ADMIN to OPENED sends the
                    // opened one, and OPENED to CLOSED_BY_SELF sends none. The microphone check
                    // below follows the same rule.
                    if (newSeatFullInfo.userCameraStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN) {
                        store.listeners.notifyListeners(LocalCameraClosedByAdminNotifier(store))
                    } else if (originSeatFullInfo.userCameraStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN) {
                        store.listeners.notifyListeners(LocalCameraOpenedByAdminNotifier(store))
                    }
                }
                if (newSeatFullInfo.userMicrophoneStatus != originSeatFullInfo.userMicrophoneStatus) {
                    if (newSeatFullInfo.userMicrophoneStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN) {
                        store.listeners.notifyListeners(LocalMicrophoneClosedByAdminNotifier(store))
                    } else if (originSeatFullInfo.userMicrophoneStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN) {
                        store.listeners.notifyListeners(LocalMicrophoneOpenedByAdminNotifier(store))
                    }
                }
            }
            // The baseline is replaced only after both comparisons, so the next change is measured
            // against this list.
            store.seatFullInfo = newSeatFullInfo
        } ?: run {
            ClearStateAction(store)
        }
        // The full list is stored whether or not the local user holds a seat.
        store.updateSeatList(seatList)
    }

    override fun onUserVoiceVolumeChanged(volumeMap: Map<String, Int>) {
        // The map is replaced whole, so a user missing from the latest report drops out of
        // speakingUsers.
        store.speakingUsers.update { _ ->
            volumeMap.toMap()
        }
    }

    override fun onUserVideoStateChanged(
        userID: String,
        type: TUIRoomDefine.VideoStreamType?,
        hasVideo: Boolean,
        reason: TUIRoomDefine.ChangeReason?
    ) {
        val msg = "onUserVideoStateChanged:userID$userID," +
            " streamType$type, hasVideo$hasVideo," +
            " reason$reason"
        store.logger.log(msg)

        // Membership follows hasVideo alone; the stream type and reason are only logged.
        if (hasVideo) {
            store.hasVideoStreamUserList.add(userID)
        } else {
            store.hasVideoStreamUserList.remove(userID)
        }
    }

    override fun onUserAudioStateChanged(
        userID: String,
        hasAudio: Boolean,
        reason: TUIRoomDefine.ChangeReason
    ) {
        if (hasAudio) {
            store.hasAudioStreamUserList.add(userID)
        } else {
            store.hasAudioStreamUserList.remove(userID)
        }

        // The stream sets are updated before this check, so they stay current even when no live
        // info is loaded.
        if (store.liveInfo?.liveID.isNullOrEmpty()) return
        // Seat microphone status only follows the audio stream for layout templates 1..199
        val templateID = store.liveInfo?.seatLayoutTemplateID
        // Example: template 5 with hasAudio false turns that user's seat microphone OFF; template
        // 200, or no template, leaves the seat list unchanged.
        if (templateID == null || !IntRange(1, 199).contains(templateID)) return

        val newStatus = if (hasAudio) DeviceStatus.ON else DeviceStatus.OFF
        store.seatList.update { current ->
            current.map { seat ->
                if (seat.userInfo.userID == userID) {
                    seat.copy(userInfo = seat.userInfo.copy(microphoneStatus = newStatus))
                } else {
                    seat
                }
            }
        }
    }
}
