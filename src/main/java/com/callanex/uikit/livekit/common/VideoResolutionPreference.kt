/*
 * Loads the stored quality from the app's SharedPreferences once and keeps it in a volatile cache.
 * Each change is written back before listeners hear it. DeviceStore learns the quality only when
 * applyToPreviewDevice is called. Labels and icons map the four qualities onto three tiers, with
 * 540P shown as 720P.
 */
package com.callanex.uikit.livekit.common

import android.content.Context
import com.callanex.tuikit.common.system.ContextProvider
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The anchor's chosen push resolution, kept across lives. Listeners hear every change.
 */
object VideoResolutionPreference {
    private const val PREFS_NAME = "livekit_video_resolution"
    private const val KEY_QUALITY = "quality"

    /**
     * A copy-on-write list lets set iterate while a listener adds or removes itself. addIfAbsent
     * keeps one entry per listener instance.
     */
    private val listeners = CopyOnWriteArrayList<(VideoQuality) -> Unit>()

    @Volatile
    private var cached: VideoQuality? = null

    /** The chosen quality; 720P until the anchor picks one. */
    @JvmStatic
    fun get(): VideoQuality {
        cached?.let { return it }
        val stored = prefs()?.getString(KEY_QUALITY, null)
        // A missing or unknown stored name falls back to 720P. The fallback is cached but not
        // written to prefs.
        val quality = VideoQuality.values().firstOrNull { it.name == stored } ?: VideoQuality.QUALITY_720P
        cached = quality
        return quality
    }

    @JvmStatic
    fun set(quality: VideoQuality) {
        // Setting the cached value again writes nothing and notifies no one.
        if (cached == quality) return
        cached = quality
        // apply() writes asynchronously. If prefs() is null, the change lives only in the cache.
        prefs()?.edit()?.putString(KEY_QUALITY, quality.name)?.apply()
        // Each listener runs inside its own runCatching, so one that throws does not stop the
        // rest. Listeners run on the caller's thread.
        listeners.forEach { runCatching { it(quality) } }
    }

    /** Pushes the chosen quality to the camera. */
    @JvmStatic
    fun applyToPreviewDevice() {
        // Any exception from DeviceStore is swallowed.
        runCatching { DeviceStore.shared().updateVideoQuality(get()) }
    }

    @JvmStatic
    fun labelRes(quality: VideoQuality = get()): Int = when (quality) {
        VideoQuality.QUALITY_1080P -> R.string.common_video_resolution_1080p
        // 540P shares the 720P label, and moreIconRes below gives it the same HD icon.
        VideoQuality.QUALITY_720P, VideoQuality.QUALITY_540P -> R.string.common_video_resolution_720p
        VideoQuality.QUALITY_360P -> R.string.common_video_resolution_360p
    }

    /** Icon of the definition entry in the living more-functions sheet. */
    @JvmStatic
    fun moreIconRes(quality: VideoQuality = get()): Int = when (quality) {
        VideoQuality.QUALITY_1080P -> R.drawable.livekit_ic_definition_uhd
        VideoQuality.QUALITY_720P, VideoQuality.QUALITY_540P -> R.drawable.livekit_ic_definition_hd
        VideoQuality.QUALITY_360P -> R.drawable.livekit_ic_definition_sd
    }

    @JvmStatic
    fun addListener(listener: (VideoQuality) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: (VideoQuality) -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Returns null when the application context cannot be had, and callers then skip storage.
     */
    private fun prefs() = runCatching {
        ContextProvider.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }.getOrNull()
}
