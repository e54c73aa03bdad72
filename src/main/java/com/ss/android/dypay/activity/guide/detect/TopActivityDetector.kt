package com.ss.android.dypay.activity.guide.detect

import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * 栈顶 Activity 检测器
 *
 * 通过 appTasks 获取栈顶 Activity（仅 Android 6.0 及以上），其所属应用既不在忽略列表中、
 * 也不是本应用时判定为意外页面；未检测到时按间隔轮询，直到达到最大次数。
 *
 * @see TopActivityCheck 单次检测任务
 *
 * @param context 应用的 Context
 * @param ignorePackages 忽略的应用包名，栈顶为这些应用时不判定为意外页面
 * @param maxDetectCount 最多检测次数
 * @param intervalMs 检测间隔（毫秒）
 * @param onResult 检测结果回调
 */
internal class TopActivityDetector(
    internal val context: Context,
    internal val ignorePackages: Set<String>,
    internal val maxDetectCount: Int,
    internal val intervalMs: Long,
    internal val onResult: (Result) -> Unit
) : Cancellable {
    // 检测任务在主线程执行
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * buildResult measures durationMs from this value, so it should be set before the first check
     * runs.
     */
    internal var startTime: Long = 0L
    internal var detectCount = 0
    @Volatile
    internal var cancelled = false

    /**
     * 终止本次检测，并移除 handler 中所有排队的任务
     */
    override fun cancel() {
        // The flag is set before the callbacks are removed, so a check already running stops at
        // its next cancelled test.
        cancelled = true
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * 构建检测结果
         *
         * @param detector 持有检测状态的检测器
         */
        internal fun buildResult(detector: TopActivityDetector, isDetected: Boolean, topActivity: ComponentName?): Result {

            val durationMs = System.currentTimeMillis() - detector.startTime

            // The count includes the check that produced this result, e.g. detectCount 0 gives 1.
            return Result(isDetected, topActivity, detector.detectCount + 1, durationMs)
        }

    }

}
