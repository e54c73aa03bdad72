package com.callanex.uikit.livekit.common

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The microphone state a co-guest's seat shows, set as soon as the guest turns the mic on or off so
 * the seat does not wait for the room's device event. Keys are live id and user id.
 */
object CoGuestMicUiStore {
    private val state = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /** Mic on/off by "liveId/userId". */
    val micStates: StateFlow<Map<String, Boolean>> = state

    @JvmStatic
    fun set(liveId: String, userId: String, open: Boolean) {
        if (liveId.isBlank() || userId.isBlank()) return
        state.value = state.value + (key(liveId, userId) to open)
    }

    /** Null when nothing was set for that user. */
    @JvmStatic
    fun get(liveId: String, userId: String): Boolean? = state.value[key(liveId, userId)]

    /** Forgets a live's users once it is left. */
    @JvmStatic
    fun clear(liveId: String) {
        state.value = state.value.filterKeys { !it.startsWith("$liveId/") }
    }

    private fun key(liveId: String, userId: String) = "$liveId/$userId"
}
