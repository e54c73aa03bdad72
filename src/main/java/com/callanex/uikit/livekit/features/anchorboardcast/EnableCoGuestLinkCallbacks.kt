/*
 * Builds the completion handlers for a request that enables a co-guest link by pushing
 * updatedLiveInfo. Each handler first compares the captured opEpoch with the view's current
 * coGuestOpEpoch and drops results from requests that a newer one has replaced. On success it
 * finishes with the new info. On failure it also finishes with the new info if the room's seat
 * template already matches the mode. Otherwise it restores previousLiveInfo, marks the session
 * inactive, hides the float invite and finishes with the old info.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import android.view.View
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.CompletionHandlerBuilder
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.LiveCoGuestLinkMode
import com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel.LiveCoGuestSessionStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import toast.ToastUtil as ToastUtils

private fun AnchorView.enableCoGuestLinkCallbacks(
    opEpoch: Int,
    mode: LiveCoGuestLinkMode,
    updatedLiveInfo: LiveInfo,
    presentPanel: Boolean,
    previousLiveInfo: LiveInfo,
    roomTemplate: Int,
): (CompletionHandlerBuilder.() -> Unit) {
    return {
        onSuccess {
            // A newer request has bumped coGuestOpEpoch, so this stale result must not change
            // current state.
            if (opEpoch != coGuestOpEpoch) {
                logger.info("COGUEST_TRACE updateLiveInfo success ignored stale: mode=${mode.templateId}, opEpoch=$opEpoch, current=$coGuestOpEpoch")
                return@onSuccess
            }
            logger.info("COGUEST_TRACE updateLiveInfo success: mode=${mode.templateId}, template=${updatedLiveInfo.seatLayoutTemplateID}, maxSeatCount=${updatedLiveInfo.maxSeatCount}")
            finishEnableCoGuestLink(opEpoch, mode, updatedLiveInfo, presentPanel, false)
        }
        onError { code, desc ->
            if (opEpoch != coGuestOpEpoch) {
                logger.info("COGUEST_TRACE updateLiveInfo error ignored stale: mode=${mode.templateId}, opEpoch=$opEpoch, current=$coGuestOpEpoch, code=$code")
                return@onError
            }
            logger.error(
                "COGUEST_TRACE updateLiveInfo failed: mode=${mode.templateId}, localTemplate=${previousLiveInfo.seatLayoutTemplateID}, roomTemplate=$roomTemplate, maxSeatCount=${previousLiveInfo.maxSeatCount}, code=$code, message=$desc"
            )
            // The room already runs the requested template, so the failure is handled the same way
            // as a success.
            if (currentRoomSeatTemplateId() == mode.templateId) {
                finishEnableCoGuestLink(
                    opEpoch,
                    mode,
                    updatedLiveInfo,
                    presentPanel,
                    false,
                )
                return@onError
            }
            // Rolls back the local flag, the live info and the manager's room state, and resets
            // the applied template id to 0.
            coGuestLinkEnabled = false
            liveInfo = previousLiveInfo
            anchorManager?.updateRoomState(previousLiveInfo)
            appliedCoGuestTemplateId = 0
            LiveCoGuestSessionStore.setActive(
                context,
                previousLiveInfo.liveID,
                false,
                null
            )
            // The invite view is lateinit and may not be set up yet.
            val floatInvite: View? = try {
                layoutAnchorFloatInvite
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            floatInvite?.visibility = View.GONE
            refreshCoGuestFloatStack()
            // Finishes with previousLiveInfo, with no panel and with true as the last argument,
            // unlike the success paths, which pass false.
            finishEnableCoGuestLink(opEpoch, mode, previousLiveInfo, false,
                true)
            ToastUtils.show(baseContext.getString(R.string.coguest_mode_switch_too_fast))
        }
    }
}
