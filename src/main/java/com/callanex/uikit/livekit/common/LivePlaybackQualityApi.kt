/*
 * Turns two playback-quality switches into JSON command strings and passes them to the room
 * engine's experimental entry points. enableMultiPlaybackQuality sends an api/params object
 * straight through TUIRoomEngine, while enableSwitchPlaybackQuality wraps one key/value entry in a
 * configs array under setPrivateConfig and sends it through the engine's TRTCCloud. Both methods
 * catch any exception and only log it, so callers get no failure signal.
 */
package com.callanex.uikit.livekit.common

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import org.json.JSONArray
import org.json.JSONObject

object LivePlaybackQualityApi {
    private val logger = LiveKitLogger.getLiveStreamLogger("LivePlaybackQualityApi")

    /**
     * 是否开启多清晰度播放
     */
    fun enableMultiPlaybackQuality(enable: Boolean) {
        try {
            val jsonObject = JSONObject().apply {
                put("api", "enableMultiPlaybackQuality")
                val params = JSONObject().apply {
                    put("enable", enable)
                }
                put("params", params)
            }
            val inputStr = jsonObject.toString()
            // No callback is passed, so the engine's response to this command is not observed
            // here.
            TUIRoomEngine.sharedInstance().callExperimentalAPI(inputStr, null)
            logger.info("enableMultiPlaybackQuality enable:$enable")
        } catch (e: Exception) {
            logger.error("enableMultiPlaybackQuality failed enable:$enable error:${e.message}")
        }
    }

    /**
     * 是否开启观众端切换播放清晰度策略
     */
    fun enableSwitchPlaybackQuality(enable: Boolean) {
        try {
            val secondJsonObject = JSONObject().apply {
                put("key", "Liteav.engine.set.live.qos.audience.strategy.version")
                // The flag is sent as a number, so true becomes 1 and false becomes 0.
                put("value", if (enable) 1 else 0)
            }
            val parentJsonObject  = JSONObject().apply {
                put("configs", JSONArray().put(secondJsonObject))
            }
            val jsonObject = JSONObject().apply {
                put("api", "setPrivateConfig")
                put("params", parentJsonObject)
            }
            val inputStr = jsonObject.toString()
            TUIRoomEngine.sharedInstance().getTRTCCloud().callExperimentalAPI(inputStr)
            logger.info("enableSwitchPlaybackQuality enable:$enable")
        } catch (e: Exception) {
            logger.error("enableSwitchPlaybackQuality failed enable:$enable error:${e.message}")
        }
    }
}
