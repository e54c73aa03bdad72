/*
 * Converts integer codes to who, if anyone, handled a group application.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import kotlin.jvm.JvmStatic

enum class GroupApplicationHandledStatus(val value: Int) {
    UNHANDLED(0),
    BY_OTHER(1),
    BY_MYSELF(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }
        @JvmStatic
        fun parse(value: Int): GroupApplicationHandledStatus {
            // Any code outside 0..2, such as 3, parses as UNHANDLED instead of failing.
            return valueMap[value] ?: UNHANDLED
        }
    }
}
