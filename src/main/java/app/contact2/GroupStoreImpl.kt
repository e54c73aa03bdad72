/*
 * Holds the settings state of one IM group and sends each edit to the Tencent IM SDK. Each public
 * operation launches a coroutine on the main dispatcher and awaits a suspend helper. The helper
 * turns one SDK callback call into a result with suspendCancellableCoroutine, and the operation
 * then reports to the optional CompletionHandler. Results go into private MutableStateFlows, which
 * callers read only through the read-only views bundled in settingState. Listeners and a registry
 * observer are attached once in init. Member paging keeps groupSeq and memberRoleFilter between
 * calls, so a next-page call continues the role and cursor left by the last page call.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import listeners.DataObserver
import listeners.ObserverRegistry
import listeners.WeakConversationListener
import listeners.WeakFriendshipListener
import listeners.WeakGroupListener
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.contact.GroupMember
import io.trtc.tuikit.atomicxcore.api.contact.GroupMemberRole
import io.trtc.tuikit.atomicxcore.api.contact.GroupSettingState
import io.trtc.tuikit.atomicxcore.api.contact.GroupSettingStore
import io.trtc.tuikit.atomicxcore.api.contact.GroupType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class GroupStoreImpl(
    groupID: String
) : GroupSettingStore(groupID) {

    /**
     * The constructor parameter is not a property, so later methods and the mute observer read
     * this copy.
     */
    internal val groupId = groupID

    override fun getGroupID(): String = groupId

    /**
     * Every public operation launches here, so each one starts on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Last info returned by fetchGroupInfo; null until that call succeeds.
     */
    @JvmField internal var groupInfo: V2TIMGroupInfo? = null
    /**
     * Member-list cursor: 0 asks the SDK for the first page, and a 0 returned after a page is
     * treated as no further pages.
     */
    internal var groupSeq: Long = 0L

    /**
     * Writable backing state; code in this store sets value directly, while outside callers get
     * only the asStateFlow views.
     */
    internal val groupTypeFlow = MutableStateFlow(GroupType.WORK)
    @JvmField internal val groupNameFlow = MutableStateFlow("")
    @JvmField internal val notificationFlow = MutableStateFlow("")
    @JvmField internal val faceUrlFlow = MutableStateFlow("")
    internal val muteStateFlow = MutableStateFlow(false)
    internal val muteAllMembersFlow = MutableStateFlow(false)
    internal val pinnedStateFlow = MutableStateFlow(false)
    internal val groupOwnerFlow = MutableStateFlow<GroupMember?>(null)
    internal val memberListFlow = MutableStateFlow<List<GroupMember>>(emptyList())
    internal val memberRoleFlow = MutableStateFlow(GroupMemberRole.MEMBER)
    internal val selfNameCardFlow = MutableStateFlow<String?>(null)
    /**
     * Member count from the group info, not the size of memberListFlow, which holds only the pages
     * loaded so far.
     */
    internal val countFlow = MutableStateFlow(0)
    internal val inviteOptionFlow = MutableStateFlow(GroupJoinOption.FORBID)
    internal val joinOptionFlow = MutableStateFlow(GroupJoinOption.FORBID)
    /**
     * True while the last page fetch returned a nonzero cursor.
     */
    internal val canFetchMoreFlow = MutableStateFlow(false)

    /**
     * Role chosen by the last fetchGroupMemberList; fetchMoreGroupMemberList reuses it so later
     * pages match the first. ALL until then.
     */
    internal var memberRoleFilter = GroupMemberRole.ALL

    /**
     * Built once and returned on every getGroupSettingState call; the arguments are positional, so
     * their order must match the GroupSettingState constructor.
     */
    private val settingState = GroupSettingState(
        groupTypeFlow.asStateFlow(),
        groupNameFlow.asStateFlow(),
        faceUrlFlow.asStateFlow(),
        notificationFlow.asStateFlow(),
        muteStateFlow.asStateFlow(),
        muteAllMembersFlow.asStateFlow(),
        pinnedStateFlow.asStateFlow(),
        groupOwnerFlow.asStateFlow(),
        memberListFlow.asStateFlow(),
        memberRoleFlow.asStateFlow(),
        selfNameCardFlow.asStateFlow(),
        countFlow.asStateFlow(),
        joinOptionFlow.asStateFlow(),
        inviteOptionFlow.asStateFlow(),
        canFetchMoreFlow.asStateFlow()
    )

    /**
     * The store holds each listener in a field, and init hands the SDK managers only wrappers
     * built around these objects.
     */
    @Volatile
    private var conversationListener = GroupConversationListener(this)

    // Follows the mute state of this group's conversation
    @Volatile
    private var conversationMutedObserver = DataObserver { _, data ->
        val map = data as? Map<*, *> ?: return@DataObserver
        // The payload is an untyped map; an entry that is missing or of another type drops the
        // event without any change.
        val conversationID = map["conversationID"] as? String ?: return@DataObserver
        val isMuted = map["mute"] as? Boolean ?: return@DataObserver
        // Group conversation IDs carry a group_ prefix, so for group ID abc only an event for
        // group_abc updates muteStateFlow.
        if (conversationID == "group_$groupId") {
            muteStateFlow.value = isMuted
        }
    }

    @Volatile
    private var groupListener = GroupListener(this)

    @Volatile
    private var friendListener = FriendInfoSyncListener(this)

    /**
     * Runs once per store: the group, conversation and friendship managers each get a wrapper, and
     * then the mute observer is registered by event name.
     */
    init {
        val friendWrapper = WeakFriendshipListener(friendListener)
        val groupWrapper = WeakGroupListener(groupListener)
        val conversationWrapper = WeakConversationListener(conversationListener)
        V2TIMManager.getInstance().addGroupListener(groupWrapper)
        V2TIMManager.getConversationManager().addConversationListener(conversationWrapper)
        V2TIMManager.getFriendshipManager().addFriendListener(friendWrapper)
        ObserverRegistry.observe(
            "onConversationMutedChanged",
            conversationMutedObserver
        )
    }

    /**
     * The wrapper operations here share one shape: a normal return gives onSuccess. Any exception
     * becomes onFailure with code -1 and its message. Because CancellationException is an
     * Exception, a cancelled launch is also reported as a failure.
     */
    override fun addGroupMember(userIDList: List<String>, completion: CompletionHandler?) {
        scope.launch {
            try {
                addGroupMemberInternal(userIDList)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun changeGroupOwner(newOwnerID: String, completion: CompletionHandler?) {
        scope.launch {
            try {
                changeGroupOwnerInternal(newOwnerID)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    /**
     * Only each member's userID is used; the other GroupMember fields play no part in the removal.
     */
    override fun deleteGroupMember(groupMembers: List<GroupMember>, completion: CompletionHandler?) {
        scope.launch {
            try {
                removeGroupMemberInternal(groupMembers)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun dismissGroup(completion: CompletionHandler?) {
        scope.launch {
            try {
                dismissGroupInternal()
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    /**
     * Uses the SDK callback directly rather than a suspend helper, so SDK error codes reach the
     * handler unchanged.
     */
    override fun fetchGroupInfo(completion: CompletionHandler?) {
        scope.launch {
            V2TIMManager.getGroupManager().getGroupsInfo(
                listOf(groupId),
                object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
                    override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                        // Only the first result is read, since only this group was requested. A
                        // null or empty result list, or a result without info, counts as failure
                        // with code -1.
                        val info = results?.firstOrNull()?.groupInfo
                        if (info == null) {
                            completion?.onFailure(-1, "")
                            return
                        }
                        // Caches the info and refreshes name, notification, avatar URL, all-muted
                        // flag and member count; the other flows keep their values.
                        groupInfo = info
                        groupNameFlow.value = info.groupName.orEmpty()
                        notificationFlow.value = info.notification.orEmpty()
                        faceUrlFlow.value = info.faceUrl.orEmpty()
                        muteAllMembersFlow.value = info.isAllMuted
                        countFlow.value = info.memberCount
                        completion?.onSuccess()
                    }

                    override fun onError(code: Int, desc: String?) {
                        completion?.onFailure(code, desc.orEmpty())
                    }
                }
            )
        }
    }

    /**
     * Always restarts from cursor 0 and replaces the list rather than appending, so a role change
     * discards pages from the previous role.
     */
    override fun fetchGroupMemberList(role: GroupMemberRole, completion: CompletionHandler?) {
        scope.launch {
            try {
                memberRoleFilter = role
                val (members, nextSeq) = fetchMemberListInternal(role, 0L)
                groupSeq = nextSeq
                memberListFlow.value = members
                // Example: if a small group fits in one page and the SDK returns nextSeq 0,
                // canFetchMoreFlow becomes false.
                canFetchMoreFlow.value = nextSeq != 0L
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun fetchMoreGroupMemberList(completion: CompletionHandler?) {
        scope.launch {
            // A zero cursor with members already listed means the last page was loaded.
            if (groupSeq == 0L && memberListFlow.value.isNotEmpty()) {
                completion?.onSuccess()
                return@launch
            }
            try {
                // With an empty list the cursor is still 0, so this loads the first page using
                // memberRoleFilter. Called before any first fetch, it therefore acts like
                // fetchGroupMemberList with ALL.
                val (members, nextSeq) = fetchMemberListInternal(memberRoleFilter, groupSeq)
                groupSeq = nextSeq
                // Appends the new page so earlier pages stay in place and in order.
                memberListFlow.value = memberListFlow.value + members
                canFetchMoreFlow.value = nextSeq != 0L
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    /**
     * Looks up the logged-in user's own member record to learn their role and group name card.
     */
    override fun fetchSelfMemberInfo(completion: CompletionHandler?) {
        scope.launch {
            V2TIMManager.getGroupManager().getGroupMembersInfo(
                groupId,
                listOf(getLoginUserId()),
                object : V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
                    override fun onSuccess(members: List<V2TIMGroupMemberFullInfo>?) {
                        val self = members?.firstOrNull()
                        // A missing record still reports success and leaves role and name card as
                        // they were.
                        if (self != null) {
                            memberRoleFlow.value = GroupMemberRole.parse(self.role)
                            selfNameCardFlow.value = self.nameCard
                        }
                        completion?.onSuccess()
                    }

                    override fun onError(code: Int, desc: String?) {
                        completion?.onFailure(code, desc.orEmpty())
                    }
                }
            )
        }
    }

    override fun getGroupSettingState(): GroupSettingState = settingState

    override fun quitGroup(completion: CompletionHandler?) {
        scope.launch {
            try {
                quitGroupInternal()
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun setGroupInviteOption(option: GroupJoinOption, completion: CompletionHandler?) {
        scope.launch {
            try {
                setJoinApproveOptionInternal(option)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun setGroupJoinOption(option: GroupJoinOption, completion: CompletionHandler?) {
        scope.launch {
            try {
                setJoinOptionInternal(option)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun setGroupMemberMuteTime(userID: String, time: Long, completion: CompletionHandler?) {
        scope.launch {
            try {
                setGroupMemberMuteTimeInternal(userID, time)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun setGroupMemberRole(userID: String, role: GroupMemberRole, completion: CompletionHandler?) {
        scope.launch {
            try {
                setGroupMemberRoleInternal(userID, role)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun setMuteAllMembers(mute: Boolean, completion: CompletionHandler?) {
        scope.launch {
            try {
                setAllMuteInternal(mute)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun setSelfGroupNameCard(nameCard: String?, completion: CompletionHandler?) {
        scope.launch {
            try {
                setSelfGroupNameCardInternal(nameCard)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    override fun updateGroupProfile(
        groupName: String?,
        notification: String?,
        faceUrl: String?,
        completion: CompletionHandler?
    ) {
        scope.launch {
            try {
                setGroupInfoInternal(groupName, notification, faceUrl)
                completion?.onSuccess()
            } catch (e: Exception) {
                completion?.onFailure(-1, e.message.orEmpty())
            }
        }
    }

    /**
     * Falls back to an empty string when the SDK reports no logged-in user.
     */
    internal fun getLoginUserId(): String {
        return V2TIMManager.getInstance().loginUser.orEmpty()
    }

    /**
     * Returns one page of members together with the cursor for the next page; pass 0 to start.
     */
    internal suspend fun fetchMemberListInternal(
        role: GroupMemberRole,
        nextSeq: Long
    ): Pair<List<GroupMember>, Long> {
        // IM SDK member filter: 1 owner, 2 admin, 4 common member, 0 all
        val filter = when (role) {
            GroupMemberRole.OWNER -> 1
            GroupMemberRole.ADMIN -> 2
            GroupMemberRole.MEMBER -> 4
            // ALL maps to 0 so the SDK returns members of every role.
            GroupMemberRole.ALL -> 0
        }
        // Suspends until GroupMemberListCallback resumes with the page and the next cursor.
        return suspendCancellableCoroutine { continuation ->
            V2TIMManager.getGroupManager().getGroupMemberList(
                groupId,
                filter,
                nextSeq,
                GroupMemberListCallback(this, continuation)
            )
        }
    }

    private suspend fun setGroupInfoInternal(
        groupName: String?,
        notification: String?,
        faceUrl: String?
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        val info = V2TIMGroupInfo().apply { setGroupID(groupId) }
        // A null argument leaves that field unassigned on the request object, so only the given
        // fields are sent with the group ID.
        groupName?.let { info.groupName = it }
        notification?.let { info.notification = it }
        faceUrl?.let { info.faceUrl = it }

        V2TIMManager.getGroupManager().setGroupInfo(
            info,
            GroupInfoUpdateCallback(
                groupName, this, info, notification, faceUrl, continuation
            )
        )
    }

    /**
     * Does not write muteAllMembersFlow; that flow is refreshed by fetchGroupInfo.
     */
    internal suspend fun setAllMuteInternal(isMute: Boolean) =
        suspendCancellableCoroutine<Unit> { continuation ->
            V2TIMManager.getGroupManager().muteAllGroupMembers(
                groupId,
                isMute,
                UnitContinuationCallback(continuation)
            )
        }


    /**
     * Invites every listed user in a single SDK call.
     */
    internal suspend fun addGroupMemberInternal(userIdList: List<String>) =
        suspendCancellableCoroutine<Unit> { continuation ->
            V2TIMManager.getGroupManager().inviteUserToGroup(
                groupId,
                userIdList,
                ListContinuationCallback(continuation)
            )
        }

    /**
     * The invite option goes into the group's approve-option field, while setJoinOptionInternal
     * writes the add-option field. Each request carries only the group ID and that one field.
     */
    internal suspend fun setJoinApproveOptionInternal(option: GroupJoinOption) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val info = V2TIMGroupInfo().apply {
                setGroupID(groupId)
                groupApproveOpt = option.value
            }

            V2TIMManager.getGroupManager().setGroupInfo(info, UnitContinuationCallback(continuation))
        }

    internal suspend fun setJoinOptionInternal(option: GroupJoinOption) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val info = V2TIMGroupInfo().apply {
                setGroupID(groupId)
                groupAddOpt = option.value
            }

            V2TIMManager.getGroupManager().setGroupInfo(info, ResumeOnSuccessCallback(continuation))
        }

    /**
     * The member record names the logged-in user; a null name card is passed through unchanged.
     */
    internal suspend fun setSelfGroupNameCardInternal(groupNameCard: String?) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val memberInfo = V2TIMGroupMemberFullInfo().apply {
                userID = getLoginUserId()
                nameCard = groupNameCard
            }

            V2TIMManager.getGroupManager().setGroupMemberInfo(groupId, memberInfo, UnitResumeCallback(continuation))
        }

    internal suspend fun removeGroupMemberInternal(members: List<GroupMember>) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val userIdList = members.map { it.userID }
            // Members are reduced to their user IDs before the kick request.
            V2TIMManager.getGroupManager().kickGroupMember(
                groupId,
                userIdList,
                "",
                0,
                ListResumeCallback(continuation)
            )
        }

    internal suspend fun dismissGroupInternal() =
        suspendCancellableCoroutine<Unit> { continuation ->
            V2TIMManager.getInstance().dismissGroup(groupId, UnitContinuationCallback(continuation))
        }

    /**
     * The SDK receives the role's numeric value, not the enum.
     */
    internal suspend fun setGroupMemberRoleInternal(userId: String, role: GroupMemberRole) =
        suspendCancellableCoroutine<Unit> { continuation ->
            V2TIMManager.getGroupManager().setGroupMemberRole(
                groupId,
                userId,
                role.value,
                UnitContinuationCallback(continuation)
            )
        }

    /**
     * The Long time is narrowed with toInt, which keeps only the low 32 bits, so 3_000_000_000
     * arrives as -1_294_967_296.
     */
    internal suspend fun setGroupMemberMuteTimeInternal(userId: String, muteTime: Long) =
        suspendCancellableCoroutine<Unit> { continuation ->
            V2TIMManager.getGroupManager().muteGroupMember(
                groupId,
                userId,
                muteTime.toInt(),
                UnitContinuationCallback(continuation)
            )
        }

    /**
     * Transfers ownership to the given user ID; this helper does not update groupOwnerFlow or
     * memberRoleFlow.
     */
    internal suspend fun changeGroupOwnerInternal(newOwnerId: String) =
        suspendCancellableCoroutine<Unit> { continuation ->
            V2TIMManager.getGroupManager().transferGroupOwner(
                groupId,
                newOwnerId,
                ContinuationCallback(continuation)
            )
        }

    /**
     * Leaves the group as the logged-in user; the flows keep their last values afterwards.
     */
    internal suspend fun quitGroupInternal() =
        suspendCancellableCoroutine<Unit> { continuation ->
            V2TIMManager.getInstance().quitGroup(groupId, VoidResumeCallback(continuation))
        }

    /**
     * Maps SDK member info to the store's model. User ID, nickname, avatar URL and name card are
     * always copied. Role and mute end time are set only for the full-info subtype and otherwise
     * keep GroupMember's defaults.
     */
    internal fun toGroupMember(info: V2TIMGroupMemberInfo) =
        GroupMember(
            info.userID,
            info.nickName,
            info.faceUrl,
            info.nameCard
        ).apply {
            if (info is V2TIMGroupMemberFullInfo) {
                role = GroupMemberRole.parse(info.role)
                muteUntil = info.muteUntil
            }
        }

}
