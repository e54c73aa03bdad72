package com.ss.android.dypay.activity.contract

import com.ss.android.dypay.activity.flow.state.UnexpectedPageDetector
import com.ss.android.dypay.base.event.EventReporter
import org.json.JSONObject

/**
 * Called by the detector for each unexpected page found after Douyin is launched: reports the
 * page, its type and how long the detection took.
 */
class UnexpectedPageCallback(private val presenter: CashierPresenter) : (UnexpectedPageDetector.DetectionResult) -> Unit {
    override fun invoke(result: UnexpectedPageDetector.DetectionResult) {
        val params = JSONObject()
        try {
            params.put("page_class", result.className)
            params.put("page_type", result.unexpectedPageType)
            params.put("detect_count", result.detectCount)
            params.put("duration", result.durationMs)
            params.put("is_start_success", presenter.isStartSuccess)
        } catch (e: Exception) {
        }
        EventReporter.reportEvent("out_wallet_rd_unexpected_page", params)
    }
}
