package com.callanex.uikit.livekit.common

import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession

/**
 * Checks comment text against the room's blocked words before it is pinned, and cleans the text
 * that is pinned.
 */
object LiveBarrageBlockGuard {
    private const val MAX_PIN_LENGTH = 100

    /** True when the text contains one of the blocked words, ignoring case. */
    @JvmStatic
    fun containsBlockedContent(text: String?): Boolean {
        val value = text?.trim().orEmpty()
        if (value.isEmpty()) return false
        return LivePrepareSession.adminState.blockWords.any { word ->
            word.isNotBlank() && value.contains(word.trim(), ignoreCase = true)
        }
    }

    /**
     * Control characters are dropped, runs of whitespace become one space and the text is cut to
     * 100 characters. Null when nothing is left.
     */
    @JvmStatic
    fun sanitizeForPin(text: String?): String? {
        val cleaned = text.orEmpty()
            .filterNot { Character.isISOControl(it) && it != '\n' }
            .replace(Regex("\\s+"), " ")
            .trim()
            .take(MAX_PIN_LENGTH)
        return cleaned.ifEmpty { null }
    }
}
