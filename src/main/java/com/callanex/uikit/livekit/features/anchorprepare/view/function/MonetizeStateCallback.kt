/*
 * Receiving a monetize state, it stores it in LivePrepareSession, then calls
 * LiveRoomSettingBridge.scheduleSavePre.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

internal object MonetizeStateCallback : (LivePrepareMonetizeState) -> Unit {
    override fun invoke(monetizeState: LivePrepareMonetizeState) {
        LivePrepareSession.setMonetizeState(monetizeState)
        LiveRoomSettingBridge.scheduleSavePre()
    }
}
