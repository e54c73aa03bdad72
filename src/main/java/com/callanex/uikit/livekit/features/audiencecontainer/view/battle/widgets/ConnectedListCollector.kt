/*
 * Tells the view that the co-host connected list changed on each emission, but drops the emitted
 * list instead of passing it on.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import kotlinx.coroutines.flow.FlowCollector

class ConnectedListCollector(private val view: BattleInfoView) : FlowCollector<List<SeatUserInfo>> {
    override suspend fun emit(value: List<SeatUserInfo>) {
        view.onConnectedListChange()
    }
}
