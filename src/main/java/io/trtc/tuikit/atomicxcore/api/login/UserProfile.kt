package io.trtc.tuikit.atomicxcore.api.login

/**
 * Profile of the logged-in user. nickname and avatarURL stay null until the profile is loaded.
 */
data class UserProfile(
    var userID: String = "",
    var nickname: String? = null,
    var avatarURL: String? = null,
)
