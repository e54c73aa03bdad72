/*
 * Handles the result of a leave-room action. A failure is logged and passed to the caller as the
 * error's numeric value. A success releases the room, resets the store's room and then notifies
 * the caller.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo

class LeaveRoomCallback(
    private val store: RoomListStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.logger.log(2, "leaveRoom onError: $error, $message")
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess() {
        store.logger.log(0, "leaveRoom onSuccess")
        // This must run before the reset below, so the registry gets the ID of the room being
        // left.
        RoomSessionRegistry.instance.releaseRoom(store.roomInfo.value.roomID)
        // Reset the current room to an empty default state
        store.roomInfo.value = RoomInfo()
        completionHandler?.onSuccess()
    }
}
