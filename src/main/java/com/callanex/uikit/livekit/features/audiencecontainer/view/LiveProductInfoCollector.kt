package com.callanex.uikit.livekit.features.audiencecontainer.view

import android.util.Log
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Reads the product the anchor is explaining from the live's "product_info" metadata and shows or
 * hides the product card. Other lives' data is ignored.
 */
internal class LiveProductInfoCollector(
    private val view: AudienceView,
) : FlowCollector<LiveInfo> {
    private var lastRaw: String? = null

    override suspend fun emit(value: LiveInfo) {
        if (value.liveID != view.liveInfo.liveID) return
        val raw = value.metaData[PRODUCT_META_KEY]
        if (raw == lastRaw) return
        lastRaw = raw
        val product = raw?.takeIf { it.isNotBlank() }
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
            ?.optJSONObject("currentProduct")
        Log.d("LIVE_PRODUCT", "[update] liveID=${value.liveID}, hasCurrent=${product != null}")
        view.showCurrentProduct(product)
    }

    private companion object {
        const val PRODUCT_META_KEY = "product_info"
    }
}
