/*
 * Supplies a function that configures a CompletionHandlerBuilder's success callback with an
 * EnsureAudienceLinkSuccess built from the LiveInfo captured at construction.
 */
package com.callanex.uikit.livekit.voiceroom.view.bottommenu

import com.callanex.uikit.livekit.common.CompletionHandlerBuilder
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo

internal class EnsureAudienceLinkCompletion(private val liveInfo: LiveInfo) :
    (CompletionHandlerBuilder) -> Unit {
    override fun invoke(completionHandler: CompletionHandlerBuilder) {
        // Each invocation passes a new EnsureAudienceLinkSuccess, but every one holds the same
        // LiveInfo instance.
        completionHandler.onSuccess(EnsureAudienceLinkSuccess(liveInfo))
    }
}
