/*
 * Converts an engine battle record into the listener-facing battle form and reports the battle's
 * end to whichever battle listener it is invoked with.
 */
package app.live.callback

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.BattleConfig
import io.trtc.tuikit.atomicxcore.api.live.BattleEndedReason
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleListener

internal class BattleEndedNotifier(private val battleInfo: TUILiveBattleManager.BattleInfo) : (BattleListener) -> Unit {
    override fun invoke(listener: BattleListener) {
        // The record is copied field by field: id, a new config built from duration, response flag
        // and extension info, then start and end times. The reason is always TIME_OVER, whatever
        // the record holds.
        listener.onBattleEnded(
            BattleInfo(
                battleInfo.battleId,
                BattleConfig(
                    battleInfo.config.duration,
                    battleInfo.config.needResponse,
                    battleInfo.config.extensionInfo
                ),
                battleInfo.startTime,
                battleInfo.endTime,
            ),
            BattleEndedReason.TIME_OVER,
        )
    }
}
