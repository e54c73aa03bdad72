/*
 * Each emission of the connected seat list reconciles the seat layout, then updates the link
 * status and the local mute image, and in explicit chat rooms refreshes the owner video overlay.
 * The emitted list itself is not read.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedSeatsCollector(
    private val view: AudienceView,
) : FlowCollector<List<SeatUserInfo>> {
    override suspend fun emit(list: List<SeatUserInfo>) {
        view.reconcileCoGuestSeatLayout()
        view.onLinkStatusChange()
        view.syncLocalMuteImageForCoGuest()
        if (view.isExplicitChatRoom()) {
            view.refreshChatRoomOwnerVideoOverlay()
        }
    }
}
