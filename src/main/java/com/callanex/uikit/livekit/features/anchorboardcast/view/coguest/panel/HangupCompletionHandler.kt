/*
 * Completion callback that does nothing on success and, on failure, logs the code and description
 * as a disconnectUser failure, converts the code with TUICommonDefine.Error.fromInt and reports it
 * through ErrorLocalized.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.callanex.uikit.livekit.common.ErrorLocalized
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class HangupCompletionHandler : CompletionHandler {
    override fun onSuccess() {
    }

    override fun onFailure(code: Int, desc: String) {
        AnchorManagerDialog.LOGGER.error("disconnectUser failed:" + "code:" + code + ",desc:" + desc)
        val error = TUICommonDefine.Error.fromInt(code)
        ErrorLocalized.onError(error)
    }
}
