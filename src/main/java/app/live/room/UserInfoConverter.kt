/*
 * Converts room engine request and user records into LiveUserInfo by copying only the user ID,
 * name and avatar URL.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

object UserInfoConverter {
    fun requestToLiveUserInfo(request: TUIRoomDefine.Request): LiveUserInfo {
        val userInfo = LiveUserInfo()
        userInfo.userID = request.userId
        userInfo.userName = request.userName
        userInfo.avatarURL = request.avatarUrl
        return userInfo
    }

    fun roomUserToLiveUserInfo(userInfo: TUIRoomDefine.UserInfo): LiveUserInfo {
        return LiveUserInfo(userInfo.userId, userInfo.userName, userInfo.avatarUrl)
    }
}
