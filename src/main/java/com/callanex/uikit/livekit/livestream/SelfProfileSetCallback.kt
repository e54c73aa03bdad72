/*
 * Callback for setting the user's own profile before entering the room. It logs the outcome and
 * calls the continuation on both success and error.
 */
package com.callanex.uikit.livekit.livestream

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.callanex.uikit.livekit.common.LiveProfileDiag

internal class SelfProfileSetCallback(
    private val proceed: () -> Unit
) : TUIRoomDefine.ActionCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        LiveProfileDiag.warn("setSelfInfo before entering room failed: $error, $message")
        proceed.invoke()
    }

    override fun onSuccess() {
        // Takes a labeled diagnostic snapshot before continuing.
        LiveProfileDiag.snapshot("after_set_self_info_before_enter_room")
        proceed.invoke()
    }
}
