package com.callanex.uikit.livekit.common

import com.callanex.tuikit.common.system.ContextProvider
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareLandscapeRatio
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession
import com.tencent.trtc.TRTCCloud
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import org.json.JSONObject

/**
 * Encoder setup of the anchor's push: the canvas ratio (portrait or a landscape ratio) and the
 * chosen quality give the encoded picture size.
 */
object LiveCanvasLayout {
    private val LOGGER = LiveKitLogger.getCommonLogger("LiveCanvasLayout")

    @JvmStatic
    fun currentRatio(): LivePrepareLandscapeRatio = LivePrepareSession.landscapeRatio

    /**
     * The short side follows the quality (360 / 540 / 720 / 1080) and the long side the ratio,
     * e.g. 720P at 16:9 encodes 1280x720 and ORIGINAL 720x1280.
     */
    @JvmStatic
    fun applyEncoder(ratio: LivePrepareLandscapeRatio, quality: VideoQuality) {
        runCatching { DeviceStore.shared().updateVideoQuality(quality) }
        val shortSide = when (quality) {
            VideoQuality.QUALITY_1080P -> 1080
            VideoQuality.QUALITY_720P -> 720
            VideoQuality.QUALITY_540P -> 540
            VideoQuality.QUALITY_360P -> 360
        }
        val longSide = shortSide * maxOf(ratio.width, ratio.height) / minOf(ratio.width, ratio.height)
        val landscape = ratio.width > ratio.height
        val params = JSONObject()
            .put("streamType", 0)
            .put("videoWidth", if (landscape) longSide else shortSide)
            .put("videoHeight", if (landscape) shortSide else longSide)
            .put("videoFps", 15)
            .put("videoBitrate", shortSide * 5 / 2)
        LOGGER.info("applyEncoder ratio=$ratio quality=$quality params=$params")
        runCatching {
            TRTCCloud.sharedInstance(ContextProvider.getApplicationContext()).callExperimentalAPI(
                JSONObject().put("api", "setVideoEncodeParamEx").put("params", params).toString()
            )
        }.onFailure { LOGGER.warn("applyEncoder failed: ${it.message}") }
    }
}
