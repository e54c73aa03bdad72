/*
 * Converts each emitted seat list into three pieces of core state on the store: the seat list for
 * this live, and the sets of user IDs whose microphone or camera is on.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.flow.FlowCollector

class SeatStateCollector(private val store: LiveCoreStateSync) : FlowCollector<List<SeatInfo>> {
    override suspend fun emit(value: List<SeatInfo>) {
        // Only the seat list is filtered to the store's liveId. The audio and video sets below are
        // built from all seats, and toSet keeps a user seated twice only once.
        val newSeatList = value
        (store.coreState.coGuestState.seatList as MutableLiveData).value = newSeatList
            .filter { it.userInfo.liveID == store.liveId }
            .map { seatInfo ->
                TUIRoomDefine.SeatInfo().apply {
                    index = seatInfo.index
                    userId = seatInfo.userInfo.userID
                    userName = seatInfo.userInfo.userName
                    // nameCard is filled with userName as well.
                    nameCard = seatInfo.userInfo.userName
                    avatarUrl = seatInfo.userInfo.avatarURL
                    roomId = seatInfo.userInfo.liveID
                    isLocked = seatInfo.isLocked
                    // Lock flags invert the allow flags: allowOpenCamera false gives isVideoLocked
                    // true, and allowOpenMicrophone false gives isAudioLocked true.
                    isVideoLocked = !seatInfo.userInfo.allowOpenCamera
                    isAudioLocked = !seatInfo.userInfo.allowOpenMicrophone
                }
            }

        (store.coreState.userState.hasAudioStreamUserList as MutableLiveData).value = newSeatList
            .filter { it.userInfo.microphoneStatus == DeviceStatus.ON }
            .map { it.userInfo.userID }
            .toSet()

        (store.coreState.userState.hasVideoStreamUserList as MutableLiveData).value = newSeatList
            .filter { it.userInfo.cameraStatus == DeviceStatus.ON }
            .map { it.userInfo.userID }
            .toSet()
    }
}
