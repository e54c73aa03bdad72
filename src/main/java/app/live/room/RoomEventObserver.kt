/*
 * Keeps a live audience store's audience list and count in step with room engine events, ignoring
 * any event whose room ID differs from the store's liveId. An entering user is appended once,
 * unless they are the room owner, and listeners are notified. A leaving user has all matching
 * entries removed, and listeners are notified. Count changes are stored with the owner left out.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver

import app.live.callback.AudienceJoinedNotifier
import app.live.callback.AudienceLeftNotifier
import app.live.callback.UserIdMatcher

class RoomEventObserver(private val store: LiveAudienceStoreImpl) : TUIRoomObserver() {

    override fun onRemoteUserEnterRoom(roomID: String, userInfo: TUIRoomDefine.UserInfo) {
        if (roomID != store.liveId) {
            return
        }
        // The owner is never added to the audience list, and this return also skips logging and
        // listener notification.
        if (userInfo.userRole == TUIRoomDefine.Role.ROOM_OWNER) {
            return
        }
        val currentList = store.audienceListFlow.value
        // A repeated enter event for a user already listed adds no second entry, but listeners are
        // still notified.
        if (currentList.none { it.userID == userInfo.userId }) {
            val newList = currentList.toMutableList()
            newList.add(UserInfoConverter.roomUserToLiveUserInfo(userInfo))
            store.audienceListFlow.value = newList
        }
        store.logger.log(0, "Listener: onRemoteUserEnterRoom called")
        store.listenerRegistry.forEachListener(AudienceJoinedNotifier(userInfo))
    }

    override fun onRemoteUserLeaveRoom(roomID: String, userInfo: TUIRoomDefine.UserInfo) {
        if (roomID != store.liveId) {
            return
        }
        // The list is copied, edited and reassigned instead of being changed in place, so the flow
        // receives a new list value.
        val newList = store.audienceListFlow.value.toMutableList()
        newList.removeAll(UserIdMatcher(userInfo))
        store.audienceListFlow.value = newList
        store.logger.log(0, "Listener: onRemoteUserLeaveRoom called")
        store.listenerRegistry.forEachListener(AudienceLeftNotifier(userInfo))
    }

    /**
     * A reported count of 0 stays 0, so the result never goes negative. For example, 5 becomes 4.
     */
    override fun onRoomUserCountChanged(roomID: String, userCount: Int) {
        if (roomID != store.liveId) {
            return
        }
        // The reported count includes the room owner
        store.audienceCountFlow.value = if (userCount == 0) 0 else userCount - 1
    }
}
