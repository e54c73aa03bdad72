/*
 * Asks listeners on a TUICore live-kit event to open a community user profile. open trims the id
 * and drops blank ids. It lets the logged-in user's own id through and otherwise needs
 * LiveViewerAnonymous to allow the profile. It then sends the trimmed nick name and avatar, empty
 * when null.
 */
package com.callanex.uikit.livekit.common

import android.text.TextUtils
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin

/**
 * 打开社区用户资料页：通过 TUICore 事件 `EVENT_KEY_LIVE_KIT` / `EVENT_SUB_KEY_OPEN_COMMUNITY_USER_PROFILE` 通知。
 */
object LiveCommunityProfileBridge {

    @JvmStatic
    @JvmOverloads
    fun open(userId: String?, nickName: String? = null, avatarUrl: String? = null) {
        val uid = userId?.trim().orEmpty()
        if (TextUtils.isEmpty(uid)) return
        // If reading the logged-in id throws, self stays empty and only the anonymous-viewer check
        // decides.
        val self = runCatching { TUILogin.getUserId()?.trim().orEmpty() }.getOrDefault("")
        // 自己的资料页总可打开，否则需通过匿名观众检查
        if (!(self.isNotEmpty() && self == uid) &&
            !LiveViewerAnonymous.canOpenAudienceProfile(uid)
        ) return
        val param = HashMap<String, Any?>().apply {
            put("EVENT_PARAM_COMMUNITY_PROFILE_USER_ID", uid)
            put("EVENT_PARAM_COMMUNITY_PROFILE_NICK_NAME", nickName?.trim().orEmpty())
            put("EVENT_PARAM_COMMUNITY_PROFILE_AVATAR", avatarUrl?.trim().orEmpty())
        }
        TUICore.notifyEvent(
            "EVENT_KEY_LIVE_KIT",
            "EVENT_SUB_KEY_OPEN_COMMUNITY_USER_PROFILE",
            param
        )
    }
}
