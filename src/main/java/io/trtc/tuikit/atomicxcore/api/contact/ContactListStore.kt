/*
 * Contract only: every fetch and action takes a nullable CompletionHandler, so a caller may pass
 * none and rely on the state flows alone.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Friends, groups, blacklist and applications of the logged-in user. Results are published
 * through getContactListState.
 */
abstract class ContactListStore {
    abstract fun getContactListState(): ContactListState

    abstract fun fetchFriendList(completion: CompletionHandler?)

    abstract fun fetchJoinedGroupList(completion: CompletionHandler?)

    abstract fun fetchBlackList(completion: CompletionHandler?)

    abstract fun fetchFriendApplicationList(completion: CompletionHandler?)

    abstract fun fetchGroupApplicationList(completion: CompletionHandler?)

    abstract fun fetchUserInfo(userID: String, completion: CompletionHandler?)

    abstract fun fetchGroupInfo(groupID: String, completion: CompletionHandler?)

    /**
     * remark and addWording are both nullable, so a friend request can be sent with neither.
     */
    abstract fun addFriend(userID: String, remark: String?, addWording: String?, completion: CompletionHandler?)

    abstract fun acceptFriendApplication(info: FriendApplicationInfo, completion: CompletionHandler?)

    abstract fun refuseFriendApplication(info: FriendApplicationInfo, completion: CompletionHandler?)

    /**
     * Takes the whole GroupApplicationInfo, because the SDK application object it carries is
     * internal and so is reachable only inside this module; refuse works the same way.
     */
    abstract fun acceptGroupApplication(info: GroupApplicationInfo, completion: CompletionHandler?)

    abstract fun refuseGroupApplication(info: GroupApplicationInfo, completion: CompletionHandler?)

    abstract fun clearGroupApplicationUnreadCount(completion: CompletionHandler?)

    abstract fun clearFriendApplicationUnreadCount(completion: CompletionHandler?)

    /**
     * groupType and groupName are required, while groupId, avatarUrl and memberList are nullable
     * and may be left out.
     */
    abstract fun createGroup(
        groupType: String,
        groupName: String,
        groupId: String?,
        avatarUrl: String?,
        memberList: List<ContactInfo>?,
        completion: CompletionHandler?
    )

    /**
     * The request message is nullable, so a group can be joined without one.
     */
    abstract fun joinGroup(groupID: String, message: String?, completion: CompletionHandler?)
}
