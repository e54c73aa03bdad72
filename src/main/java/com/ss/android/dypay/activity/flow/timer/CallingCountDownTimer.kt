package com.ss.android.dypay.activity.flow.timer

import android.os.CountDownTimer

/**
 * Heart beat while Douyin is being called: each tick counts and reports a beat from the launch
 * mode; when the time is up the beat stops with COUNTDOWN_CANCEL.
 */
class CallingCountDownTimer(
    private val reporter: HeartBeatReporter,
    private val from: String,
    timeoutMs: Long,
    intervalMs: Long
) : CountDownTimer(timeoutMs, intervalMs) {

    override fun onTick(millisUntilFinished: Long) {
        reporter.count++
        reporter.reportBeat(from, reporter.count)
    }

    override fun onFinish() {
        reporter.stopBeat("COUNTDOWN_CANCEL", null)
    }
}
