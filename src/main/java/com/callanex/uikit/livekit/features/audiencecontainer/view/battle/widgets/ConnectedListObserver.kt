/*
 * Suspends while collecting the co-host connected flow and notifies the view of each new connected
 * list.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

class ConnectedListObserver(private val view: BattleInfoView) {
    suspend fun observe() {
        val coHostState = view.audienceManager.coHostState
        coHostState.connected.collect(ConnectedListCollector(view))
    }
}
