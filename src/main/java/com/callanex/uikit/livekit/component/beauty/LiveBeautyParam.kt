package com.callanex.uikit.livekit.component.beauty

import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import org.json.JSONObject

/**
 * The anchor's beauty levels as saved with the room settings: {"smooth":..,"whiteness":..,"ruddy":..},
 * each 0..9.
 */
object LiveBeautyParam {

    /** Applies saved levels to the camera; keys that are missing keep their current level. */
    @JvmStatic
    fun apply(json: String?) {
        val param = json?.takeIf { it.isNotBlank() }?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return
        val store = runCatching { BaseBeautyStore.shared() }.getOrNull() ?: return
        if (param.has("smooth")) store.setSmoothLevel(level(param.optDouble("smooth")))
        if (param.has("whiteness")) store.setWhitenessLevel(level(param.optDouble("whiteness")))
        if (param.has("ruddy")) store.setRuddyLevel(level(param.optDouble("ruddy")))
    }

    /** The current levels; "{}" when the beauty store is not available. */
    @JvmStatic
    fun encode(): String {
        val state = runCatching { BaseBeautyStore.shared().baseBeautyState }.getOrNull() ?: return "{}"
        return JSONObject()
            .put("smooth", state.smoothLevel.value.toDouble())
            .put("whiteness", state.whitenessLevel.value.toDouble())
            .put("ruddy", state.ruddyLevel.value.toDouble())
            .toString()
    }

    private fun level(value: Double): Float = if (value.isNaN()) 0f else value.toFloat().coerceIn(0f, 9f)
}
