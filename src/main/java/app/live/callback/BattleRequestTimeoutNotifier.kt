/*
 * Holds a battle record and two optional battle users. When invoked, it tells a battle listener
 * that a battle request timed out.
 */
package app.live.callback

import app.live.room.BattleUserConverter
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.BattleListener

internal class BattleRequestTimeoutNotifier(
    private val battleInfo: TUILiveBattleManager.BattleInfo,
    private val firstUser: TUILiveBattleManager.BattleUser?,
    private val secondUser: TUILiveBattleManager.BattleUser?,
) : (BattleListener) -> Unit {
    override fun invoke(listener: BattleListener) {
        // Only the battle id is taken from the record. Both users pass through the same converter,
        // whose parameter accepts null because both fields are nullable.
        listener.onBattleRequestTimeout(
            battleInfo.battleId,
            BattleUserConverter.battleUserToLiveUserInfo(firstUser),
            BattleUserConverter.battleUserToLiveUserInfo(secondUser),
        )
    }
}
