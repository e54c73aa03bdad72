/*
 * Models each kind of system message as one subclass of a sealed class, so a when over
 * SystemMessageInfo can list every case without an else branch. Every variant carries the groupId
 * it refers to. Where a variant has opUserName, that is the member who acted, and userName is the
 * member acted on.
 */
package io.trtc.tuikit.atomicxcore.api.message

import io.trtc.tuikit.atomicxcore.api.contact.GroupJoinOption

/**
 * Group tips and recall notices shown as system messages. Names are display names, not user IDs.
 */
sealed class SystemMessageInfo {
    data class JoinGroup(val groupId: String, val userName: String) : SystemMessageInfo()

    /**
     * opUserName brought userName in, while JoinGroup has no acting member.
     */
    data class InviteToGroup(val groupId: String, val opUserName: String, val userName: String) : SystemMessageInfo()

    data class QuitGroup(val groupId: String, val userName: String) : SystemMessageInfo()

    /**
     * userName was removed by opUserName; QuitGroup covers a member leaving with no one else
     * acting.
     */
    data class KickedFromGroup(val groupId: String, val opUserName: String, val userName: String) : SystemMessageInfo()

    /**
     * Has the same fields as CancelGroupAdmin, which undoes this change to userName's role.
     */
    data class SetGroupAdmin(val groupId: String, val opUserName: String, val userName: String) : SystemMessageInfo()

    data class CancelGroupAdmin(val groupId: String, val opUserName: String, val userName: String) : SystemMessageInfo()

    /**
     * The last field of each ChangeGroup variant holds the value after the change, not the old
     * one.
     */
    data class ChangeGroupName(val groupId: String, val opUserName: String, val groupName: String) : SystemMessageInfo()

    data class ChangeGroupIntroduction(
        val groupId: String,
        val opUserName: String,
        val groupIntroduction: String,
    ) : SystemMessageInfo()

    data class ChangeGroupNotification(
        val groupId: String,
        val opUserName: String,
        val groupNotification: String,
    ) : SystemMessageInfo()

    data class ChangeGroupAvatar(val groupId: String, val opUserName: String, val groupAvatar: String) : SystemMessageInfo()

    data class ChangeGroupOwner(val groupId: String, val opUserName: String, val nickName: String) : SystemMessageInfo()

    /**
     * isMute true turns the whole-group mute on, and false turns it off.
     */
    data class ChangeGroupMuteAll(val groupId: String, val opUserName: String, val isMute: Boolean) : SystemMessageInfo()

    /**
     * Holds the new join approval rule; ChangeInviteToGroupApproval has the same shape for
     * invitations.
     */
    data class ChangeJoinGroupApproval(
        val groupId: String,
        val opUserName: String,
        val approvalOption: GroupJoinOption,
    ) : SystemMessageInfo()

    data class ChangeInviteToGroupApproval(
        val groupId: String,
        val opUserName: String,
        val approvalOption: GroupJoinOption,
    ) : SystemMessageInfo()

    /**
     * seconds is the mute duration; 0 lifts the mute.
     */
    data class MuteGroupMember(
        val groupId: String,
        val opUserName: String,
        val isSelf: Boolean,
        val userName: String,
        val seconds: Long,
    ) : SystemMessageInfo()

    /**
     * Pin and unpin notices carry only the group and the acting member.
     */
    data class PinGroupMessage(val groupId: String, val opUserName: String) : SystemMessageInfo()

    data class UnpinGroupMessage(val groupId: String, val opUserName: String) : SystemMessageInfo()

    /**
     * name is whoever recalled the message; withMessageKey is the recall reason text, "" for none.
     */
    data class RecallMessage(
        val groupId: String,
        val name: String,
        val isSelf: Boolean,
        val isGroupMessage: Boolean,
        val withMessageKey: String,
    ) : SystemMessageInfo()
}
