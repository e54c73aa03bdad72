package io.trtc.tuikit.atomicxcore.api.contact

import kotlinx.coroutines.flow.MutableStateFlow
/**
 * Holds one MutableStateFlow per group setting; only groupOwner and selfNameCard carry nullable values, so only
 * those two may hold null.
 */
data class GroupSettingState(
    val groupType: MutableStateFlow<GroupType>,
    val groupName: MutableStateFlow<String>,
    val avatarURL: MutableStateFlow<String>,
    val notice: MutableStateFlow<String>,
    val isNotDisturb: MutableStateFlow<Boolean>,
    val isAllMuted: MutableStateFlow<Boolean>,
    val isPinned: MutableStateFlow<Boolean>,
    val groupOwner: MutableStateFlow<GroupMember?>,
    val allMembers: MutableStateFlow<List<GroupMember>>,
    val currentUserRole: MutableStateFlow<GroupMemberRole>,
    val selfNameCard: MutableStateFlow<String?>,
    val memberCount: MutableStateFlow<Int>,
    val joinGroupApprovalType: MutableStateFlow<GroupJoinOption>,
    val inviteToGroupApprovalType: MutableStateFlow<GroupJoinOption>,
    val hasMoreGroupMembers: MutableStateFlow<Boolean>,
)
