/*
 * Adapts the room engine's action callback for cancelling a battle request, logging each outcome
 * through the battle store's logger before forwarding it to the completion handler, if one was
 * given.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class CancelBattleRequestCallback(
    private val store: BattleStoreImpl,
    private val completion: CompletionHandler?,
) : TUIRoomDefine.ActionCallback {
    override fun onSuccess() {
        store.logger.log(0, "Response: cancelBattleRequest success")
        completion?.onSuccess()
    }

    override fun onError(errorCode: TUICommonDefine.Error, errorMessage: String) {
        store.logger.log(
            2,
            "Response: cancelBattleRequest failed code=${errorCode.value}, message=$errorMessage",
        )
        // The engine's error enum is reduced to its integer value, so the handler gets a plain
        // code and message.
        completion?.onFailure(errorCode.value, errorMessage)
    }
}
