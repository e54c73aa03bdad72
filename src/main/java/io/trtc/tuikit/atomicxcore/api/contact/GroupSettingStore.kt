/*
 * Contract for a store bound to one group: state comes from getGroupSettingState, and every action
 * takes a nullable CompletionHandler. The constructor's groupID is not kept here, so getGroupID is
 * left to subclasses.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Settings and members of the group groupID.
 */
@Suppress("UNUSED_PARAMETER")
abstract class GroupSettingStore(groupID: String) {
    abstract fun getGroupID(): String

    abstract fun getGroupSettingState(): GroupSettingState

    abstract fun fetchGroupInfo(completion: CompletionHandler?)

    /**
     * Takes a role filter, while fetchMoreGroupMemberList below takes neither a filter nor a
     * cursor of its own.
     */
    abstract fun fetchGroupMemberList(role: GroupMemberRole, completion: CompletionHandler?)

    abstract fun fetchMoreGroupMemberList(completion: CompletionHandler?)

    abstract fun fetchSelfMemberInfo(completion: CompletionHandler?)

    abstract fun addGroupMember(userIDList: List<String>, completion: CompletionHandler?)

    /**
     * Removal takes GroupMember objects, while addition takes plain user IDs.
     */
    abstract fun deleteGroupMember(groupMembers: List<GroupMember>, completion: CompletionHandler?)

    abstract fun changeGroupOwner(newOwnerID: String, completion: CompletionHandler?)

    abstract fun setGroupMemberRole(userID: String, role: GroupMemberRole, completion: CompletionHandler?)

    abstract fun setGroupMemberMuteTime(userID: String, time: Long, completion: CompletionHandler?)

    abstract fun setMuteAllMembers(mute: Boolean, completion: CompletionHandler?)

    abstract fun setGroupJoinOption(option: GroupJoinOption, completion: CompletionHandler?)

    /**
     * The invite option uses the same GroupJoinOption type as the join option.
     */
    abstract fun setGroupInviteOption(option: GroupJoinOption, completion: CompletionHandler?)

    abstract fun setSelfGroupNameCard(nameCard: String?, completion: CompletionHandler?)

    /**
     * Every profile field is nullable, so a call may pass any of name, notification and face URL
     * as null.
     */
    abstract fun updateGroupProfile(
        groupName: String?,
        notification: String?,
        faceUrl: String?,
        completion: CompletionHandler?
    )

    abstract fun quitGroup(completion: CompletionHandler?)

    abstract fun dismissGroup(completion: CompletionHandler?)
}
