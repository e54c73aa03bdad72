package com.callanex.uikit.livekit.voiceroom.manager

import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore

/** The voice room being shown: its live id and the seat store its panels work on. */
class VoiceRoomManager(val liveId: String) {
    val seatStore: LiveSeatStore
        get() = LiveSeatStore.create(liveId)
}
