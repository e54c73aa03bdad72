/*
 * Keeps two flows, the logged-in profile and the login status, in step with TUILogin. Each read of
 * loginState or of the user ID calls sync first, and so do TUICore's login and logout success
 * events, so the flows match TUILogin even when no event has arrived. One shared instance is built
 * lazily.
 */
package io.trtc.tuikit.atomicxcore.impl.login

import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import io.trtc.tuikit.atomicxcore.api.login.LoginState
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Mirrors the TUILogin session: the flows are refreshed from it each time loginState or the user
 * id is read, and on TUILogin's login and logout events.
 */
class LoginStoreImpl internal constructor() : LoginStore() {
    private val loginUserInfo = MutableStateFlow<UserProfile?>(null)
    private val loginStatus = MutableStateFlow(LoginStatus.UNLOGIN)
    private val state = LoginState(loginUserInfo, loginStatus)

    init {
        val onLoginChange = ITUINotification { _, _, _ -> sync() }
        // Both subscriptions share one callback, and it ignores which event fired, because sync
        // reads the whole state again.
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGIN_SUCCESS, onLoginChange)
        TUICore.registerEvent(TUILogin.EVENT_LOGIN_STATE_CHANGED, TUILogin.EVENT_SUB_KEY_USER_LOGOUT_SUCCESS, onLoginChange)
    }

    override val loginState: LoginState
        get() {
            sync()
            return state
        }

    /**
     * ID of the logged-in user, or "" while nobody is logged in.
     */
    val e: String
        get() {
            sync()
            return loginUserInfo.value?.userID ?: ""
        }

    private fun sync() {
        val userId = TUILogin.getUserId()
        // Being logged in without a user ID counts as logged out, so a null or empty ID clears the
        // profile and sets UNLOGIN.
        if (!TUILogin.isUserLogined() || userId.isNullOrEmpty()) {
            loginUserInfo.value = null
            loginStatus.value = LoginStatus.UNLOGIN
            return
        }
        val profile = UserProfile(userId, TUILogin.getNickName(), TUILogin.getFaceUrl())
        // The profile is only replaced when it differs by value. Repeat syncs with the same user
        // ID, nickname and face URL keep the existing object.
        if (loginUserInfo.value != profile) {
            loginUserInfo.value = profile
        }
        loginStatus.value = LoginStatus.LOGINED
    }

    companion object {
        @JvmStatic
        val instance: LoginStoreImpl by lazy { LoginStoreImpl() }
    }
}
