/*
 * Selects pinned items to remove.
 */
package com.callanex.uikit.livekit.common

internal class RemovedItemMatcher(
    private val pinId: String,
    private val userId: String,
    private val normalizedText: String
) : (LivePinnedCommentSync.Item) -> Boolean {
    override fun invoke(item: LivePinnedCommentSync.Item): Boolean {
        // Matches by id, or by same user and text; with an empty userId or text only the id
        // counts.
        return item.id == pinId ||
                (userId.isNotEmpty() && normalizedText.isNotEmpty() &&
                        item.userId == userId && item.text == normalizedText)
    }
}
