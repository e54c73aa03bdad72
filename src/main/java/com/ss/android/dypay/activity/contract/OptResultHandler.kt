package com.ss.android.dypay.activity.contract

import com.ss.android.dypay.activity.flow.state.UnexpectedPageDetector

/**
 * 意外页面检测完成后的回调
 *
 * 1. 保存检测结果
 * 2. NORMAL 场景下记录检测上下文
 * 3. 满足展示条件时调度引导 Overlay（H5 场景不延迟）
 * 4. NORMAL 场景首次回调时启动支付流程
 */
internal class OptResultHandler(
    private val manager: CashierPresenter,
    private val scene: PayInfoRepository.LaunchMode,
    private val startTime: Long
) : (UnexpectedPageDetector.DetectionResult) -> Unit {

    /**
     * @param result 意外页面检测结果
     */
    override fun invoke(result: UnexpectedPageDetector.DetectionResult) {
        // The result is stored before any other check, so it is kept even when no listener is set.
        manager.pageInfo = result

        val listener = manager.guideController
        if (listener != null) {
            val launchScene = scene

            val now = System.currentTimeMillis()

            // Only NORMAL launches record the detection context; H5 launches leave earlier values
            // in place.
            if (launchScene == PayInfoRepository.LaunchMode.NORMAL) {
                listener.scene = scene
                listener.lastResult = result
                listener.startTime = startTime
                listener.lastShowTime = now
            }

            val optConfig = listener.optSettingsProvider.invoke()

            if (optConfig != null) {
                val canShow = listener.shouldShow(optConfig, launchScene, result)

                if (canShow) {
                    if (launchScene == PayInfoRepository.LaunchMode.NORMAL) {
                        listener.reset()
                    }

                    val firstGuideDelayMs = optConfig.guideOverlayConfig.firstGuideDelayMs

                    var delay = firstGuideDelayMs

                    // H5 shows at once: a delay of 0 with forceImmediate false makes scheduleShow
                    // call showGuide directly, without detecting again.
                    if (launchScene == PayInfoRepository.LaunchMode.H5) {
                        delay = 0L
                    }

                    listener.scheduleShow(launchScene, delay, result, false)
                }
            }
        }

        // The pay flow starts on the first NORMAL callback only.
        if (scene == PayInfoRepository.LaunchMode.NORMAL && !manager.payFlowStarted) {
            manager.payFlowStarted = true

            manager.fetchConfig(fromCache = true, callback = PayFlowStep(manager))
        }
    }

}
