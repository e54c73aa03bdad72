/*
 * Converts integer codes to the outcome of a handled group application.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import kotlin.jvm.JvmStatic

enum class GroupApplicationHandledResult(val value: Int) {
    REFUSED(0),
    AGREED(1);

    companion object {
        private val valueMap = entries.associateBy { it.value }
        @JvmStatic
        fun parse(value: Int): GroupApplicationHandledResult {
            // Any code other than 0 or 1, such as 7, yields REFUSED rather than null.
            return valueMap[value] ?: REFUSED
        }
    }
}
