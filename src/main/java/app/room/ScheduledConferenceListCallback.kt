/*
 * Merges one page of scheduled conferences into the store's scheduled room list and records the
 * page's cursor. Each conference info is mapped with status SCHEDULED, and any entry the mapper
 * returns null for is dropped. The store is updated before the caller receives the mapped rooms
 * and the cursor.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import io.trtc.tuikit.atomicxcore.api.room.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus
import kotlinx.coroutines.flow.update

class ScheduledConferenceListCallback(
    private val requestCursor: String?,
    private val store: RoomListStoreImpl,
    private val completionHandler: ListResultCompletionHandler<RoomInfo>?
) : TUIConferenceListManager.FetchScheduledConferenceListCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess(result: TUIConferenceListManager.ScheduledConferenceListResult) {
        val rooms = result.conferenceInfoList.mapNotNull {
            RoomMappers.toScheduledRoomInfo(RoomStatus.SCHEDULED, it)
        }
        val cursor = result.cursor

        // A null or empty requestCursor replaces the whole list. Otherwise rooms are appended, skipping
        // known IDs. For example, existing {a,b} plus page {b,c} appends only c.
        if (requestCursor.isNullOrEmpty()) {
            store.scheduledRoomList.value = rooms
        } else if (rooms.isNotEmpty()) {
            val existingIds = store.scheduledRoomList.value.map { it.roomID }.toSet()
            val newRooms = rooms.filter { it.roomID !in existingIds }
            if (newRooms.isNotEmpty()) {
                store.scheduledRoomList.update { it + newRooms }
            }
        }

        store.scheduledRoomListCursor.value = cursor
        // The caller gets the whole mapped page, including any rooms skipped above as duplicates.
        completionHandler?.onSuccess(rooms, cursor)
    }
}
