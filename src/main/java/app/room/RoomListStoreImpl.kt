/*
 * Maps the room-list store API onto the shared TUIRoomEngine and its conference-list and
 * invitation extensions. Each public call turns its arguments into engine types and passes them on
 * with a callback object that wraps the caller's handler, so results come back asynchronously
 * through those callbacks. Three state flows (the scheduled room list, its paging cursor and the
 * current room info) are exposed read-only through roomListState, and reset puts them back to
 * empty values. Observers built around this store are attached to the engine and both extensions
 * at construction. A lazily created shared instance is offered through the companion object.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.CallUserToRoomCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.InvitationRejectedReason
import io.trtc.tuikit.atomicxcore.api.room.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomInvitation
import io.trtc.tuikit.atomicxcore.api.room.RoomListListener
import io.trtc.tuikit.atomicxcore.api.room.RoomListState
import io.trtc.tuikit.atomicxcore.api.room.RoomListStore
import io.trtc.tuikit.atomicxcore.api.room.RoomOptions
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import io.trtc.tuikit.atomicxcore.api.room.ScheduleRoomOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import listeners.WeakObserverList
import listeners.ActionCallbackAdapter
import listeners.Logger as LiveRoomLogger
import app.live.room.LiveRoomLifecycle
import java.util.concurrent.ConcurrentHashMap

class RoomListStoreImpl : RoomListStore() {
    /**
     * Backing state for roomListState; it is writable only inside the module, and reset empties
     * it.
     */
    internal val scheduledRoomList = MutableStateFlow<List<RoomInfo>>(emptyList())

    /**
     * Paging cursor for the scheduled room list; it starts as an empty string, and reset restores
     * the empty string.
     */
    internal val scheduledRoomListCursor = MutableStateFlow("")

    /**
     * Current room info, which starts as a default RoomInfo and is set back to one by reset.
     */
    internal val roomInfo = MutableStateFlow(RoomInfo())

    val logger = LiveRoomLogger("RoomListStoreImpl")

    /**
     * Page size sent with each paged fetch: pending invitations, scheduled attendees and scheduled
     * rooms.
     */
    private val pageSize = 20

    private val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()

    private val conferenceListManager: TUIConferenceListManager =
        roomEngine.getExtension(TUICommonDefine.ExtensionType.CONFERENCE_LIST_MANAGER) as TUIConferenceListManager

    private val invitationManager: TUIConferenceInvitationManager =
        roomEngine.getExtension(TUICommonDefine.ExtensionType.CONFERENCE_INVITATION_MANAGER) as TUIConferenceInvitationManager

    /**
     * Each observer is given this store and is attached in init, so engine events can reach the
     * store's state and listeners.
     */
    private val roomEngineObserver = RoomInfoObserver(this)
    private val conferenceListManagerObserver = ConferenceListObserver(this)
    private val invitationObserver = InvitationObserver(this)

    /**
     * Weak list, so adding a listener here does not keep it alive.
     */
    val roomListListeners: WeakObserverList<RoomListListener> = WeakObserverList<RoomListListener>()


    /**
     * Registration happens once per instance, as soon as it is built; the shared instance
     * registers on first access.
     */
    init {
        roomEngine.addObserver(roomEngineObserver)
        conferenceListManager.addObserver(conferenceListManagerObserver)
        invitationManager.addObserver(invitationObserver)
    }

    override fun addRoomListListener(listener: RoomListListener?) {
        roomListListeners.addListener(listener)
    }

    override fun callUserToRoom(
        roomID: String,
        userIDList: List<String>,
        timeout: Int,
        extensionInfo: String?,
        handler: CallUserToRoomCompletionHandler?,
    ) {
        // The timeout and extensionInfo are passed on unchanged, and the wrapper turns the
        // manager's result into the caller's CallUserToRoomCompletionHandler.
        invitationManager.inviteUsers(
            roomID,
            userIDList,
            timeout,
            extensionInfo,
            InviteUsersCallbackImpl(handler),
        )
    }

    override fun cancelCall(
        roomID: String,
        userIDList: List<String>,
        handler: CompletionHandler?,
    ) {
        invitationManager.cancelInvitation(
            roomID,
            userIDList,
            ActionCallbackAdapter(handler))
    }

    override fun acceptRoomInvitation(
        roomID: String,
        handler: CompletionHandler?,
    ) {
        invitationManager.accept(roomID, ActionCallbackAdapter(handler))
    }

    override fun cancelScheduledRoom(
        roomID: String,
        handler: CompletionHandler?,
    ) {
        conferenceListManager.cancelConference(roomID, ActionCallbackAdapter(handler))
    }

    /**
     * Read-only views over the three mutable flows, so callers can observe the state but cannot
     * write it.
     */
    override val roomListState: RoomListState =
        RoomListState(
            scheduledRoomList.asStateFlow(),
            scheduledRoomListCursor.asStateFlow(),
            roomInfo.asStateFlow(),
        )

    override fun addScheduledAttendees(
        roomID: String,
        userIDList: List<String>,
        handler: CompletionHandler?,
    ) {
        conferenceListManager.addAttendeesByAdmin(
            roomID,
            userIDList,
            ActionCallbackAdapter(handler))
    }

    override fun removeScheduledAttendees(
        roomID: String,
        userIDList: List<String>,
        handler: CompletionHandler?,
    ) {
        conferenceListManager.removeAttendeesByAdmin(
            roomID,
            userIDList,
            ActionCallbackAdapter(handler))
    }

    override fun removeRoomListListener(listener: RoomListListener?) {
        roomListListeners.removeListener(listener)
    }

    override fun scheduleRoom(
        roomID: String,
        options: ScheduleRoomOptions,
        handler: CompletionHandler?,
    ) {
        // RoomMappers builds the conference description from the room ID and options before
        // scheduling.
        conferenceListManager.scheduleConference(
            RoomMappers.toConferenceInfo(roomID, options),
            ActionCallbackAdapter(handler),
        )
    }

    override fun updateScheduledRoom(
        roomID: String,
        options: ScheduleRoomOptions,
        modifyFlagList: List<ScheduleRoomOptions.ModifyFlag>,
        handler: CompletionHandler?,
    ) {
        // Only ROOM_NAME, SCHEDULE_START_TIME and SCHEDULE_END_TIME are turned into engine flags,
        // always in that order; other flags in modifyFlagList are dropped. For example,
        // [SCHEDULE_END_TIME, ROOM_NAME] is sent as [ROOM_NAME, SCHEDULE_END_TIME].
        conferenceListManager.updateConferenceInfo(
            RoomMappers.toConferenceInfo(roomID, options),
            sequenceOf<TUIConferenceListManager.ConferenceModifyFlag>().run {
                if (modifyFlagList.contains(ScheduleRoomOptions.ModifyFlag.ROOM_NAME)) {
                    plus(TUIConferenceListManager.ConferenceModifyFlag.ROOM_NAME)
                } else this
            }.run {
                if (modifyFlagList.contains(ScheduleRoomOptions.ModifyFlag.SCHEDULE_START_TIME)) {
                    plus(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_START_TIME)
                } else this
            }.run {
                if (modifyFlagList.contains(ScheduleRoomOptions.ModifyFlag.SCHEDULE_END_TIME)) {
                    plus(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_END_TIME)
                } else this
            }.toList(),
            ActionCallbackAdapter(handler),
        )
    }

    override fun updateRoomInfo(
        roomID: String,
        options: RoomOptions,
        modifyFlagList: List<RoomOptions.ModifyFlag>,
        handler: CompletionHandler?,
    ) {
        // Checks first that exactly one flag was given. An empty list fails with INVALID_PARAMETER
        // "modifyFlagList is empty", and [ROOM_NAME, PASSWORD] fails with "only one modification
        // is allowed"; in both cases the engine is not called.
        modifyFlagList.run {
            when {
                isEmpty() -> {
                    TUICommonDefine.Error.INVALID_PARAMETER.value to "modifyFlagList is empty"
                }

                size > 1 -> {
                    TUICommonDefine.Error.INVALID_PARAMETER.value to "only one modification is allowed"
                }

                else -> null
            }
        }?.let { (code, message) ->
            handler?.onFailure(code, message)
            // Returning Unit keeps the let result non-null even when the handler is null. Without
            // it, the elvis branch would also run and index into an empty list.
            Unit
        } ?: run {
            // Reached only when the list holds exactly one flag. Each flag selects a single admin
            // call, and only the option field that matches the flag is read.
            when (modifyFlagList[0]) {
                RoomOptions.ModifyFlag.ROOM_NAME -> roomEngine.updateRoomNameByAdmin(
                    options.roomName,
                    ActionCallbackAdapter(handler)
                )

                RoomOptions.ModifyFlag.PASSWORD -> roomEngine.updateRoomPasswordByAdmin(
                    options.password,
                    ActionCallbackAdapter(handler)
                )

                // The microphone, camera and screen-sharing flags share
                // disableDeviceForAllUserByAdmin and differ only in the MediaDevice value and the
                // option field they read.
                RoomOptions.ModifyFlag.IS_ALL_MICROPHONE_DISABLED -> roomEngine.disableDeviceForAllUserByAdmin(
                    TUIRoomDefine.MediaDevice.MICROPHONE,
                    options.isAllMicrophoneDisabled,
                    ActionCallbackAdapter(handler)
                )

                RoomOptions.ModifyFlag.IS_ALL_CAMERA_DISABLED -> roomEngine.disableDeviceForAllUserByAdmin(
                    TUIRoomDefine.MediaDevice.CAMERA,
                    options.isAllCameraDisabled,
                    ActionCallbackAdapter(handler)
                )

                RoomOptions.ModifyFlag.IS_ALL_SCREEN_SHARE_DISABLED -> roomEngine.disableDeviceForAllUserByAdmin(
                    TUIRoomDefine.MediaDevice.SCREEN_SHARING,
                    options.isAllScreenShareDisabled,
                    ActionCallbackAdapter(handler)
                )

                RoomOptions.ModifyFlag.IS_ALL_MESSAGE_DISABLED -> roomEngine.disableSendingMessageForAllUser(
                    options.isAllMessageDisabled,
                    ActionCallbackAdapter(handler)
                )

                else -> {}
            }
        }
    }

    override fun getPendingInvitations(
        roomID: String,
        cursor: String?,
        handler: ListResultCompletionHandler<RoomInvitation>?,
    ) {
        // Fetches one page of up to pageSize invitations from the given cursor; the callback also
        // receives the roomID.
        invitationManager.getInvitationList(
            roomID,
            cursor,
            pageSize,
            RoomInvitationListCallback(roomID, handler)
        )
    }

    override fun rejectRoomInvitation(
        roomID: String,
        reason: InvitationRejectedReason,
        handler: CompletionHandler?,
    ) {
        // Maps the public reason onto the manager's enum: REJECTED becomes REJECT_TO_ENTER and
        // BUSY becomes IN_OTHER_CONFERENCE. The when covers both values, so nothing falls through.
        invitationManager.reject(
            roomID,
            when (reason) {
                InvitationRejectedReason.REJECTED -> TUIConferenceInvitationManager.RejectedReason.REJECT_TO_ENTER
                InvitationRejectedReason.BUSY -> TUIConferenceInvitationManager.RejectedReason.IN_OTHER_CONFERENCE
            },
            ActionCallbackAdapter(handler),
        )
    }

    override fun getScheduledAttendees(
        roomID: String,
        cursor: String?,
        handler: ListResultCompletionHandler<RoomUser>?,
    ) {
        // Fetches one page of up to pageSize attendees; the callback is given this store together
        // with the roomID and handler.
        conferenceListManager.fetchAttendeeList(
            roomID,
            cursor,
            pageSize,
            ScheduledAttendeesCallback(roomID, this, handler),
        )
    }

    override fun getScheduledRoomList(
        cursor: String?,
        handler: ListResultCompletionHandler<RoomInfo>?,
    ) {
        // Asks only for conferences that have not started or are running, one page of up to
        // pageSize from the cursor. The cursor it was called with is also passed to the callback.
        conferenceListManager.fetchScheduledConferenceList(
            listOf(
                TUIConferenceListManager.ConferenceStatus.NOT_STARTED,
                TUIConferenceListManager.ConferenceStatus.RUNNING
            ),
            cursor,
            pageSize,
            ScheduledConferenceListCallback(cursor,this, handler),
        )
    }

    /**
     * Clears only the local flows; no engine call is made, and listeners and observers stay
     * registered.
     */
    override fun reset() {
        logger.info("reset")
        scheduledRoomList.update { emptyList() }
        scheduledRoomListCursor.update { "" }
        roomInfo.update { RoomInfo() }
    }

    override fun createAndJoinRoom(
        roomID: String,
        options: RoomOptions,
        handler: CompletionHandler?,
    ) {
        // Copies the name, password and the four disable-for-all switches from options into the
        // engine's RoomInfo before creating the room.
        roomEngine.createRoom(
            TUIRoomDefine.RoomInfo().apply {
                this.roomId = roomID
                this.name = options.roomName
                this.password = options.password
                this.isMicrophoneDisableForAllUser = options.isAllMicrophoneDisabled
                this.isCameraDisableForAllUser = options.isAllCameraDisabled
                this.isScreenShareDisableForAllUser = options.isAllScreenShareDisabled
                this.isMessageDisableForAllUser = options.isAllMessageDisabled
            },
            CreateRoomCallback(this, roomID, options, handler),
        )
    }

    override fun endRoom(handler: CompletionHandler?) {
        // Destroys the current room through the engine; EndRoomCallback is given this store along
        // with the handler.
        roomEngine.destroyRoom(EndRoomCallback(this, handler))
    }

    override fun joinRoom(
        roomID: String,
        password: String,
        handler: CompletionHandler?,
    ) {
        // Looks up the store kept for this room and lets it prepare before the room is entered.
        val registry = RoomSessionRegistry.instance
        val store: RoomListStore = if (RoomListStore::class.java.name == RoomListStore::class.java.name) {
            shared
        } else {
            val roomStores = registry.sessions.getOrPut(roomID) { ConcurrentHashMap() }
            val key = RoomListStore::class.java.name
            (roomStores[key] ?: run {
                if (RoomListStore::class.java.name != RoomParticipantStore::class.java.name) {
                    throw Exception("type is not supported")
                }
                RoomParticipantStoreImpl(roomID).also { roomStores[key] = it }
            }) as RoomListStore
        }
        (store as? LiveRoomLifecycle)?.beforeEnterRoom(roomID)
        // Enters the room as a CONFERENCE room, with the password set in the enter options. This
        // runs after the store's beforeEnterRoom hook.
        roomEngine.enterRoom(roomID, TUIRoomDefine.RoomType.CONFERENCE, TUIRoomDefine.EnterRoomOptions().apply {
            this.password = password
        }, JoinRoomCallback(this, handler))
    }

    override fun leaveRoom(handler: CompletionHandler?) {
        // Exits through the engine; LeaveRoomCallback gets this store and the handler.
        roomEngine.exitRoom(true, LeaveRoomCallback(this, handler))
    }

    /**
     * Returns every entry of users, then the entries of addedUsers whose userID is not in users. Example:
     * [a, b] and [b, c] give [a, b, c]. Duplicates inside either input are not removed.
     */
    internal fun mergeUsers(users: List<RoomUser>, addedUsers: List<RoomUser>): List<RoomUser> {
        // Collects the IDs already present, so that each added user needs only one set lookup.
        val set = users.map { it.userID }.toSet()
        val filtered: List<RoomUser> = addedUsers.filter { it.userID !in set }

        return users + filtered
    }

    companion object {
        /**
         * Created on first access with by lazy; joinRoom relies on this instance.
         */
        val shared: RoomListStoreImpl by lazy {
            RoomListStoreImpl()
        }
    }
}
