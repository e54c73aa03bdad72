package io.trtc.tuikit.atomicxcore.api.call

/**
 * Members of the current call. The state is declared var, so read it through this property each
 * time.
 */
abstract class CallParticipantStore {
    abstract var observerState: CallParticipantState
}
