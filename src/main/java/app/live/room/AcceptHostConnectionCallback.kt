/*
 * Wraps the room engine's action callback for accepting a host connection: each outcome is logged
 * through the owning store's logger, then passed to the optional completion handler, with the
 * engine's error code and message on failure.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class AcceptHostConnectionCallback(
    private val owner: CoHostStoreImpl,
    private val handler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {
    override fun onError(error: TUICommonDefine.Error, s: String) {
        owner.logger.log(
            2,
            "Response: acceptHostConnection failed code=${error.value}, message=$s"
        )
        handler?.onFailure(error.value, s)
    }

    override fun onSuccess() {
        owner.logger.log(0, "Response: acceptHostConnection success")
        handler?.onSuccess()
    }
}
