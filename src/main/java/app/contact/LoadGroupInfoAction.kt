/*
 * Loads one group's details and its conversation pin state from the IM SDK, copies them into the
 * store's flows, then reports to the optional handler. Each SDK callback is turned into a
 * suspending call, and the two lookups run one after the other.
 */
package app.contact

import app.contact2.ConversationResumeCallback
import app.contact2.GroupInfoResultCallback
import app.contact2.GroupStoreImpl
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.contact.GroupMemberRole
import io.trtc.tuikit.atomicxcore.api.contact.GroupType
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LoadGroupInfoAction(private val store: GroupStoreImpl, private val handler: CompletionHandler?) {
    suspend fun execute() {
        try {
            val groupResult = suspendCancellableCoroutine<V2TIMGroupInfo?> { cont ->
                V2TIMManager.getGroupManager().getGroupsInfo(
                    listOf(store.groupId), GroupInfoResultCallback(cont))
            }
            // A null result leaves every group flow unchanged, and null text fields are stored as
            // empty strings.
            groupResult?.let { groupInfo ->
                store.groupInfo = groupInfo
                store.groupNameFlow.value = groupInfo.groupName ?: ""
                store.faceUrlFlow.value = groupInfo.faceUrl ?: ""
                store.notificationFlow.value = groupInfo.notification ?: ""
                store.countFlow.value = groupInfo.memberCount
                store.memberRoleFlow.value = GroupMemberRole.parse(groupInfo.role)
                store.joinOptionFlow.value = GroupJoinOption.parse(groupInfo.groupAddOpt)
                store.inviteOptionFlow.value = GroupJoinOption.parse(groupInfo.groupApproveOpt)
                store.muteAllMembersFlow.value = groupInfo.isAllMuted
                store.groupTypeFlow.value = GroupType.parse(groupInfo.groupType)
                // This is true only when recvOpt equals 2, and any other value gives false.
                store.muteStateFlow.value = groupInfo.recvOpt == 2
            }
            // The conversation ID is the group ID with group_ in front, so a group ID of abc gives
            // group_abc.
            val conversationResult = suspendCancellableCoroutine<V2TIMConversation?> { cont ->
                V2TIMManager.getConversationManager()
                    .getConversation("group_${store.groupId}", ConversationResumeCallback(cont))
            }
            conversationResult?.let { conversation ->
                store.pinnedStateFlow.value = conversation.isPinned
            }
            handler?.onSuccess()
        } catch (e: ErrorInfo) {
            // An ErrorInfo from either lookup lands here. Group flows that were written before a
            // failed conversation lookup keep their new values.
            handler?.onFailure(e.code, e.message)
        }
    }
}
