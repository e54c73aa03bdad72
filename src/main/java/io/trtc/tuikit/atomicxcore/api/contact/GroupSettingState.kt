package io.trtc.tuikit.atomicxcore.api.contact

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds one StateFlow per group setting; only groupOwner and selfNameCard carry nullable values, so only
 * those two may hold null.
 */
data class GroupSettingState(
    val groupType: StateFlow<GroupType>,
    val groupName: StateFlow<String>,
    val avatarURL: StateFlow<String>,
    val notice: StateFlow<String>,
    val isNotDisturb: StateFlow<Boolean>,
    val isAllMuted: StateFlow<Boolean>,
    val isPinned: StateFlow<Boolean>,
    val groupOwner: StateFlow<GroupMember?>,
    val allMembers: StateFlow<List<GroupMember>>,
    val currentUserRole: StateFlow<GroupMemberRole>,
    val selfNameCard: StateFlow<String?>,
    val memberCount: StateFlow<Int>,
    val joinGroupApprovalType: StateFlow<GroupJoinOption>,
    val inviteToGroupApprovalType: StateFlow<GroupJoinOption>,
    val hasMoreGroupMembers: StateFlow<Boolean>,
)
