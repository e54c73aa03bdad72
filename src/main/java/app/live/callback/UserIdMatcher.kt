/*
 * Predicate that matches a live user info against one room user by comparing user id strings.
 */
package app.live.callback

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

internal class UserIdMatcher(private val userInfo: TUIRoomDefine.UserInfo) : (LiveUserInfo) -> Boolean {
    override fun invoke(info: LiveUserInfo): Boolean {
        // Uses structural string equality, so separate instances with the same id match.
        return info.userID == userInfo.userId
    }
}
