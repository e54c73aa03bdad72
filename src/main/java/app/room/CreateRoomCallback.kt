/*
 * Handles the engine's result for creating a room. An error is logged and passed to the optional
 * handler. Success instead calls store.joinRoom with the room's password and the same handler, so
 * the handler finishes only when joining does.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomOptions

/**
 * Bridges createRoom callback — delegates to joinRoom on success.
 */
class CreateRoomCallback(
  val store: RoomListStoreImpl,
  val roomId: String,
  val options: RoomOptions,
  val handler: CompletionHandler?,
) : TUIRoomDefine.ActionCallback {
  override fun onError(error: TUICommonDefine.Error, message: String) {
    store.logger.log(2, "createRoom onError: $error, $message")
    handler?.onFailure(error.value, message)
  }

  override fun onSuccess() {
    store.logger.log(0, "createRoom onSuccess")
    store.joinRoom(roomId, options.password, handler)
  }
}
