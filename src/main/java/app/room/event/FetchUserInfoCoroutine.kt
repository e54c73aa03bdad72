/*
 * Suspends while the room engine looks up a user's info, then stores the returned name card on the
 * participant store's roomOwner, with RoomUserInfoCallback resuming the continuation.
 */
package app.room.event

import app.room.RoomParticipantStoreImpl
import app.room.RoomUserInfoCallback
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FetchUserInfoCoroutine(private val context: RoomParticipantStoreImpl, private val user: RoomUser) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 查询昵称
        val roomOwner = context.roomOwner
        val userId = user.userID
        val nameCard = suspendCancellableCoroutine { continuation ->
            context.roomEngine.getUserInfo(userId, RoomUserInfoCallback(continuation, context))
        }
        // Writes to the roomOwner read before suspending, not to a fresh read of
        // context.roomOwner. If the coroutine is cancelled while waiting, this line does not run.
        roomOwner.nameCard = nameCard
    }
}
