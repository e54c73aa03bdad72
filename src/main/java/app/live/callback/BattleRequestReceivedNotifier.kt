/*
 * Holds a battle record and two battle users and, when invoked, tells a battle listener that a
 * battle request has arrived.
 */
package app.live.callback

import app.live.room.BattleUserConverter
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.BattleListener

internal class BattleRequestReceivedNotifier(
    private val battleInfo: TUILiveBattleManager.BattleInfo,
    private val firstUser: TUILiveBattleManager.BattleUser,
    private val secondUser: TUILiveBattleManager.BattleUser,
) : (BattleListener) -> Unit {
    override fun invoke(listener: BattleListener) {
        // Unlike the sibling request notifiers, both users here are non-null, so callers must
        // supply two users. Only the battle id is read from the record.
        listener.onBattleRequestReceived(
            battleInfo.battleId,
            BattleUserConverter.battleUserToLiveUserInfo(firstUser),
            BattleUserConverter.battleUserToLiveUserInfo(secondUser),
        )
    }
}
