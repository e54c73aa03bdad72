/*
 * When invoked with a battle listener, reports that the given user joined the battle with the
 * given id. The user is converted to live user info first.
 */
package app.live.callback

import app.live.room.BattleUserConverter
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.BattleListener

internal class UserJoinBattleNotifier(
    private val battleId: String,
    private val user: TUILiveBattleManager.BattleUser,
) : (BattleListener) -> Unit {
    override fun invoke(listener: BattleListener) {
        listener.onUserJoinBattle(battleId, BattleUserConverter.battleUserToLiveUserInfo(user))
    }
}
