/*
 * Handles the engine's answer to a join: on success it stores the room as RUNNING in the store's
 * roomInfo, copies the owner's ID, name and avatar into every participant store registered under
 * that room ID, launches FetchUserInfoCoroutine on each of those stores' scopes, and then reports
 * success without waiting for those coroutines; on failure it logs and passes on the error value
 * and message.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus
import app.room.event.FetchUserInfoCoroutine
import kotlinx.coroutines.launch

class JoinRoomCallback(private val store: RoomListStoreImpl, private val callback: CompletionHandler?) : TUIRoomDefine.GetRoomInfoCallback {
    override fun onSuccess(roomInfo: TUIRoomDefine.RoomInfo) {
        // 加入成功回调
        store.logger.log(0, "joinRoom onSuccess")
        val registry = RoomSessionRegistry.instance
        store.roomInfo.value = RoomMappers.toRoomInfo(RoomStatus.RUNNING, roomInfo)
        val currentRoomInfo = store.roomInfo.value
        // 同步该房间下各成员 Store 的房主信息
        registry.sessions[currentRoomInfo.roomID]?.forEach { (_, participantStore) ->
            val roomOwner = currentRoomInfo.roomOwner
            // The existing owner object is changed in place rather than replaced, and its fields
            // are set before the coroutine below is launched with that store.
            val owner = participantStore.roomOwner.roomUser
            owner.userID = roomOwner.userID
            owner.userName = roomOwner.userName
            owner.avatarURL = roomOwner.avatarURL
            participantStore.scope.launch(block = FetchUserInfoCoroutine(participantStore, roomOwner))
        }
        callback?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        // 加入失败回调
        store.logger.log(2, "joinRoom onError: $error, $message")
        callback?.onFailure(error.value, message)
    }
}
