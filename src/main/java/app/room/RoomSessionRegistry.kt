/*
 * Keeps one shared map from room ID to the participant stores in that room and tears those stores
 * down when the room is released.
 */
package app.room

import java.util.concurrent.ConcurrentHashMap
import app.live.room.AutoLoginManager

// ===== 房间会话注册表 =====
class RoomSessionRegistry {
    companion object {
        /**
         * Created lazily on first access, and creating it starts auto login as a side effect.
         */
        val instance by lazy { RoomSessionRegistry() }
    }

    val sessions = ConcurrentHashMap<String, MutableMap<String, RoomParticipantStoreImpl>>()

    init {
        AutoLoginManager.instance.startAutoLogin()
    }

    fun releaseRoom(roomID: String) {
        // An absent room ID returns at once, so releasing the same room twice does nothing the
        // second time.
        val roomSession = sessions.remove(roomID) ?: return
        // 解除该房间下各 Store 的监听并清空其状态
        roomSession.forEach { (_, store) ->
            store.roomEngine.removeObserver(store.eventForwarder)
            val state = store.requestStore
            state.applicationsByUserId.clear()
            state.invitationsByUserId.clear()
            state.selfRequestsByUserId.clear()
            state.requestsByDevice.clear()
            state.pendingDeviceApplications.value = emptyList()
            state.pendingDeviceInvitations.value = emptyList()
        }
    }
}
