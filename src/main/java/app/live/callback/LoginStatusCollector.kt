/*
 * Suspending task that collects the login status flow and hands each emitted status to a handler
 * built from the auto-login manager and the login parameters.
 */
package app.live.callback

import app.live.room.AutoLoginManager
import app.live.room.LoginStatusCollector as LoginStatusHandler
import login.SdkLoginParams as LoginParams
import kotlinx.coroutines.CoroutineScope

internal class LoginStatusCollector(private val controller: LoginParams, private val store: AutoLoginManager) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This call suspends for as long as collection runs. Cancelling the calling coroutine
        // stops it.
        controller.loginStore.loginStatus.collect(
            LoginStatusHandler(
                store,
                controller
            )
        )
    }
}
