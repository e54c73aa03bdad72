package com.ss.android.dypay.activity.flow.state

/**
 * Result of the detection after a launch: an unexpected page is first handed to the detector's
 * page listener, then every result goes on to the next handler.
 */
class UnexpectedPageReporter(
    private val detector: UnexpectedPageDetector,
    private val next: (UnexpectedPageDetector.DetectionResult) -> Unit
) : (UnexpectedPageDetector.DetectionResult) -> Unit {
    override fun invoke(result: UnexpectedPageDetector.DetectionResult) {
        if (result.isUnexpected) {
            detector.onPageDetected(result)
        }
        next(result)
    }
}
