/*
 * Flow collector that asks the action sheet to refresh itself whenever a new seat list arrives.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.flow.FlowCollector

class HostGuestLinkActionSheetSeatCollector(
    private val sheet: HostGuestLinkActionSheet
) : FlowCollector<List<SeatInfo>> {
    override suspend fun emit(value: List<SeatInfo>) {
        // The emitted list is not passed on, so only the arrival of a value triggers the refresh.
        sheet.refreshState()
    }
}
