/*
 * Room event listener that picks out the local user's entries and copies network quality,
 * screen-share state and speaking volume into the device store.
 */
package app.device

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver

internal class DeviceRoomObserver(private val store: DeviceStoreImpl) : TUIRoomObserver() {
    
    override fun onUserNetworkQualityChanged(networkQualityList: Map<String, TUICommonDefine.NetworkInfo>?) {
        // Returns without touching the store when the map is null or has no entry for the local
        // user.
        val networkInfo = networkQualityList?.get(TUIRoomEngine.getSelfInfo().userId) ?: return
        store.networkInfo.value = DeviceMapper.toNetworkInfo(networkInfo)
    }

    override fun onUserVideoStateChanged(
        userId: String,
        streamType: TUIRoomDefine.VideoStreamType,
        hasVideo: Boolean,
        reason: TUIRoomDefine.ChangeReason
    ) {
        // Camera streams and other users are ignored; only the local screen stream drives
        // screenShareStatus.
        if (userId == TUIRoomEngine.getSelfInfo().userId && streamType == TUIRoomDefine.VideoStreamType.SCREEN_STREAM) {
            store.screenShareStatus.value = 
                if (hasVideo) io.trtc.tuikit.atomicxcore.api.device.DeviceStatus.ON 
                else io.trtc.tuikit.atomicxcore.api.device.DeviceStatus.OFF
        }
    }

    override fun onUserVoiceVolumeChanged(volumeMap: Map<String, Int>) {
        // Volumes of other users are dropped.
        volumeMap[TUIRoomEngine.getSelfInfo().userId]?.let {
            store.soundLevel.value = it
        }
    }
}
