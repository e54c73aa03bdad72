/*
 * Collects the live room's seat list. On each emission it logs a snapshot of the seats and the
 * canvas, then logs seat geometry against the current views. It then schedules a refresh of the
 * co-guest float stack.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import android.util.Log
import android.widget.FrameLayout
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CoGuestFloatSeatLayout
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView

private suspend fun AnchorView.observeSeatList() {
    // Runs until the collecting coroutine is cancelled or the flow completes.
    LiveSeatStore.create(liveInfo.liveID).liveSeatState.seatList.collect { seatList ->
        val canvas = LiveSeatStore.create(liveInfo.liveID).liveSeatState.canvas.value
        val seatSummary = seatList.joinToString(";") { seat ->
            "index=${seat.index},user=${seat.userInfo?.userID.orEmpty()},region=${seat.region.x},${seat.region.y},${seat.region.w},${seat.region.h},mic=${seat.userInfo?.allowOpenMicrophone},camera=${seat.userInfo?.allowOpenCamera}"
        }
        Log.i(
            "LIVE_COGUEST",
            "[anchor] seatSnapshot roomId=${liveInfo.liveID}, count=${seatList.size}, canvas=${canvas.w}x${canvas.h} template=${canvas.templateID}, seats=$seatSummary"
        )
        // These views are lateinit and may not be set up yet.
        val container: FrameLayout = try {
            layoutComponentsContainer
        } catch (e: UninitializedPropertyAccessException) {
            // Falls back to the anchor view itself as the container.
            this
        }
        val contentView: LiveCoreView? = try {
            liveCoreView
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        CoGuestFloatSeatLayout.logSeatGeometry(
            "host.seatList",
            container,
            contentView,
            liveInfo.liveID,
            liveInfo.liveOwner.userID,
            findViewById(R.id.cl_function),
        )
        // Posted to the view's message queue, so the refresh runs on the UI thread after this
        // collection step.
        post { refreshCoGuestFloatStack() }
    }
}
