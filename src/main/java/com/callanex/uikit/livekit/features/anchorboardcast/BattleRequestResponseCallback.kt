/*
 * Handles the result of answering a battle request: on success it tells the battle manager that
 * the response went through, and on failure it logs the error and shows a localized message.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.callanex.uikit.livekit.common.ErrorLocalized
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class BattleRequestResponseCallback(private val view: AnchorView) : CompletionHandler {
    override fun onSuccess() {
        view.anchorManager?.battleManager?.onResponseBattle()
    }
    override fun onFailure(code: Int, desc: String) {
        view.logger.error("respondToBattle failed:code:$code,desc:$desc")
        // The raw code is converted to the engine's error enum before it is reported.
        ErrorLocalized.onError(TUICommonDefine.Error.fromInt(code))
    }
}
