/*
 * Decides whether to show a guide overlay for an unexpected page and drives its lifetime.
 * scheduleShow either shows at once or has UnexpectedPageDetector re-detect after a delay.
 * showGuide then re-checks the activity, launch success, config and shouldShow before applying a
 * once-per-flow rule and a stored interval keyed by device id and tag. A shown guide marks its tag
 * in GuideOverlayManager's shownScenesInCurrentFlow, stores a SharedPreferences timestamp, posts
 * an 8-second dismiss and starts a keep-check that calls dismissGuide when the page is gone.
 * release and dismissGuide undo this shared state on the manager and detector.
 */
package com.ss.android.dypay.activity.flow.state

import android.app.Activity
import android.content.Context
import com.ss.android.dypay.activity.contract.PayInfoRepository
import com.ss.android.dypay.base.DeviceInfo
import com.ss.android.dypay.base.config.OptSettingsConfig
import com.ss.android.dypay.base.event.EventReporter
import org.json.JSONObject

/**
 * 引导 Overlay 调度控制器
 *
 * 根据意外页面检测结果判断是否展示引导 Overlay，可延迟调度展示；
 * 展示后持续检测意外页面，页面消失时收起引导。
 *
 * @param activity 当前 Activity
 * @param unexpectedPageDetector [UnexpectedPageDetector] 实例（用于调度检测与取消）
 * @param guideOverlayManager [GuideOverlayManager] 实例（用于实际展示与收起）
 */
class GuideOverlayController(internal val activity: Activity, internal val unexpectedPageDetector: UnexpectedPageDetector, internal val guideOverlayManager: GuideOverlayManager, internal val optSettingsProvider: () -> OptSettingsConfig?, internal val isDyStartSuccess: () -> Boolean, internal val isSignProduct: () -> Boolean) {

    /**
     * Detection context that OptResultHandler writes for NORMAL launches only; reset sets it back
     * to null and zero.
     */
    internal var scene: PayInfoRepository.LaunchMode? = null
    internal var lastResult: UnexpectedPageDetector.DetectionResult? = null
    internal var startTime: Long = 0L
    internal var lastShowTime: Long = 0L

    /**
     * 清空记录的检测上下文
     */
    fun reset() {
        scene = null
        lastResult = null
        startTime = 0L
        lastShowTime = 0L
    }

    /** Drops the detection context and the guide state when the host activity goes away. */
    fun release() {
        reset()
        // Removing every pending message also drops the 8-second auto-dismiss posted by showGuide.
        guideOverlayManager.dismissHandler.removeCallbacksAndMessages(null)
        // Emptying the set lets each scene tag show again in a later flow.
        guideOverlayManager.shownScenesInCurrentFlow.clear()
    }

    /**
     * 调度引导 Overlay 的展示
     *
     * @param scene 调度场景（NORMAL / H5）
     * @param delayMs 调度延迟（毫秒），<=0 且 forceImmediate=false 时立即展示
     * @param result 当前检测结果
     * @param forceImmediate 为 true 时即使延迟为 0 也重新检测后再展示
     */
    fun scheduleShow(scene: PayInfoRepository.LaunchMode, delayMs: Long, result: UnexpectedPageDetector.DetectionResult, forceImmediate: Boolean) {
        // For example, delay 0 with forceImmediate false shows now with the given result, while
        // delay -5 with forceImmediate true is coerced to 0 and still goes through a fresh
        // detection.
        if (delayMs <= 0 && !forceImmediate) {
            showGuide(scene, result)
            return
        }

        // The callback's fresh result replaces the one passed in, so showGuide judges the page as
        // it is when the delay ends.
        unexpectedPageDetector.scheduleDetection(delayMs.coerceAtLeast(0)) { restoredResult ->
            showGuide(scene, restoredResult)
        }
    }

    /**
     * 判断是否满足展示条件：检测到意外页面、场景符合策略、页面命中配置
     *
     * @param optSettings 优化配置
     * @param scene 调度场景
     * @param result 检测结果（用于访问 component）
     */
    fun shouldShow(optSettings: OptSettingsConfig, scene: PayInfoRepository.LaunchMode, result: UnexpectedPageDetector.DetectionResult): Boolean {
        if (!result.isUnexpected) {
            return false
        }

        // 策略判断
        val strategy = optSettings.guideOverlayConfig.strategy
        // Strategy 1 allows NORMAL only, 2 allows H5 only and 3 allows both; any other value or
        // scene returns false.
        val matchStrategy = if (scene == PayInfoRepository.LaunchMode.NORMAL) {
            strategy == 1 || strategy == 3
        } else if (scene == PayInfoRepository.LaunchMode.H5) {
            strategy == 2 || strategy == 3
        } else {
            false
        }
        if (!matchStrategy) {
            return false
        }

        // 页面配置判断
        val config = optSettings.unexpectedPageConfig
        val cn = result.component?.className
        if (!config.classify(cn).guideEnabled) {
            return false
        }

        return true
    }

    /**
     * 展示引导 Overlay
     *
     * - 条件校验
     * - 同一流程内每个场景只展示一次，并受展示间隔限制
     * - 展示、埋点、8 秒后自动收起
     * - 展示后持续检测意外页面
     *
     * @param scene 调度场景
     * @param result 检测结果
     */
    private fun showGuide(scene: PayInfoRepository.LaunchMode, result: UnexpectedPageDetector.DetectionResult) {
        // These checks run again at show time because a delayed show may fire after the state has
        // changed.
        if (activity.isFinishing) {
            return
        }

        // 已成功拉起抖音时不展示
        if (isDyStartSuccess()) {
            return
        }

        val config = optSettingsProvider.invoke()
        if (config == null) {
            return
        }

        // 策略与页面配置校验
        if (!shouldShow(config, scene, result)) return
        val sceneTag = if (scene == PayInfoRepository.LaunchMode.H5) "h5_retry" else "first_evoke"
        val guideConfig = config.guideOverlayConfig
        val signProduct = isSignProduct()

        // The manager holds the activity weakly; once it is collected, nothing is shown.
        val hostActivity = guideOverlayManager.activityRef.get() ?: return
        if (hostActivity.isFinishing || guideOverlayManager.isShowing()) {
            return
        }
        val context = guideOverlayManager.context
        val showIntervalSeconds = guideConfig.guideIntervalSeconds
        if (guideOverlayManager.shownScenesInCurrentFlow.contains(sceneTag)) {
            return
        }
        // Example: with an interval of 3600 seconds and the last show 30 minutes ago, 1,800,000 <
        // 3,600,000 ms, so the guide is skipped; a missing context or key reads as 0.
        if (showIntervalSeconds > 0L) {
            val lastShownAt = context?.getSharedPreferences("dy_pay_guide_overlay", Context.MODE_PRIVATE)
                ?.getLong("last_show_time_" + DeviceInfo.instance.uniqueId + "_" + sceneTag, 0L) ?: 0L
            if (System.currentTimeMillis() - lastShownAt < showIntervalSeconds * 1000L) {
                return
            }
        }

        // 签约产品使用签约文案
        val desc = if (signProduct) guideConfig.signDesc else guideConfig.payDesc
        val title = if (signProduct) guideConfig.signTitle else guideConfig.payTitle
        guideOverlayManager.currentTitle = title
        guideOverlayManager.currentDesc = desc

        // 优先以悬浮窗展示，失败时改用 Activity 展示
        val floatingShown = guideOverlayManager.showFloating(hostActivity, title, desc, true)
        // showActivity is tried only when the floating window fails; if both fail, nothing below
        // runs, so the scene is not marked and a later attempt may still show.
        if (!floatingShown && !guideOverlayManager.showActivity(title, desc, true)) {
            return
        }
        guideOverlayManager.currentScene = sceneTag
        val displayType = if (floatingShown) "floating" else "activity"
        guideOverlayManager.shownScenesInCurrentFlow.add(sceneTag)
        guideOverlayManager.context?.getSharedPreferences("dy_pay_guide_overlay", Context.MODE_PRIVATE)
            ?.edit()
            ?.putLong("last_show_time_" + DeviceInfo.instance.uniqueId + "_" + sceneTag, System.currentTimeMillis())
            ?.apply()

        // 8 秒后自动收起
        guideOverlayManager.dismissHandler.removeCallbacks(guideOverlayManager.dismissRunnable)
        // Removing first keeps at most one pending auto-dismiss when the guide is shown again.
        guideOverlayManager.dismissHandler.postDelayed(guideOverlayManager.dismissRunnable, 8000L)

        val params = JSONObject()
        // Each put has its own try, so a failure on one key still lets the other keys and the
        // event go through.
        try {
            params.put("scene", sceneTag)
        } catch (e: Exception) {
        }
        try {
            params.put("title", title)
        } catch (e: Exception) {
        }
        try {
            params.put("desc", desc)
        } catch (e: Exception) {
        }
        try {
            params.put("display_type", displayType)
        } catch (e: Exception) {
        }
        EventReporter.reportEvent("out_wallet_rd_guide_overlay_show", params)

        // 展示后持续检测，意外页面消失时收起引导
        val shouldKeepGuide: (UnexpectedPageDetector.DetectionResult) -> Boolean = { currentResult ->
            shouldShow(config, scene, currentResult)
        }
        // Passing false means dismissGuide cancels only the guide check and leaves detectTask as
        // it is.
        val onUnexpectedGone: () -> Unit = {
            dismissGuide("unexpected_gone", false)
        }
        // Cancelling the previous check first keeps a single keep-check running; the new task is
        // stored so dismissGuide and the next show can cancel it.
        unexpectedPageDetector.guideCheckTask?.cancel()
        unexpectedPageDetector.guideCheckTask = unexpectedPageDetector.startDetection(1, 200L, GuideKeepChecker(unexpectedPageDetector, shouldKeepGuide, onUnexpectedGone))
    }

    /**
     * 收起引导 Overlay
     *
     * 已成功拉起抖音（或原因为 dy_start_success）时，同时取消意外页面检测任务。
     *
     * @param reason 收起原因
     * @param isDyStartSuccess 是否已成功拉起抖音
     */
    fun dismissGuide(reason: String, isDyStartSuccess: Boolean) {
        guideOverlayManager.dismiss(reason = reason)

        // Both branches cancel the guide check; only a dismissal after a successful launch also
        // cancels and clears detectTask.
        if (!isDyStartSuccess && reason != "dy_start_success") {
            unexpectedPageDetector.cancelGuideCheck()
        } else {
            unexpectedPageDetector.detectTask?.cancel()
            unexpectedPageDetector.detectTask = null
            unexpectedPageDetector.cancelGuideCheck()
        }
    }

}
