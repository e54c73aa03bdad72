/*
 * Handles the send result of an owner pin request: on failure it drops the pending entry and
 * reports false; on success it arms an 8-second timeout that fails the request if it is still
 * pending.
 */
package com.callanex.uikit.livekit.common

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

internal class SendOwnerRequestCallback(
    private val action: String,
    private val requestId: String,
    private val roomId: String,
    private val callback: (Boolean) -> Unit
) : TUIRoomDefine.SendCustomMessageCallback {
    override fun onError(error: TUICommonDefine.Error, message: String) {
        // Removal happens under stateLock, the same lock the timeout takes.
        synchronized(LivePinnedCommentSync.stateLock) {
            LivePinnedCommentSync.pendingOwnerRequests.remove(requestId)
        }
        LivePinnedCommentSync.LOGGER.error("owner pin request failed action=$action requestId=$requestId error=$error message=$message")
        callback(false)
    }

    override fun onSuccess(message: TUIRoomDefine.RoomCustomMessage) {
        LivePinnedCommentSync.LOGGER.info("owner pin request sent action=$action requestId=$requestId roomId=$roomId")
        // Fails the pending request if no owner result arrives in time.
        val timeout = Runnable {
            // If the entry is already gone, pending is null and the timeout does nothing.
            val pending = synchronized(LivePinnedCommentSync.stateLock) {
                LivePinnedCommentSync.pendingOwnerRequests.remove(requestId)
            }
            pending?.invoke(false)
        }
        LivePinnedCommentSync.mainHandler.postDelayed(timeout, 8000L)
    }
}
