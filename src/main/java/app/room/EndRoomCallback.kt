/*
 * Handles the engine's result for leaving a room. Errors are logged and forwarded to the handler;
 * success releases the room session, clears roomInfo, then completes the handler.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo

/**
 * Bridges leaveRoom callback — releases room session on success.
 */
class EndRoomCallback(
  val store: RoomListStoreImpl,
  val handler: CompletionHandler?,
) : TUIRoomDefine.ActionCallback {
  override fun onError(error: TUICommonDefine.Error, message: String) {
    store.logger.log(2, "leaveRoom onError: $error, $message")
    handler?.onFailure(error.value, message)
  }

  override fun onSuccess() {
    store.logger.log(0, "leaveRoom onSuccess")
    // This must run before the reset on the next line, which replaces the room ID it reads.
    RoomSessionRegistry.instance.releaseRoom(store.roomInfo.value.roomID)
    store.roomInfo.value = RoomInfo()
    handler?.onSuccess()
  }
}
