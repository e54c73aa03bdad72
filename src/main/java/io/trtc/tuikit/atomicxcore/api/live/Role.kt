/*
 * Role of a seat user: the live owner or a general user.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class Role {
    OWNER,
    GENERAL_USER
}
