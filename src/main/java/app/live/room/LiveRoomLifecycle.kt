package app.live.room

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

/**
 * Room-scoped stores implement this so LiveStoreManager can tell them when their live room is
 * entered and left.
 */
interface LiveRoomLifecycle {
    fun beforeEnterRoom(liveID: String)

    fun afterEnterRoom(liveInfo: LiveInfo)

    fun leaveRoom(liveID: String)
}
