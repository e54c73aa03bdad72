/*
 * Applies room-engine events to store.roomInfo for the room the store currently holds, and reports
 * dismissal to room-list listeners. Each setting callback compares its roomID with the current
 * room and ignores any other room. Dismissal releases the room in RoomSessionRegistry for any id.
 * It resets roomInfo to a default RoomInfo only when that room was current. It notifies listeners
 * in every case.
 */
package app.room

import app.room.event.RoomEndedNotifier
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import kotlinx.coroutines.flow.update

internal class RoomInfoObserver(private val store: RoomListStoreImpl) : TUIRoomObserver() {

    override fun onRoomDismissed(
        roomID: String,
        reason: TUIRoomDefine.RoomDismissedReason,
    ) {
        // The registry release and the listener event happen even when the dismissed room is not
        // the one in roomInfo.
        RoomSessionRegistry.instance.releaseRoom(roomID)
        if (roomID == store.roomInfo.value.roomID) {
            // Reset before the notifier is sent, so a listener reading roomInfo already sees the
            // default value.
            store.roomInfo.value = RoomInfo()
        }
        store.roomListListeners.notifyListeners(
            RoomEndedNotifier(roomID, reason)
        )
    }

    override fun onRoomNameChanged(roomID: String, roomName: String) {
        // Events for any room other than the current one return here, so roomInfo only reflects
        // its own room.
        if (roomID != store.roomInfo.value.roomID) return
        store.roomInfo.update { it.copy(roomName = roomName) }
    }

    override fun onAllUserCameraDisableChanged(roomID: String, disable: Boolean) {
        if (roomID != store.roomInfo.value.roomID) return
        store.roomInfo.update { it.copy(isAllCameraDisabled = disable) }
    }

    override fun onAllUserMicrophoneDisableChanged(roomID: String, disable: Boolean) {
        if (roomID != store.roomInfo.value.roomID) return
        store.roomInfo.update { it.copy(isAllMicrophoneDisabled = disable) }
    }

    override fun onSendMessageForAllUserDisableChanged(roomID: String, disable: Boolean) {
        if (roomID != store.roomInfo.value.roomID) return
        store.roomInfo.update { it.copy(isAllMessageDisabled = disable) }
    }

    override fun onScreenShareForAllUserDisableChanged(roomID: String, disable: Boolean) {
        if (roomID != store.roomInfo.value.roomID) return
        store.roomInfo.update { it.copy(isAllScreenShareDisabled = disable) }
    }
}
