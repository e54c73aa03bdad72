package com.ss.android.dypay.activity.contract

/**
 * After a successful step, schedules the guide overlay for NORMAL launches. A failure does
 * nothing.
 */
class PayFlowStep(private val outer: CashierPresenter) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            val listener = outer.guideController ?: return
            val scene = listener.scene ?: return
            if (scene == PayInfoRepository.LaunchMode.NORMAL) {
                val webStatus = listener.lastResult ?: run {
                    listener.reset()

                    return
                }

                val settings = listener.optSettingsProvider() ?: return

                if (!listener.shouldShow(settings, scene, webStatus)) return

                val now = System.currentTimeMillis()
                // When more than 3000 ms have passed since startTime, the overlay is dropped.
                if (now - listener.startTime > 3000L) {
                    listener.reset()
                } else {
                    var wait = settings.guideOverlayConfig.firstGuideDelayMs

                    if (scene == PayInfoRepository.LaunchMode.H5) {
                        wait = 0
                    }

                    // Time since the last show counts against the delay. For example, a delay of
                    // 1000 with 400 elapsed leaves 600. A result of zero or less shows at once.
                    wait -= now - listener.lastShowTime

                    listener.reset()
                    listener.scheduleShow(scene, wait, webStatus, wait <= 0L)
                }
            } else {
                listener.reset()
            }
        }
    }
}
