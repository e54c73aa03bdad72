/*
 * Reacts to room cover changes. The first value only records the activity's last known cover, and
 * each later non-empty value triggers a room info update.
 */
package com.callanex.uikit.livekit.livestream

import com.callanex.uikit.livekit.features.anchorprepare.PrepareState
import kotlin.jvm.internal.Ref

internal class RoomCoverObserver(
    private val state: PrepareState,
    private val isInitialRoomCover: Ref.BooleanRef,
    private val activity: VideoLiveAnchorActivity
) : (String?) -> Unit {
    override fun invoke(roomCover: String?) {
        val publishedCover = state.publishedCoverURL.value?.trim().orEmpty()
        // A non-blank published cover URL wins over the incoming value. For example, published "
        // " and incoming " a.png " gives "a.png".
        val safeRoomCover = publishedCover.ifBlank {
            roomCover?.trim().orEmpty()
        }
        if (isInitialRoomCover.element) {
            isInitialRoomCover.element = false
            activity.lastRoomCover = safeRoomCover
            return
        }
        if (safeRoomCover.isEmpty()) {
            return
        }
        activity.updateEditableRoomInfo(roomCover = safeRoomCover)
    }
}
