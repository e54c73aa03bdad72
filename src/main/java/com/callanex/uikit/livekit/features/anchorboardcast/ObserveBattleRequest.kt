/*
 * Relays each received battle request to onReceivedBattleRequestChange, and does nothing when
 * battleState or its request flow is null.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal suspend fun AnchorView.observeBattleRequest() {
    val selfInfo = battleState ?: return
    selfInfo.receivedBattleRequest?.collect {
        onReceivedBattleRequestChange(it)
    }
}
