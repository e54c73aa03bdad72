/*
 * Converts integer codes to the option controlling how users join a group.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import kotlin.jvm.JvmStatic

enum class GroupJoinOption(val value: Int) {
    FORBID(0),
    AUTH(1),
    ANY(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }
        @JvmStatic
        fun parse(value: Int): GroupJoinOption {
            // Unrecognised codes, such as 5, fall back to ANY, not FORBID.
            return valueMap[value] ?: ANY
        }
    }
}
