/*
 * Reacts to room name changes. The first value only records the activity's last known name, and
 * later non-empty names are applied as a room info update after a delay.
 */
package com.callanex.uikit.livekit.livestream

import kotlin.jvm.internal.Ref

internal class RoomNameObserver(
    private val isInitialRoomName: Ref.BooleanRef,
    private val activity: VideoLiveAnchorActivity
) : (String?) -> Unit {
    override fun invoke(roomName: String?) {
        val safeRoomName = roomName?.trim().orEmpty()
        if (isInitialRoomName.element) {
            isInitialRoomName.element = false
            activity.lastRoomName = safeRoomName
            return
        }
        if (safeRoomName.isEmpty()) {
            return
        }
        // Debounce name edits: only the latest pending update is kept.
        activity.roomNameUpdateTask?.let { task ->
            activity.roomInfoUpdateHandler.removeCallbacks(task)
        }
        activity.roomNameUpdateTask = Runnable {
            activity.updateEditableRoomInfo(safeRoomName)
        }
        // A change at 0 ms and another at 300 ms cancel the first, so only the second name is
        // applied, at 800 ms.
        activity.roomInfoUpdateHandler.postDelayed(
            activity.roomNameUpdateTask!!,
            500L
        )
    }
}
