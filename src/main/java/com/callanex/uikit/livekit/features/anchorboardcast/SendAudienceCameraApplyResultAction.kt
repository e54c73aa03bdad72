/*
 * Reports the outcome of remotely unlocking an audience member's camera. It records a trace entry
 * and a log line, then sends the apply-result message to that audience member.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import com.callanex.uikit.livekit.common.LiveTrace

internal class SendAudienceCameraApplyResultAction(
    private val roomId: String,
    private val requestId: String,
    private val audienceUserId: String,
    private val view: AnchorView
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        // Both branches send an approved result. A failed unlock is traced as a warning with
        // fallback=allow and logged as an error, but the request is not rejected.
        if (result) {
            LiveTrace.info(
                "coguest.camera_remote_unlock", roomId, requestId, "target=$audienceUserId unlocked=true"
            )
            view.logger.info(
                "live-room camera remote unlock success, userId=$audienceUserId, requestId=$requestId"
            )
            view.sendAudienceCameraApplyResultMessage(audienceUserId, requestId, true)
        } else {
            LiveTrace.warn(
                "coguest.camera_remote_unlock", roomId, requestId, "target=$audienceUserId unlocked=false fallback=allow"
            )
            view.logger.error(
                "live-room camera remote unlock failed, userId=$audienceUserId, requestId=$requestId"
            )
            view.sendAudienceCameraApplyResultMessage(audienceUserId, requestId, true)
        }
    }
}
