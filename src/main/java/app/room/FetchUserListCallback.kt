/*
 * Handles one page of a room user-list query. The page is converted to RoomParticipant values and
 * written into a RoomParticipantStoreImpl. The page and its next cursor then go to the optional
 * handler. The cursor given at construction picks the mode: null or empty replaces
 * store.participants, anything else appends users not yet listed. An error is only forwarded, and
 * the store keeps its previous contents.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.room.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant
import kotlinx.coroutines.flow.update

internal class FetchUserListCallback(
    private val cursor: String?,
    private val store: RoomParticipantStoreImpl,
    private val handler: ListResultCompletionHandler<RoomParticipant>?,
) : TUIRoomDefine.GetUserListCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        handler?.onFailure(error.value, message)
    }

    override fun onSuccess(result: TUIRoomDefine.UserListResult) {
        val newParticipants = result.userInfoList.map { RoomMappers.toRoomParticipant(it) }
        // nextSequence is kept as its string form, and the handler receives the same string that
        // is stored as the list cursor.
        val newCursor = result.nextSequence.toString()
        // If the signed-in user appears on this page, selfParticipant is refreshed from it;
        // otherwise it keeps its old value.
        newParticipants.find { it.userID == TUIRoomEngine.getSelfInfo().userId }?.let {
            store.selfParticipant.value = it
        }
        if (cursor.isNullOrEmpty()) {
            store.participants.value = newParticipants
        } else if (newParticipants.isNotEmpty()) {
            // Next page: append only users that are not in the list yet
            val existingIds = store.participants.value.map { it.userID }.toSet()
            val toAppend = newParticipants.filter { it.userID !in existingIds }
            if (toAppend.isNotEmpty()) {
                store.participants.update { current -> current + toAppend }
            }
        }
        store.participantListCursor.value = newCursor
        // The handler gets the whole fetched page, including users skipped as duplicates when
        // appending.
        handler?.onSuccess(newParticipants, newCursor)
    }
}
