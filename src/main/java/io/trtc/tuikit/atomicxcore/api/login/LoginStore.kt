package io.trtc.tuikit.atomicxcore.api.login

import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl

/**
 * Login state of the current user. Callers read it through shared.
 */
abstract class LoginStore {
    abstract val loginState: LoginState

    companion object {
        @JvmStatic
        val shared: LoginStore
            get() = LoginStoreImpl.instance
    }
}
