package app.contact2

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo

/**
 * Keeps one group's settings store in step with the SDK's group events: members joining, being
 * invited, leaving or kicked, and changed group info. Events of other groups are ignored.
 */
internal class GroupListener(private val store: GroupStoreImpl) : V2TIMGroupListener() {

    override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        if (groupID == store.groupId) addMembers(memberList.orEmpty())
    }

    override fun onMemberInvited(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        if (groupID == store.groupId) addMembers(memberList.orEmpty())
    }

    override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
        if (groupID == store.groupId && member != null) removeMembers(listOf(member))
    }

    override fun onMemberKicked(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        if (groupID == store.groupId) removeMembers(memberList.orEmpty())
    }

    /** Name, notice, avatar, owner and options may change together, so the info is fetched again. */
    override fun onGroupInfoChanged(groupID: String?, changeInfos: MutableList<V2TIMGroupChangeInfo>?) {
        if (groupID == store.groupId) store.fetchGroupInfo(null)
    }

    private fun addMembers(members: List<V2TIMGroupMemberInfo>) {
        val known = store.memberListFlow.value.map { it.userID }.toSet()
        val added = members.filter { it.userID !in known }.map { store.toGroupMember(it) }
        if (added.isEmpty()) return
        store.memberListFlow.value = store.memberListFlow.value + added
        store.countFlow.value = store.countFlow.value + added.size
    }

    private fun removeMembers(members: List<V2TIMGroupMemberInfo>) {
        val ids = members.map { it.userID }.toSet()
        // The count drops for every member that left, also for those not on a loaded page.
        store.memberListFlow.value = store.memberListFlow.value.filterNot { it.userID in ids }
        store.countFlow.value = maxOf(0, store.countFlow.value - ids.size)
    }
}
