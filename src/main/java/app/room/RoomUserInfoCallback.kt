/*
 * Bridges the engine's user-info callback to a suspended coroutine: success resumes it with the
 * user's name card, while an error is logged at level 2 and resumes it with an empty string
 * instead of throwing.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RoomUserInfoCallback(
    val continuation: CancellableContinuation<String>,
    val store: RoomParticipantStoreImpl
) : TUIRoomDefine.GetUserInfoCallback {
    override fun onSuccess(userInfo: TUIRoomDefine.UserInfo) {
        continuation.resume(userInfo.nameCard)
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.logger.log(2, "getRoomUser onError: $error, $message")
        continuation.resume("")
    }
}
