/*
 * Applies one page of scheduled attendees for one room ID to the store. Each attendee is converted
 * to a RoomUser. The list is written into the current room when the IDs match, and into every
 * matching entry of the scheduled room list. The caller then gets the users and the result's
 * cursor.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import io.trtc.tuikit.atomicxcore.api.room.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import kotlinx.coroutines.flow.update

class ScheduledAttendeesCallback(
    private val roomId: String?,
    private val store: RoomListStoreImpl,
    private val completionHandler: ListResultCompletionHandler<RoomUser>?
) : TUIConferenceListManager.FetchScheduledAttendeesCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess(result: TUIConferenceListManager.ScheduledAttendeesResult) {
        val users = result.scheduleAttendees.map { RoomMappers.toRoomUser(it) }
        val cursor = result.cursor

        if (roomId == store.roomInfo.value.roomID) {
            // Attendees replace any earlier list instead of extending it, so each fetched page
            // overwrites the one before it.
            store.roomInfo.update { it.copy(scheduleAttendees = users) }
        }
        store.scheduledRoomList.update { list ->
            list.map { room ->
                if (room.roomID == roomId) room.copy(scheduleAttendees = users) else room
            }
        }

        completionHandler?.onSuccess(users, cursor)
    }
}
