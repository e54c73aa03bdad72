/*
 * Holds the contact screen's data as mutable flows and hands out read-only views through
 * ContactListState: friends, blacklist, joined groups, friend and group applications with their
 * unread counts, and single user or group lookups. Each fetch or action calls the matching SDK
 * manager with a callback object, and most callbacks are built with this store and the caller's
 * completion so they can write results back into these flows. Friend and group listeners and an
 * unread-cleared observer, registered at construction, are also given this store. The companion
 * functions and buildFriendApplicationInfos turn SDK objects into the ContactInfo and
 * FriendApplicationInfo shapes kept here.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager

import listeners.WeakGroupListener
import listeners.ObserverRegistry
import listeners.WeakFriendshipListener

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo
import io.trtc.tuikit.atomicxcore.api.contact.ContactListState
import io.trtc.tuikit.atomicxcore.api.contact.ContactListStore
import io.trtc.tuikit.atomicxcore.api.contact.ContactType
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationInfo
import io.trtc.tuikit.atomicxcore.api.contact.FriendApplicationType
import io.trtc.tuikit.atomicxcore.api.contact.GroupApplicationInfo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContactStoreImpl : ContactListStore() {

    @JvmField val friendList = MutableStateFlow<List<ContactInfo>>(emptyList())
    @JvmField val blackList = MutableStateFlow<List<ContactInfo>>(emptyList())
    @JvmField val joinedGroupList = MutableStateFlow<List<ContactInfo>>(emptyList())
    @JvmField val friendApplicationList = MutableStateFlow<List<FriendApplicationInfo>>(emptyList())
    @JvmField val groupApplicationList = MutableStateFlow<List<GroupApplicationInfo>>(emptyList())
    @JvmField val friendApplicationUnreadCount = MutableStateFlow(0)
    @JvmField val groupApplicationUnreadCount = MutableStateFlow(0)
    @JvmField val userInfo = MutableStateFlow<ContactInfo?>(null)
    @JvmField val groupInfo = MutableStateFlow<ContactInfo?>(null)

    /**
     * Each handler is given this store and stays referenced by it for the store's lifetime.
     */
    @Volatile private var friendListener = FriendStoreHandler(this)
    @Volatile private var groupListener = GroupStoreHandler(this)
    @Volatile private var unreadClearedListener = UnreadClearedHandler(this)

    /**
     * Built once from read-only views, so every caller of getContactListState sees the same live
     * flows.
     */
    private val state = ContactListState(
        friendList = friendList.asStateFlow(),
        blackList = blackList.asStateFlow(),
        joinedGroupList = joinedGroupList.asStateFlow(),
        friendApplicationList = friendApplicationList.asStateFlow(),
        groupApplicationList = groupApplicationList.asStateFlow(),
        friendApplicationUnreadCount = friendApplicationUnreadCount.asStateFlow(),
        groupApplicationUnreadCount = groupApplicationUnreadCount.asStateFlow(),
        userInfo = userInfo.asStateFlow(),
        groupInfo = groupInfo.asStateFlow()
    )

    /**
     * Runs once per instance; every new store registers another set of listeners.
     */
    init {
        V2TIMManager.getFriendshipManager().addFriendListener(WeakFriendshipListener(friendListener))
        V2TIMManager.getInstance().addGroupListener(WeakGroupListener(groupListener))
        ObserverRegistry.observe(
            "groupApplicationUnreadCountCleared",
            unreadClearedListener
        )
    }

    override fun fetchFriendList(completion: CompletionHandler?) {
        V2TIMManager.getFriendshipManager().getFriendList(FriendListCallback(this, completion))
    }

    override fun fetchJoinedGroupList(completion: CompletionHandler?) {
        V2TIMManager.getGroupManager().getJoinedGroupList(GroupListCallback(this, completion))
    }

    override fun fetchBlackList(completion: CompletionHandler?) {
        V2TIMManager.getFriendshipManager().getBlackList(BlacklistCallback(this, completion))
    }

    override fun fetchFriendApplicationList(completion: CompletionHandler?) {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(
            FriendApplicationCallback(this, completion)
        )
    }

    override fun fetchGroupApplicationList(completion: CompletionHandler?) {
        V2TIMManager.getGroupManager().getGroupApplicationList(
            GroupApplicationListCallback(this, completion)
        )
    }

    override fun fetchUserInfo(userID: String, completion: CompletionHandler?) {
        // Cleared first so that a value from a previous ID is not shown while this lookup is
        // pending.
        userInfo.value = null
        V2TIMManager.getInstance().getUsersInfo(
            listOf(userID),
            UserInfoLookupCallback(this, completion, userID)
        )
    }

    override fun fetchGroupInfo(groupID: String, completion: CompletionHandler?) {
        // The same clearing as fetchUserInfo, applied to the group slot.
        groupInfo.value = null
        V2TIMManager.getGroupManager().getGroupsInfo(
            listOf(groupID),
            GroupInfoLookupCallback(this, completion, groupID)
        )
    }

    override fun addFriend(
        userID: String,
        remark: String?,
        addWording: String?,
        completion: CompletionHandler?
    ) {
        // Asks for a two-way friendship with the source set to Android; a null remark or wording
        // is passed on as null.
        val application = V2TIMFriendAddApplication(userID).apply {
            this.addWording = addWording
            this.addSource = "Android"
            this.friendRemark = remark
            this.addType = V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH
        }
        // AddFriendCallback is given only the completion, so sending a request changes no list
        // here.
        V2TIMManager.getFriendshipManager().addFriend(application, AddFriendCallback(completion))
    }

    override fun acceptFriendApplication(
        info: FriendApplicationInfo,
        completion: CompletionHandler?
    ) {
        // 1: agree and add back as friend
        V2TIMManager.getFriendshipManager().acceptFriendApplication(
            info.application,
            1,
            AcceptFriendApplicationCallback(this, completion, info)
        )
    }

    override fun refuseFriendApplication(
        info: FriendApplicationInfo,
        completion: CompletionHandler?
    ) {
        V2TIMManager.getFriendshipManager().refuseFriendApplication(
            info.application,
            RefuseFriendApplicationCallback(this, completion, info)
        )
    }

    override fun acceptGroupApplication(
        info: GroupApplicationInfo,
        completion: CompletionHandler?
    ) {
        // Passes the applicant's own requestMsg as the second argument; the refuse call does the
        // same.
        V2TIMManager.getGroupManager().acceptGroupApplication(
            info.application,
            info.requestMsg,
            AcceptGroupApplicationCallback(this, completion, info)
        )
    }

    override fun refuseGroupApplication(
        info: GroupApplicationInfo,
        completion: CompletionHandler?
    ) {
        V2TIMManager.getGroupManager().refuseGroupApplication(
            info.application,
            info.requestMsg,
            RefuseGroupApplicationCallback(this, completion, info)
        )
    }

    /**
     * Neither clear method changes a flow itself; any local update has to come from its callback,
     * which receives the store.
     */
    override fun clearGroupApplicationUnreadCount(completion: CompletionHandler?) {
        V2TIMManager.getGroupManager().setGroupApplicationRead(
            ClearGroupUnreadCallback(this, completion)
        )
    }

    override fun clearFriendApplicationUnreadCount(completion: CompletionHandler?) {
        V2TIMManager.getFriendshipManager().setFriendApplicationRead(
            ClearFriendUnreadCallback(this, completion)
        )
    }

    override fun createGroup(
        groupType: String,
        groupName: String,
        groupId: String?,
        avatarUrl: String?,
        memberList: List<ContactInfo>?,
        completion: CompletionHandler?
    ) {
        // groupId and avatarUrl may be null and are set exactly as given.
        val groupInfo = V2TIMGroupInfo().apply {
            this.groupType = groupType
            this.groupName = groupName
            this.groupID = groupId
            this.faceUrl = avatarUrl
        }
        // A null memberList gives createGroup a null member list; otherwise each contact's
        // contactID becomes a member userID.
        val memberInfoList = memberList?.map { contact ->
            V2TIMCreateGroupMemberInfo().apply {
                userID = contact.contactID
                // 200: ordinary group member
                role = 200
            }
        }
        V2TIMManager.getGroupManager().createGroup(
            groupInfo,
            memberInfoList,
            CreateGroupCallback(this, completion)
        )
    }

    override fun joinGroup(
        groupID: String,
        message: String?,
        completion: CompletionHandler?
    ) {
        // JoinGroupCallback gets no store reference, so joining changes no flow here.
        V2TIMManager.getInstance().joinGroup(groupID, message, JoinGroupCallback(completion))
    }

    override fun getContactListState(): ContactListState = state

    companion object {
        /**
         * The title falls back from friend remark to nickname to user ID; with an empty remark and
         * nickname Bob the title is Bob. A null userID becomes an empty contactID.
         */
        fun friendToContactInfo(info: V2TIMFriendInfo): ContactInfo = ContactInfo(
            contactID = info.userID ?: "",
            contactType = ContactType.USER,
            avatarUrl = info.userProfile.faceUrl,
            title = when {
                !info.friendRemark.isNullOrEmpty() -> info.friendRemark
                !info.userProfile.nickName.isNullOrEmpty() -> info.userProfile.nickName
                else -> info.userID
            }
        )

        /**
         * Copies the group ID, face URL and name as given, with no fallbacks.
         */
        fun groupToContactInfo(info: V2TIMGroupInfo): ContactInfo = ContactInfo(
            contactID = info.groupID,
            contactType = ContactType.GROUP,
            avatarUrl = info.faceUrl,
            title = info.groupName
        )
    }

    /**
     * Keeps only incoming applications, so outgoing ones never enter friendApplicationList. Each
     * applicationID is the applicant's userID, or empty when that is null, and it is the key the
     * accept callback removes by. The title is the nickname, or the userID when the nickname is
     * null or empty.
     */
    fun buildFriendApplicationInfos(
        applications: List<V2TIMFriendApplication>
    ): ArrayList<FriendApplicationInfo> = applications
        .filter { it.type == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN }
        .map {
            FriendApplicationInfo(
                application = it,
                applicationID = it.userID ?: "",
                avatarURL = it.faceUrl,
                title = if (it.nickname.isNullOrEmpty()) it.userID else it.nickname,
                type = FriendApplicationType.parse(it.type),
                addWording = it.addWording
            )
        }
        .let { ArrayList(it) }
}
