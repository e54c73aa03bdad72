/*
 * Performs one poll of the top activity for TopActivityDetector and shares that detector's
 * detectCount and cancelled flag. An ignored package ends detection as not detected, and any other
 * foreign package ends it as detected. Otherwise the count rises and a fresh check is posted after
 * intervalMs until maxDetectCount is reached.
 */
package com.ss.android.dypay.activity.guide.detect

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Build

/**
 * 单次检测任务，未得出结果时按间隔继续轮询
 */
internal class TopActivityCheck(internal val detector: TopActivityDetector) : Runnable {

    override fun run() {
        if (detector.cancelled) return
        val topActivity = detectTopActivity()
        val topPackage = topActivity?.packageName

        // A null or empty package, or this app's own package, matches neither case and keeps
        // polling.
        val isExcluded = topPackage?.isNotEmpty() == true && detector.ignorePackages.contains(topPackage)
        val isUnexpected = topPackage?.isNotEmpty() == true && topPackage != detector.context.packageName && !isExcluded

        if (isExcluded) {
            detector.onResult(TopActivityDetector.buildResult(detector, false, topActivity))
            return
        }

        if (isUnexpected) {
            detector.onResult(TopActivityDetector.buildResult(detector, true, topActivity))
            return
        }

        if (detector.cancelled) return

        // With maxDetectCount 3, the third fruitless run raises the count to 3 and reports not
        // detected instead of posting again.
        detector.detectCount++
        if (detector.detectCount < detector.maxDetectCount) {
            if (!detector.cancelled) {
                detector.handler.postDelayed(TopActivityCheck(detector), detector.intervalMs)
            }
        } else {
            detector.onResult(TopActivityDetector.buildResult(detector, false, topActivity))
        }
    }

    /**
     * 获取当前任务栈顶部的 Activity
     *
     * @return 栈顶 Activity，低于 Android 6.0 或获取失败时返回 null
     */
    private fun detectTopActivity(): ComponentName? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val am = detector.context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                am?.appTasks
                    ?.firstOrNull { it.taskInfo.topActivity != null }
                    ?.taskInfo?.topActivity
            } catch (e: Exception) {
                null
            }
        } else {
            // Below Android 6.0 this is always null, so polling runs to the limit.
            null
        }
    }

}
