package io.trtc.tuikit.atomicxcore.api.contact

enum class FriendApplicationType(val value: Int) {
    /// Friend application received by the current user
    RECEIVED(1),

    /// Friend application sent by the current user
    SENT(2),

    /// Both received and sent friend applications
    BOTH(3);

    companion object {
        private val valueMap: Map<Int, FriendApplicationType> = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): FriendApplicationType {
            // Any unknown code, such as 0 or 4, falls back to RECEIVED instead of throwing.
            return valueMap[value] ?: FriendApplicationType.RECEIVED
        }
    }
}
