/*
 * Mirrors changes of the login status flow onto the room engine. On LOGINED it logs the engine in
 * with the collector's SDK parameters unless the store's loggedInParam already holds the same app
 * ID, user ID and user sig; on UNLOGIN it logs the engine out when an engine login is recorded.
 * Results go to the success and failure actions wrapped in ActionCallbackAdapter, and other
 * statuses are ignored.
 */
package app.live.room

import app.live.callback.LoginRoomEngineFailedAction
import app.live.callback.LoginRoomEngineSuccessAction
import app.live.callback.LogoutFailureLogger
import app.live.callback.LogoutRoomEngineSuccessAction
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import kotlinx.coroutines.flow.FlowCollector
import listeners.ActionCallbackAdapter
import login.SdkLoginParams

class LoginStatusCollector(
    private val store: AutoLoginManager,
    private val loginParams: SdkLoginParams
) : FlowCollector<LoginStatus> {
    override suspend fun emit(value: LoginStatus) {
        store.logger.info("Listener: loginStatus changed to $value")
        when (value) {
            LoginStatus.LOGINED -> {
                val currentLoggedInParam = store.loggedInParam
                val sdkAppId = loginParams.sdkAppID
                val loginParams = loginParams
                val userId = loginParams.userId
                val userSig = loginParams.userSig
                val context = loginParams.context
                // Skip the room engine login when it is already logged in with the same credentials
                if (currentLoggedInParam == null || currentLoggedInParam.sdkAppId != sdkAppId || currentLoggedInParam.userId != userId || currentLoggedInParam.userSig != userSig) {
                    store.logger.info("API: login room engine with userId=${userId}")
                    TUIRoomEngine.login(
                        context, sdkAppId, userId, userSig,
                        ActionCallbackAdapter(
                            success = LoginRoomEngineSuccessAction(store, sdkAppId, userId, userSig, context),
                            error = LoginRoomEngineFailedAction(store)
                        )
                    )
                }
            }

            LoginStatus.UNLOGIN -> {
                // A null loggedInParam means there is no engine session to log out of.
                if (store.loggedInParam != null) {
                    store.logger.info("API: logout room engine")
                    TUIRoomEngine.logout(
                        ActionCallbackAdapter(
                            success = LogoutRoomEngineSuccessAction(store),
                            error = LogoutFailureLogger(store)
                        )
                    )
                    // Cleared right after the asynchronous logout call is issued, not in its
                    // callback, so a second UNLOGIN emitted before logout completes does not log
                    // out again.
                    store.loggedInParam = null
                }
            }

            else -> {}
        }
    }
}
