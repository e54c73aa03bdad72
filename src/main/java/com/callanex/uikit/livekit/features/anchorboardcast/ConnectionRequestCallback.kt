/*
 * Completion handler for accepting a host connection. When the extension info matches the view's
 * PK connection value, a successful accept goes on to start a battle with the inviter.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import android.text.TextUtils
import com.callanex.uikit.livekit.common.ErrorLocalized
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class ConnectionRequestCallback(
    private val extensionInfo: String,
    private val view: AnchorView,
    private val inviterUserId: String
) : CompletionHandler {
    override fun onSuccess() {
        if (TextUtils.equals(extensionInfo, view.PK_CONNECTION_EXTENSION)) {
            view.startBattleAfterConnection(inviterUserId)
        }
    }

    override fun onFailure(code: Int, desc: String) {
        view.logger.error("acceptHostConnection failed:code:$code,desc:$desc")
        // A failure is only logged and reported, and no battle starts.
        ErrorLocalized.onError(code)
    }
}
