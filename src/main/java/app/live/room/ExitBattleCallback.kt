/*
 * Reports the result of an exit-battle engine action: success is logged and forwarded to the
 * optional completion handler, while failure is logged at level 2 and passed on with the engine's
 * numeric error code and message.
 */
package app.live.room

import app.barrage.BarrageLog
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class ExitBattleCallback(private val owner: BattleStoreImpl, private val completionHandler: CompletionHandler?) :
    TUIRoomDefine.ActionCallback {
    override fun onSuccess() {
        BarrageLog.logMessage(0, owner.logger, "Response: exitBattle success",
            "message", "Response: exitBattle success")
        completionHandler?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        owner.logger.log(2, "Response: exitBattle failed code=${error.value}, message=$message")
        // A null handler means the result is only logged.
        completionHandler?.onFailure(error.value, message)
    }
}
