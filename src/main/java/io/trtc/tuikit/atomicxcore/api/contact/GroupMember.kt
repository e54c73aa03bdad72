package io.trtc.tuikit.atomicxcore.api.contact

/**
 * A member of a group. muteUntil is in seconds since the epoch, 0 when not muted.
 */
data class GroupMember(
    val userID: String = "",
    val nickname: String? = null,
    val avatarURL: String? = null,
    val nameCard: String? = null,
    var role: GroupMemberRole = GroupMemberRole.MEMBER,
    var muteUntil: Long = 0,
)
