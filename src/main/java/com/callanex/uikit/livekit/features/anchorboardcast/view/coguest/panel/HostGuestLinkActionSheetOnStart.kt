/*
 * Keeps the action sheet in step with the seat list of live room liveId.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore

internal suspend fun hostGuestLinkActionSheetOnStart(liveId: String, sheet: HostGuestLinkActionSheet) {
    // Suspends while the seat list flow is being collected.
    LiveSeatStore.create(liveId).liveSeatState.seatList.collect(
        HostGuestLinkActionSheetSeatCollector(sheet)
    )
}
