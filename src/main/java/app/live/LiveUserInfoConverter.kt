/*
 * Copies the id, name and avatar URL of a LiveUserInfo into a new room-engine UserInfo; every
 * other UserInfo field keeps its default.
 */
package app.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

object LiveUserInfoConverter {
    @JvmStatic
    fun toUserInfo(liveUserInfo: LiveUserInfo): TUIRoomDefine.UserInfo {
        val user = TUIRoomDefine.UserInfo()
        user.userId = liveUserInfo.userID
        user.userName = liveUserInfo.userName
        user.avatarUrl = liveUserInfo.avatarURL
        return user
    }
}
