/*
 * Logs the start with the live ID, then suspends while collecting the current live through
 * LiveProductInfoCollector.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import android.util.Log

internal suspend fun AudienceView.observeLiveProductInfo() {
    Log.d("LIVE_PRODUCT", "[start] observer started, waiting for product_info updates, liveID=${liveInfo.liveID}")
    liveListState.currentLive.collect(LiveProductInfoCollector(this))
}
