package com.callanex.uikit.livekit.voiceroom.view.seatmanager

import com.callanex.uikit.livekit.common.ErrorLocalized
import com.callanex.uikit.livekit.common.LiveTrace

/** A failed seat invitation is logged and shown as the engine error's text. */
internal val onInviteErrorCallback: (Int, String) -> Unit = { code, desc ->
    LiveTrace.warn("voiceroom.seat.invite_failed", data = "code=$code desc=$desc")
    ErrorLocalized.onError(code)
}
