/*
 * Turns conference-list engine callbacks into edits on a RoomListStoreImpl and into notifier
 * events for its room-list listeners. Schedule and info events map the engine's ConferenceInfo
 * through RoomMappers with status SCHEDULED. Only the schedule and cancel callbacks add or remove
 * list entries. Info, status and attendee callbacks rewrite only the entries whose roomID matches.
 * They apply the same change to store.roomInfo when it holds that room. The starting-soon callback
 * only notifies.
 */
package app.room

import app.room.event.AddedToScheduledRoomNotifier
import app.room.event.RemovedFromScheduledRoomNotifier
import app.room.event.ScheduledRoomCancelledNotifier
import app.room.event.ScheduledRoomStartingSoonNotifier
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus
import kotlinx.coroutines.flow.update

/**
 * Keeps the scheduled-room list in store.scheduledRoomList and the current roomInfo in step with
 * conference-list events, matching rooms by roomID.
 */
internal class ConferenceListObserver(
    private val store: RoomListStoreImpl,
) : TUIConferenceListManager.Observer() {

    /**
     * The entry is keyed by roomID through upsertByKey, and listeners receive the same mapped
     * object that was written to the list.
     */
    override fun onConferenceScheduled(conferenceInfo: TUIConferenceListManager.ConferenceInfo) {
        val mapped = RoomMappers.toScheduledRoomInfo(RoomStatus.SCHEDULED, conferenceInfo)
        store.scheduledRoomList.upsertByKey(mapped) { it.roomID }
        store.roomListListeners.notifyListeners(AddedToScheduledRoomNotifier(mapped))
    }

    override fun onConferenceCancelled(
        roomID: String,
        reason: TUIConferenceListManager.ConferenceCancelReason,
        operateUser: TUIRoomDefine.UserInfo,
    ) {
        // The entry is removed whatever the reason, even when no notifier follows; if the id is
        // not in the list, the filter returns an equal list.
        store.scheduledRoomList.update { current -> current.filter { it.roomID != roomID } }
        // The callback carries only the id, so listeners get a RoomInfo with roomID set and every
        // other field at its default.
        val info = RoomInfo(roomID = roomID)
        // Only these two reasons produce a notifier; any other cancel reason removes the entry
        // silently.
        when (reason) {
            TUIConferenceListManager.ConferenceCancelReason.CANCELLED_BY_ADMIN -> {
                store.roomListListeners.notifyListeners(ScheduledRoomCancelledNotifier(info, operateUser))
            }
            TUIConferenceListManager.ConferenceCancelReason.REMOVED_FROM_ATTENDEES -> {
                store.roomListListeners.notifyListeners(RemovedFromScheduledRoomNotifier(info, operateUser))
            }
            else -> {}
        }
    }

    override fun onConferenceInfoChanged(
        conferenceInfo: TUIConferenceListManager.ConferenceInfo,
        modifyFlagList: List<TUIConferenceListManager.ConferenceModifyFlag>,
    ) {
        val mapped = RoomMappers.toScheduledRoomInfo(RoomStatus.SCHEDULED, conferenceInfo)
        val updatedInfo = mapped.copy(
            roomName = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.ROOM_NAME)) mapped.roomName else mapped.roomName,
            scheduleStartTime = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_START_TIME)) mapped.scheduleStartTime else mapped.scheduleStartTime,
            scheduleEndTime = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_END_TIME)) mapped.scheduleEndTime else mapped.scheduleEndTime,
        )

        // When the store is showing this room, roomInfo is replaced whole by the mapped value
        // rather than merged field by field.
        if (updatedInfo.roomID == store.roomInfo.value.roomID) {
            store.roomInfo.update { updatedInfo }
        }
        // Replace the room with the same id in place; a room not in the list is not added
        store.scheduledRoomList.update { current ->
            val index = current.indexOfFirst { it.roomID == updatedInfo.roomID }
            // indexOfFirst gives -1 when the room is absent; a mutable copy is edited, so the
            // previous list value held by the flow is not changed in place.
            if (index != -1) current.toMutableList().also { it[index] = updatedInfo } else current
        }
    }

    override fun onConferenceStatusChanged(
        roomID: String,
        status: TUIConferenceListManager.ConferenceStatus,
    ) {
        // Only RUNNING maps to RoomStatus.RUNNING; every other engine status becomes SCHEDULED.
        val roomStatus = when (status) {
            TUIConferenceListManager.ConferenceStatus.RUNNING -> RoomStatus.RUNNING
            else -> RoomStatus.SCHEDULED
        }
        // The list and the current room get the same status, so both views agree; entries for
        // other rooms pass through unchanged.
        store.scheduledRoomList.update { current ->
            current.map {
                if (it.roomID == roomID) it.copy(roomStatus = roomStatus)
                else it
            }
        }
        store.roomInfo.update { current ->
            if (current.roomID == roomID) current.copy(roomStatus = roomStatus)
            else current
        }
    }

    /**
     * Only notifies listeners: neither the list nor roomInfo is touched.
     */
    override fun onConferenceWillStart(conferenceInfo: TUIConferenceListManager.ConferenceInfo) {
        val mapped = RoomMappers.toScheduledRoomInfo(RoomStatus.SCHEDULED, conferenceInfo)
        store.roomListListeners.notifyListeners(ScheduledRoomStartingSoonNotifier(mapped))
    }

    override fun onScheduleAttendeesChanged(
        roomId: String,
        leftUsers: List<TUIRoomDefine.UserInfo>,
        joinedUsers: List<TUIRoomDefine.UserInfo>,
    ) {
        // Collected into a set so that each attendee check while filtering is a hash lookup.
        val leftUserIds = leftUsers.map { it.userId }.toSet()
        val joined = joinedUsers.map { RoomMappers.toRoomUser(it) }

        // Users who left are filtered out first, then the result and the joined users go through
        // mergeUsers. The list entry and the current room use the same steps so they stay
        // equal.
        store.scheduledRoomList.update { current ->
            current.map { info ->
                if (info.roomID == roomId) info.copy(
                    scheduleAttendees = store.mergeUsers(info.scheduleAttendees.filter { it.userID !in leftUserIds }, joined),
                )
                else info
            }
        }
        store.roomInfo.update { current ->
            if (current.roomID == roomId) current.copy(
                scheduleAttendees = store.mergeUsers(current.scheduleAttendees.filter { it.userID !in leftUserIds }, joined),
            )
            else current
        }
    }
}
