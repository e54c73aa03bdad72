/*
 * Maps integer codes 0 to 2 to genders, and parse returns UNKNOWN for any unmatched code, such as
 * -1.
 */
package io.trtc.tuikit.atomicxcore.api.login

enum class Gender(val value: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): Gender {
            return valueMap[value] ?: UNKNOWN
        }
    }
}
