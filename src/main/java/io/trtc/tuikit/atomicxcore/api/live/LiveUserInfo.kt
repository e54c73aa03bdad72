/*
 * Identity and display data of a live participant, all empty by default.
 */
package io.trtc.tuikit.atomicxcore.api.live

data class LiveUserInfo(
    var userID: String = "",
    var userName: String = "",
    var avatarURL: String = "",
)
