/*
 * Carries out an admin's pin or unpin request: syncs local pinned state from room metadata, then
 * dispatches on the JSON action, replying with the result under requestId.
 */
package com.callanex.uikit.livekit.common

import org.json.JSONObject

internal class OwnerRequestMetaCallback(
    private val targetRoomId: String,
    private val json: JSONObject,
    private val requestId: String
) : (Map<String, String>) -> Unit {
    override fun invoke(meta: Map<String, String>) {
        // Applying metadata first means pin and unpin act on the room's current pinned list.
        LivePinnedCommentSync.applyFromMeta(meta, targetRoomId)
        // optString gives an empty string for a missing key, so a request without an action falls
        // to the failure branch.
        val action = json.optString("action")
        when (action) {
            "pin" -> {
                val userId = json.optString("userId")
                val userName = json.optString("userName")
                val text = json.optString("text")
                LivePinnedCommentSync.pin(targetRoomId, userId, userName, text,
                    OwnerPinResultCallback(targetRoomId, requestId))
            }

            "unpin" -> {
                val pinId = json.optString("pinId")
                val userId = json.optString("userId")
                val text = json.optString("text")
                LivePinnedCommentSync.unpin(targetRoomId, pinId, userId, text,
                    OwnerUnpinResultCallback(targetRoomId, requestId))
            }

            else -> LivePinnedCommentSync.sendOwnerResult(targetRoomId, requestId, false)
        }
    }
}
