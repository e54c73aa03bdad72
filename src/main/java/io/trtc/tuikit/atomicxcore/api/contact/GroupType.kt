/*
 * Maps group type strings to constants; parse does a case-sensitive lookup and falls back to WORK
 * for any unknown string.
 */
package io.trtc.tuikit.atomicxcore.api.contact

enum class GroupType(val value: String) {
    WORK("Work"),
    PUBLIC("Public"),
    MEETING("Meeting"),
    AVCHATROOM("AVChatRoom"),
    COMMUNITY("Community");

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: String): GroupType {
            return valueMap[value] ?: WORK
        }
    }
}
