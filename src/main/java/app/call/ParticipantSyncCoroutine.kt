package app.call

import io.trtc.tuikit.atomicxcore.api.login.LoginStore

/**
 * Keeps the self participant in step with the logged-in user's profile until the calling
 * coroutine is cancelled.
 */
suspend fun ParticipantSyncCoroutine(store: CallParticipantManager) {
    LoginStore.shared.loginState.loginUserInfo.collect(SelfProfileCollector(store))
}
