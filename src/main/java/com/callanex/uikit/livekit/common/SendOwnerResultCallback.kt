/*
 * Logs a failed owner-result send with its requestId; a successful send needs no further action,
 * and neither path retries.
 */
package com.callanex.uikit.livekit.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

internal class SendOwnerResultCallback(private val requestId: String) : TUIRoomDefine.SendCustomMessageCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        LivePinnedCommentSync.LOGGER.warn("owner pin result failed requestId=$requestId error=$error message=$message")
    }

    override fun onSuccess(message: TUIRoomDefine.RoomCustomMessage) {}
}
