package app.live.room

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

object BattleUserConverter {
    /**
     * Copies the battle user's ID, name, avatar and room; a null user gives an empty SeatUserInfo.
     */
    fun battleUserToLiveUserInfo(battleUser: TUILiveBattleManager.BattleUser?): SeatUserInfo {
        if (battleUser == null) {
            return SeatUserInfo()
        }
        return SeatUserInfo(
            userID = battleUser.userId ?: "",
            userName = battleUser.userName ?: "",
            avatarURL = battleUser.avatarUrl ?: "",
            liveID = battleUser.roomId ?: ""
        )
    }
}
