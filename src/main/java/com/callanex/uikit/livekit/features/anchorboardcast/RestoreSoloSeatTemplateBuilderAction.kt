/*
 * Builds the success and error handlers for restoring the solo seat template, including retries.
 * Each handler first compares its captured epoch with the view's soloRestoreEpoch and does nothing
 * if they differ, so results from a superseded restore are dropped. Every path except a scheduled
 * retry ends in finishSoloRestore.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import com.callanex.uikit.livekit.common.CompletionHandlerBuilder
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

internal class RestoreSoloSeatTemplateBuilderAction(
    private val epoch: Int,
    private val view: AnchorView,
    private val info: LiveInfo,
    private val attempt: Int,
) : (CompletionHandlerBuilder) -> Unit {

    override fun invoke(builder: CompletionHandlerBuilder) {
        builder.onSuccess {
            if (epoch != view.soloRestoreEpoch) return@onSuccess
            view.logger.info("COGUEST_TRACE restoreSoloSeatTemplate success: template=${info.seatLayoutTemplateID}")
            view.finishSoloRestore()
        }
        builder.onError { code, desc ->
            if (epoch != view.soloRestoreEpoch) return@onError
            // An already-applied error, or a room that already reports template 600, counts as
            // success.
            if (view.isAlreadyAppliedSeatError(code, desc)
                || view.currentRoomSeatTemplateId() == 600
            ) {
                view.logger.info("COGUEST_TRACE restoreSoloSeatTemplate already applied: code=$code, desc=$desc")
                view.finishSoloRestore()
            } else if (attempt < 2) {
                view.logger.error(
                    "COGUEST_TRACE restoreSoloSeatTemplate failed: attempt=$attempt, code=$code, desc=$desc"
                )
                view.postDelayed({
                    // The epoch is checked again because it may change during the delay.
                    if (epoch != view.soloRestoreEpoch) return@postDelayed
                    view.restoreSoloSeatTemplate(info, attempt + 1, epoch)
                }, 1200L)
            } else {
                view.logger.error(
                    "COGUEST_TRACE restoreSoloSeatTemplate failed: attempt=$attempt, code=$code, desc=$desc"
                )
                // After the last attempt fails, co-guest linking is disabled.
                view.coGuestLinkEnabled = false
                view.finishSoloRestore()
            }
        }
    }
}
