/*
 * Mirrors the seat-user flow into the co-guest connected user LiveData, converting each seated
 * user of the owner's live into a TUIRoomDefine.UserInfo and replacing the whole list on every
 * emission.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.FlowCollector

class ConnectedGuestListCollector(
    private val owner: LiveCoreStateSync
) : FlowCollector<List<SeatUserInfo>> {
    override suspend fun emit(value: List<SeatUserInfo>) {
        val connectedUser = owner.coreState.coGuestState.connectedUserList as MutableLiveData<List<TUIRoomDefine.UserInfo>>
        // Seats of other lives and entries with an empty userID are dropped; e.g. an empty seat
        // yields no entry.
        val connectedUserList = value.filter { it.liveID == owner.liveId && it.userID.isNotEmpty() }
            .map { TUIRoomDefine.UserInfo().apply {
                userId = it.userID
                userName = it.userName
                avatarUrl = it.avatarURL
            }
        }
        // LiveData.setValue must run on the main thread, so this collector has to be collected
        // there.
        connectedUser.value = connectedUserList
    }
}
