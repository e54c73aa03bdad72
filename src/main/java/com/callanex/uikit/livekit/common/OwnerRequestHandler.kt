/*
 * Checks that a pin request comes from an admin, then reads room metadata and hands the request to
 * OwnerRequestMetaCallback; non-admins get an immediate failure result.
 */
package com.callanex.uikit.livekit.common

import org.json.JSONObject

internal class OwnerRequestHandler(
    private val requesterId: String,
    private val requestId: String,
    private val targetRoomId: String,
    private val json: JSONObject
) : () -> Unit {
    override fun invoke() {
        if (!LiveRoomSelfRole.isAdminUser(requesterId)) {
            LivePinnedCommentSync.LOGGER.warn("reject pin request from non-admin userId=$requesterId requestId=$requestId")
            LivePinnedCommentSync.sendOwnerResult(targetRoomId, requestId, false)
            return
        }
        // Metadata is read only after the admin check passes, so rejected requests never touch it.
        LiveRoomMeta.read(OwnerRequestMetaCallback(targetRoomId, json, requestId))
    }
}
