package com.callanex.uikit.livekit.features.audiencecontainer.manager

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleState
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostState
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The stores an audience screen watches for one live, and the screen's own view state. */
class AudienceManager(val liveId: String) {

    /** What the audience screen shows besides the stores' data. */
    class ViewState {
        internal val displayResult = MutableStateFlow<Boolean?>(null)

        /** True while a battle's result is on screen, false after it, null before any battle. */
        val isOnDisplayResult: StateFlow<Boolean?> = displayResult
    }

    val deviceStore: DeviceStore
        get() = DeviceStore.shared()

    val battleState: BattleState
        get() = BattleStore.create(liveId).battleState

    val coHostState: CoHostState
        get() = CoHostStore.create(liveId).coHostState

    val viewState = ViewState()
}
