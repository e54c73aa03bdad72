/*
 * Suspends while collecting coGuestState.connected, passing each seat list to
 * ConnectedSeatsCollector.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

internal suspend fun AudienceView.observeConnectedSeats() {
    coGuestState.connected.collect(ConnectedSeatsCollector(this))
}
