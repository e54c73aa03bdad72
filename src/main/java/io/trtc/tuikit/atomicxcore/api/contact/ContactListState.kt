package io.trtc.tuikit.atomicxcore.api.contact

import kotlinx.coroutines.flow.StateFlow

/**
 * userInfo and groupInfo hold the result of the last fetchUserInfo / fetchGroupInfo, null while a
 * lookup is pending.
 */
data class ContactListState(
    val friendList: StateFlow<List<ContactInfo>>,
    val blackList: StateFlow<List<ContactInfo>>,
    val joinedGroupList: StateFlow<List<ContactInfo>>,
    val friendApplicationList: StateFlow<List<FriendApplicationInfo>>,
    val groupApplicationList: StateFlow<List<GroupApplicationInfo>>,
    val friendApplicationUnreadCount: StateFlow<Int>,
    val groupApplicationUnreadCount: StateFlow<Int>,
    val userInfo: StateFlow<ContactInfo?>,
    val groupInfo: StateFlow<ContactInfo?>,
) {
    /** ID of the group made by the last successful createGroup. */
    var createdGroupID: String? = null
}
