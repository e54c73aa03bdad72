/*
 * Reports an unpin outcome back to the requester as an owner result for requestId.
 */
package com.callanex.uikit.livekit.common

internal class OwnerUnpinResultCallback(
    private val targetRoomId: String,
    private val requestId: String
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        LivePinnedCommentSync.sendOwnerResult(targetRoomId, requestId, ok)
    }
}
