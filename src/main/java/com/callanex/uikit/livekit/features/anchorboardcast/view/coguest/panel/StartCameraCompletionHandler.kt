/*
 * Completion callback for starting the camera: success is only logged, while failure logs the code
 * and description, converts the code with TUICommonDefine.Error.fromInt and reports the resulting
 * error through ErrorLocalized.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.callanex.uikit.livekit.common.ErrorLocalized
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

class StartCameraCompletionHandler : CompletionHandler {
    override fun onSuccess() {
        AnchorManagerDialog.LOGGER.info("startCamera success")
    }

    override fun onFailure(code: Int, desc: String) {
        AnchorManagerDialog.LOGGER.error("startCamera failed:" + "code:" + code + ",desc:" + desc)
        val error = TUICommonDefine.Error.fromInt(code)
        ErrorLocalized.onError(error)
    }
}
