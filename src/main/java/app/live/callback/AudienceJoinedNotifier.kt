/*
 * Holds one room user and, when invoked with an audience listener, reports that user's arrival
 * after converting it to the live user-info form.
 */
package app.live.callback

import app.live.room.UserInfoConverter
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceListener

internal class AudienceJoinedNotifier(private val userInfo: TUIRoomDefine.UserInfo) : (LiveAudienceListener) -> Unit {
    override fun invoke(listener: LiveAudienceListener) {
        listener.onAudienceJoined(UserInfoConverter.roomUserToLiveUserInfo(userInfo))
    }
}
