package com.ss.android.dypay.activity.flow.state

import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ss.android.dypay.activity.guide.detect.Cancellable
import com.ss.android.dypay.activity.guide.detect.TopActivityCheck
import com.ss.android.dypay.activity.guide.detect.TopActivityDetector
import com.ss.android.dypay.base.config.PageClassifier

/**
 * Watches which page comes up after Douyin is launched. A page of another app that is neither
 * this app nor one of the Douyin apps (a system chooser, a jump confirmation, an app lock ...) is
 * "unexpected"; its type comes from the configured page rules.
 *
 * Three tasks can run: the detection after a launch (pendingTask), a delayed detection before
 * showing the guide (detectTask) and the check that keeps the guide up (guideCheckTask).
 */
class UnexpectedPageDetector(
    val context: Context,
    val ignorePackages: Set<String>,
    val onPageDetected: (DetectionResult) -> Unit,
    val pageConfigProvider: () -> PageClassifier
) {

    data class DetectionResult(
        val isUnexpected: Boolean,
        val component: ComponentName?,
        val unexpectedPageType: String,
        val detectCount: Int,
        val durationMs: Long
    ) {
        val className: String
            get() = component?.className ?: ""
    }

    companion object {
        const val CHECK_INTERVAL_MS = 200L
    }

    val handler = Handler(Looper.getMainLooper())
    var pendingTask: Cancellable? = null
    var detectTask: Cancellable? = null
    var guideCheckTask: Cancellable? = null

    /**
     * Checks the top page now and then every intervalMs, at most maxCount times, until an
     * unexpected or an ignored page is on top; the callback gets the outcome once.
     */
    fun startDetection(maxCount: Int, intervalMs: Long, callback: (DetectionResult) -> Unit): Cancellable {
        val detector = TopActivityDetector(context, ignorePackages, maxCount, intervalMs) { result ->
            val type = if (result.isDetected) {
                pageConfigProvider().classify(result.topComponent?.className).type
            } else {
                ""
            }
            callback(DetectionResult(result.isDetected, result.topComponent, type, result.detectCount, result.durationMs))
        }
        detector.startTime = System.currentTimeMillis()
        detector.handler.post(TopActivityCheck(detector))
        return detector
    }

    /**
     * One detection after delayMs; a newer schedule replaces the older one.
     */
    fun scheduleDetection(delayMs: Long, callback: (DetectionResult) -> Unit) {
        detectTask?.cancel()
        val delayed = DelayedDetection(callback)
        detectTask = delayed
        handler.postDelayed(delayed, delayMs)
    }

    /**
     * The next check of the guide, CHECK_INTERVAL_MS from now.
     */
    fun scheduleGuideCheck(checker: (DetectionResult) -> Unit) {
        guideCheckTask?.cancel()
        val delayed = DelayedDetection(checker)
        guideCheckTask = delayed
        handler.postDelayed(delayed, CHECK_INTERVAL_MS)
    }

    fun cancelGuideCheck() {
        guideCheckTask?.cancel()
        guideCheckTask = null
    }

    /** Cancels every task and drops anything still posted. */
    fun cancelAll() {
        pendingTask?.cancel()
        pendingTask = null
        detectTask?.cancel()
        detectTask = null
        cancelGuideCheck()
        handler.removeCallbacksAndMessages(null)
    }

    private inner class DelayedDetection(private val callback: (DetectionResult) -> Unit) : Runnable, Cancellable {
        private var running: Cancellable? = null
        private var cancelled = false

        override fun run() {
            if (!cancelled) {
                running = startDetection(1, 0L, callback)
            }
        }

        override fun cancel() {
            cancelled = true
            handler.removeCallbacks(this)
            running?.cancel()
        }
    }
}
