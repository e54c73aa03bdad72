/*
 * Handles canvas updates for the audience view. Updates are dropped when the current live no
 * longer matches this view's live ID or when either dimension is zero. The seat layout is
 * reconciled only when the template ID changes.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

import kotlinx.coroutines.flow.FlowCollector

internal class LiveCanvasCollector(
    private val view: AudienceView,
) : FlowCollector<LiveCanvas> {
    override suspend fun emit(canvas: LiveCanvas) {
        if ((view.liveListState.currentLive.value as LiveInfo).liveID != view.liveInfo.liveID) return
        if (canvas.w == 0 || canvas.h == 0) return
        view.refreshSwitchOrientationButton()
        // Storing the template ID stops later canvases with the same template from running the
        // layout again.
        if (canvas.templateID != view.lastCanvasTemplateId) {
            view.lastCanvasTemplateId = canvas.templateID
            view.reconcileCoGuestSeatLayout()
        }
        if (view.isExplicitChatRoom() && view.coGuestLinkEnabled()) {
            view.refreshChatRoomOwnerVideoOverlay()
        }
    }
}
