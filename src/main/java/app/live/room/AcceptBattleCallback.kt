/*
 * Bridges the room engine's acceptBattle result back to the caller: each outcome is logged through
 * the battle store's logger and then forwarded to the optional completion handler.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class AcceptBattleCallback(
    private val battleManager: BattleStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.ActionCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        battleManager.logger.error("Response: acceptBattle failed code=${error.value}, message=$message")
        // The engine error's numeric value becomes the failure code; with a null handler the
        // result is only logged.
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess() {
        battleManager.logger.info("Response: acceptBattle success")
        completionHandler?.onSuccess()
    }
}
