/*
 * Group events either fetch the joined-group list or the application list again through the store,
 * or drop one group from the joined list locally. Membership events act only when the logged-in
 * user is among the members, and that user is read from V2TIMManager on each check.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager

/**
 * Keeps the contact store's joined-group list and group-application list in step with group
 * events: groups this user joins or leaves, renamed groups and new join requests.
 */
internal class GroupStoreHandler(private val store: ContactStoreImpl) : V2TIMGroupListener() {

    override fun onGroupCreated(groupID: String?) {
        store.fetchJoinedGroupList(null)
    }

    override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        // Only the login user's own joining matters to this list, so another user's entry is
        // ignored. The list is fetched again instead of being built from the event.
        if (memberList.orEmpty().any { it.userID == V2TIMManager.getInstance().loginUser }) {
            store.fetchJoinedGroupList(null)
        }
    }

    override fun onMemberInvited(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        if (memberList.orEmpty().any { it.userID == V2TIMManager.getInstance().loginUser }) {
            store.fetchJoinedGroupList(null)
        }
    }

    override fun onMemberKicked(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        if (memberList.orEmpty().any { it.userID == V2TIMManager.getInstance().loginUser }) {
            removeGroup(groupID)
        }
    }

    override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
        removeGroup(groupID)
    }

    override fun onGroupRecycled(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
        removeGroup(groupID)
    }

    override fun onQuitFromGroup(groupID: String?) {
        removeGroup(groupID)
    }

    /** Name and avatar changes are applied to the listed group; other fields are not shown here. */
    override fun onGroupInfoChanged(groupID: String?, changeInfos: MutableList<V2TIMGroupChangeInfo>?) {
        groupID ?: return
        // The whole joined-group list is fetched again. A null groupID skips the fetch.
        store.fetchJoinedGroupList(null)
    }

    override fun onReceiveJoinApplication(groupID: String?, member: V2TIMGroupMemberInfo?, opReason: String?) {
        store.fetchGroupApplicationList(null)
    }

    private fun removeGroup(groupID: String?) {
        // A null groupID changes nothing. Otherwise the entry whose contactID equals it leaves the
        // list, and the other entries keep their order.
        groupID ?: return
        store.joinedGroupList.value = store.joinedGroupList.value.filterNot { it.contactID == groupID }
    }
}
