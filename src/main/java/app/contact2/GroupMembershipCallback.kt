/*
 * Checks whether the current user belongs to a group by searching the joined-group list for
 * groupId. It then publishes the converted group info to the store with that flag set.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class GroupMembershipCallback(
    val viewModel: ContactStoreImpl,
    val groupInfo: V2TIMGroupInfo,
    val handler: CompletionHandler?,
    val groupId: String?
) : V2TIMValueCallback<MutableList<V2TIMGroupInfo>> {

    override fun onSuccess(selfGroupList: MutableList<V2TIMGroupInfo>?) {
        // A null or empty list counts as not a member.
        val isInGroup = !selfGroupList.isNullOrEmpty() &&
            selfGroupList.any { it.groupID == groupId }
        viewModel.groupInfo.value = ContactStoreImpl.groupToContactInfo(groupInfo).also {
            it.isInGroup = isInGroup
        }
        handler?.onSuccess()
    }

    override fun onError(code: Int, desc: String?) {
        // On error the membership flag is not set, and the handler still gets onSuccess.
        viewModel.groupInfo.value = ContactStoreImpl.groupToContactInfo(groupInfo)
        handler?.onSuccess()
    }
}
