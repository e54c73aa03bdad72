package com.ss.android.dypay.activity.flow.state

import android.os.CountDownTimer

/**
 * Loading page timeout: when the time is up the loading page is dismissed.
 */
class GuideTimeoutTimer(
    private val controller: GuideTimeoutController,
    timeoutMs: Long,
    intervalMs: Long
) : CountDownTimer(timeoutMs, intervalMs) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        controller.dismissTimeout()
    }
}
