package io.trtc.tuikit.atomicxcore.api.contact

import kotlinx.coroutines.flow.u_2

/**
 * Holds one u_2 per group setting; only groupOwner and selfNameCard carry nullable values, so only
 * those two may hold null.
 */
data class GroupSettingState(
    val groupType: u_2<GroupType>,
    val groupName: u_2<String>,
    val avatarURL: u_2<String>,
    val notice: u_2<String>,
    val isNotDisturb: u_2<Boolean>,
    val isAllMuted: u_2<Boolean>,
    val isPinned: u_2<Boolean>,
    val groupOwner: u_2<GroupMember?>,
    val allMembers: u_2<List<GroupMember>>,
    val currentUserRole: u_2<GroupMemberRole>,
    val selfNameCard: u_2<String?>,
    val memberCount: u_2<Int>,
    val joinGroupApprovalType: u_2<GroupJoinOption>,
    val inviteToGroupApprovalType: u_2<GroupJoinOption>,
    val hasMoreGroupMembers: u_2<Boolean>,
)
