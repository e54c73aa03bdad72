/*
 * Converts integer codes to group member roles, whose codes are spaced apart rather than
 * consecutive.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import kotlin.jvm.JvmStatic

enum class GroupMemberRole(val value: Int) {
    ALL(0),
    MEMBER(200),
    ADMIN(300),
    OWNER(400);

    companion object {
        private val valueMap = entries.associateBy { it.value }
        @JvmStatic
        fun parse(value: Int): GroupMemberRole {
            // Only 0, 200, 300 and 400 match, so 100 parses as MEMBER.
            return valueMap[value] ?: MEMBER
        }
    }
}
