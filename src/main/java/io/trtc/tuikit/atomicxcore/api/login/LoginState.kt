package io.trtc.tuikit.atomicxcore.api.login

import kotlinx.coroutines.flow.StateFlow

/**
 * loginUserInfo is null while nobody is logged in.
 */
data class LoginState(
    val loginUserInfo: StateFlow<UserProfile?>,
    val loginStatus: StateFlow<LoginStatus>,
)
