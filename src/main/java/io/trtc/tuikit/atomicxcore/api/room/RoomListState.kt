package io.trtc.tuikit.atomicxcore.api.room

import kotlinx.coroutines.flow.StateFlow

/**
 * scheduledRoomList and scheduledRoomListCursor hold the fetched scheduled rooms; currentRoom is
 * the joined room, or a RoomInfo with an empty roomID.
 */
data class RoomListState(
    val scheduledRoomList: StateFlow<List<RoomInfo>>,
    val scheduledRoomListCursor: StateFlow<String>,
    val currentRoom: StateFlow<RoomInfo>,
)
