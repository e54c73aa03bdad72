/*
 * Maps integer codes 0 to 2 to allow types, and parse falls back to NEED_CONFIRM for any unknown
 * code, such as 7.
 */
package io.trtc.tuikit.atomicxcore.api.login

enum class AllowType(val value: Int) {
    ALLOW_ANY(0),
    NEED_CONFIRM(1),
    DENY_ANY(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): AllowType {
            return valueMap[value] ?: NEED_CONFIRM
        }
    }
}
