/*
 * Converts integer codes to the kind of group application, named by who approves it.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import kotlin.jvm.JvmStatic

enum class GroupApplicationType(val value: Int) {
    JOIN_APPROVED_BY_ADMIN(0),
    INVITE_APPROVED_BY_INVITEE(1),
    INVITE_APPROVED_BY_ADMIN(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }
        @JvmStatic
        fun parse(value: Int): GroupApplicationType {
            // Codes outside 0..2, such as -1, default to JOIN_APPROVED_BY_ADMIN.
            return valueMap[value] ?: JOIN_APPROVED_BY_ADMIN
        }
    }
}
