/*
 * Reacts to one unexpected-page detection in three steps. The result is saved on the presenter,
 * then the overlay decision runs against the current opt settings if a guide controller exists,
 * and finally the pay flow may start. The presenter's payFlowStarted flag is shared across
 * callbacks, so the cached config fetch with PayFlowStep runs at most once while that flag stays
 * true.
 */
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
        // The result is stored before any other check, so it is kept even without a guideController.
        manager.pageInfo = result

        val guideController = manager.guideController
        if (guideController != null) {
            val launchScene = scene

            val now = System.currentTimeMillis()

            if (launchScene == PayInfoRepository.LaunchMode.NORMAL) {
                guideController.scene = scene
                guideController.lastResult = result
                guideController.startTime = startTime
                guideController.lastShowTime = now
            }

            // A null config skips the overlay entirely but does not block the pay-flow start
            // below.
            val optConfig = guideController.optSettingsProvider.invoke()

            if (optConfig != null) {
                val canShow = guideController.shouldShow(optConfig, launchScene, result)

                if (canShow) {
                    if (launchScene == PayInfoRepository.LaunchMode.NORMAL) {
                        guideController.reset()
                    }

                    val firstGuideDelayMs = optConfig.guideOverlayConfig.firstGuideDelayMs

                    var delay = firstGuideDelayMs

                    // With forceImmediate false, a zero delay makes scheduleShow show at once with
                    // this result; a NORMAL delay of, say, 500 ms instead re-detects after 500 ms.
                    if (launchScene == PayInfoRepository.LaunchMode.H5) {
                        delay = 0L
                    }

                    guideController.scheduleShow(launchScene, delay, result, false)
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
