/*
 * Turns each emitted list of seat users into battle users and publishes that list as the battling
 * user list in the store's shared core state.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.FlowCollector

class BattleUsersCollector(private val store: LiveCoreStateSync) : FlowCollector<List<SeatUserInfo>> {
    override suspend fun emit(value: List<SeatUserInfo>) {
        val extractedInfoList = value
            .map { seatUserInfo ->
                TUILiveBattleManager.BattleUser().apply {
                    roomId = seatUserInfo.liveID
                    userId = seatUserInfo.userID
                    userName = seatUserInfo.userName
                    avatarUrl = seatUserInfo.avatarURL
                    // Score is set to 0 on every emission, so any score from an earlier list is
                    // replaced.
                    score = 0
                }
            }
        (store.coreState.battleState.battlingUserList as MutableLiveData).value = extractedInfoList
    }
}
