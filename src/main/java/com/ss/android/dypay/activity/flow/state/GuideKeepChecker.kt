package com.ss.android.dypay.activity.flow.state

/**
 * Keeps the guide up while the unexpected page stays: the top page is checked again every 200 ms
 * while shouldKeep holds; once it no longer does, onGone runs.
 */
class GuideKeepChecker(
    private val detector: UnexpectedPageDetector,
    private val shouldKeep: (UnexpectedPageDetector.DetectionResult) -> Boolean,
    private val onGone: () -> Unit
) : (UnexpectedPageDetector.DetectionResult) -> Unit {
    override fun invoke(result: UnexpectedPageDetector.DetectionResult) {
        if (shouldKeep(result)) {
            detector.scheduleGuideCheck(this)
        } else {
            onGone()
        }
    }
}
