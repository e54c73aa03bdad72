/*
 * After a successful step, decides whether the guide controller schedules its guide in NORMAL
 * launch mode. A failed step, or a missing controller, scene or settings, does nothing. Other
 * scenes, or a missing detection result, only reset the controller.
 */
package com.ss.android.dypay.activity.contract

class PayFlowStep(private val outer: CashierPresenter) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            val guideController = outer.guideController ?: return
            val scene = guideController.scene ?: return
            if (scene == PayInfoRepository.LaunchMode.NORMAL) {
                val detectionResult = guideController.lastResult ?: run {
                    guideController.reset()

                    return
                }

                val settings = guideController.optSettingsProvider() ?: return

                if (!guideController.shouldShow(settings, scene, detectionResult)) return

                val now = System.currentTimeMillis()
                // When more than 3000 ms have passed since startTime, the guide is dropped.
                if (now - guideController.startTime > 3000L) {
                    guideController.reset()
                } else {
                    var wait = settings.guideOverlayConfig.firstGuideDelayMs

                    if (scene == PayInfoRepository.LaunchMode.H5) {
                        wait = 0
                    }

                    // The remaining delay subtracts the time since lastShowTime. With
                    // firstGuideDelayMs at 1500 and 400 ms elapsed, wait is 1100. With 2000 ms
                    // elapsed, wait is -500, so the last argument is true.
                    wait -= now - guideController.lastShowTime

                    guideController.reset()
                    guideController.scheduleShow(scene, wait, detectionResult, wait <= 0L)
                }
            } else {
                guideController.reset()
            }
        }
    }
}
