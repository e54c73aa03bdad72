package com.callanex.uikit.livekit.voiceroom.view.seatmanager

import com.callanex.uikit.livekit.common.CompletionHandlerBuilder

// Completion handler for the invite button: only an error callback is attached.
internal object InviteButtonClickedErrorHandler : (CompletionHandlerBuilder) -> Unit {

    /**
     * The builder is the lambda's receiver, so it arrives as this parameter.
     */
    override fun invoke(builder: CompletionHandlerBuilder) {
        builder.apply {
            onError(onInviteErrorCallback)
        }
    }
}
