/*
 * Maps codes 1 and 3 to login states, and parse treats every other code, including 0 and 2, as
 * UNLOGIN.
 */
package io.trtc.tuikit.atomicxcore.api.login

enum class LoginStatus(val value: Int) {
    UNLOGIN(3),
    LOGINED(1);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): LoginStatus {
            return valueMap[value] ?: UNLOGIN
        }
    }
}
