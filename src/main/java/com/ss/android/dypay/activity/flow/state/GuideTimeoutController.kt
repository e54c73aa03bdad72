/*
 * Ties a loading page to a countdown timer and the SDK loading-style settings, reaching the view
 * and model only through weak references that may already be cleared.
 */
package com.ss.android.dypay.activity.flow.state

import android.os.CountDownTimer
import com.ss.android.dypay.activity.contract.ActivityHost
import com.ss.android.dypay.activity.contract.EntranceView
import java.lang.ref.WeakReference

/**
 * 加载页的超时与展示信息控制
 */
class GuideTimeoutController(view: EntranceView, model: ActivityHost) {

    var timer: CountDownTimer? = null

    var viewRef: WeakReference<EntranceView>? = WeakReference(view)

    var modelRef: WeakReference<ActivityHost>? = WeakReference(model)

    /**
     * 加载中时取消计时并收起加载页
     */
    fun dismissTimeout() {
        val view = viewRef?.get()
        // When the view is gone or not loading, the timer is left running and nothing is
        // dismissed.
        if (view != null && view.isLoading()) {
            timer?.cancel()
            viewRef?.get()?.dismiss()
        }
    }

    /**
     * Example: 5 seconds gives 5000 ms, while 0, a negative value or any missing link gives 30000
     * ms.
     */
    fun getTimeoutMillis(): Long {
        // 配置单位为秒，未配置或非正数时默认 30 秒
        return modelRef?.get()?.sdkSettings?.loadingStyle?.loadingTimeoutSeconds?.takeIf { it > 0 }?.times(1000L) ?: 30L * 1000L
    }

    fun updateGuideInfo() {
        if (viewRef?.get()?.isLoading() == true) return
        val settings = modelRef?.get()?.sdkSettings
        viewRef?.get()?.updateInfo(
            settings?.loadingStyle?.mainTitle,
            settings?.loadingStyle?.subTitle,
            settings?.loadingStyle?.iconUrl,
            settings?.loadingStyle?.iconGifUrl,
            settings?.optSettingsConfig?.loadingStyleType
        )
    }

}
