package io.trtc.tuikit.atomicxcore.api.contact

import com.tencent.imsdk.v2.V2TIMGroupApplication

/**
 * A join or invitation request of a group. addTime is in seconds since the epoch; application is
 * the SDK object the accept and refuse calls need.
 */
data class GroupApplicationInfo(
    val applicationID: String,
    val groupID: String?,
    val fromUser: String?,
    val fromUserNickName: String?,
    val fromUserAvatarURL: String?,
    val toUser: String?,
    val addTime: Long,
    val requestMsg: String?,
    val handledMsg: String?,
    val handledStatus: GroupApplicationHandledStatus,
    val handledResult: GroupApplicationHandledResult,
    val type: GroupApplicationType,
    internal val application: V2TIMGroupApplication,
)
