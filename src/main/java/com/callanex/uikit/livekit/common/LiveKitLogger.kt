package com.callanex.uikit.livekit.common

import android.util.Log
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Logcat logger of the live UI kit. Each part of the kit logs under its own tag, e.g.
 * "LiveKit-Features-LiveVirtualBackground".
 */
class LiveKitLogger private constructor(private val tag: String) {

    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun info(message: String) {
        Log.i(tag, message)
    }

    fun warn(message: String) {
        Log.w(tag, message)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }

    /** A store callback that logs a failed action here and shows the error's text. */
    fun reportErrors(action: String) = object : CompletionHandler {
        override fun onSuccess() {}

        override fun onFailure(code: Int, desc: String) {
            error("$action failed code=$code desc=$desc")
            ErrorLocalized.onError(code)
        }
    }

    companion object {
        @JvmStatic
        fun getCommonLogger(name: String) = LiveKitLogger("LiveKit-Common-$name")

        @JvmStatic
        fun getComponentLogger(name: String) = LiveKitLogger("LiveKit-Component-$name")

        @JvmStatic
        fun getFeaturesLogger(name: String) = LiveKitLogger("LiveKit-Features-$name")

        @JvmStatic
        fun getLiveStreamLogger(name: String) = LiveKitLogger("LiveKit-LiveStream-$name")
    }
}
