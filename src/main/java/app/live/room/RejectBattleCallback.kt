/*
 * Reports the result of a reject-battle engine action: success is logged and forwarded to the
 * optional completion handler, while failure is logged at level 2 and handed on with the engine's
 * numeric error code and message.
 */
package app.live.room

import app.barrage.BarrageLog
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class RejectBattleCallback(private val owner: BattleStoreImpl, private val completionHandler: CompletionHandler?) :
    TUIRoomDefine.ActionCallback {
    override fun onSuccess() {
        BarrageLog.logMessage(0, owner.logger, "Response: rejectBattle success",
            "message", "Response: rejectBattle success")
        completionHandler?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        owner.logger.log(2, "Response: rejectBattle failed code=${error.value}, message=$message")
        // With a null handler the failure is only logged.
        completionHandler?.onFailure(error.value, message)
    }
}
