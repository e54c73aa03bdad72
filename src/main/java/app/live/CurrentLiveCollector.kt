/*
 * Copies each emitted LiveInfo into roomState LiveData: liveID becomes roomId, the converted
 * liveOwner becomes ownerInfo, and maxSeatCount becomes maxCoGuestCount.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentLiveCollector(
        private val store: LiveCoreStateSync
) : FlowCollector<LiveInfo> {

    /**
     * The three fields are set one after another, so an observer of one may briefly see the others
     * still holding the previous values.
     */
    override suspend fun emit(value: LiveInfo) {
        (store.coreState.roomState.roomId as MutableLiveData<String>).value = value.liveID
        (store.coreState.roomState.ownerInfo as MutableLiveData<TUIRoomDefine.UserInfo>).value =
                LiveUserInfoConverter.toUserInfo(value.liveOwner)
        (store.coreState.roomState.maxCoGuestCount as MutableLiveData<Int>).value = value.maxSeatCount
    }
}
