/*
 * Maps integer receive-option codes 0 to 4 to constants; parse returns null, rather than a
 * default, for any other code.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

enum class ConversationReceiveOption(val value: Int) {
    RECEIVE(0),
    NOT_RECEIVE(1),
    NOT_NOTIFY(2),
    NOT_NOTIFY_EXCEPT_MENTION(3),
    NOT_RECEIVE_EXCEPT_MENTION(4);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): ConversationReceiveOption? {
            return valueMap[value]
        }
    }
}
