package app.live.room

import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.Logger
import login.SdkLoginParams

class AutoLoginManager {

    val logger: Logger = LoggerFactory.create(
        "RoomEngineLogin", "file", "AtomicXCore-Live", "RoomEngineLogin"
    )
    private var autoLoginJob: Job? = null

    var loggedInParam: LoginParam? = null

    fun startAutoLogin() {
        logger.info("API: startAutoLogin called")
        // This cast throws if LoginStore.shared is not a LoginStoreImpl.
        val loginStore = LoginStore.shared as LoginStoreImpl
        // The earlier job is cancelled so repeated calls keep just one collector. That collector
        // runs on Main and logs the room engine in and out as the login status changes; it starts
        // at once, so the engine is logged in before the caller goes on.
        autoLoginJob?.cancel()
        autoLoginJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            loginStore.loginState.loginStatus.collect(LoginStatusCollector(this@AutoLoginManager, SdkLoginParams(loginStore.loginState)))
        }
    }

    companion object {
        val instance = AutoLoginManager()
    }
}
