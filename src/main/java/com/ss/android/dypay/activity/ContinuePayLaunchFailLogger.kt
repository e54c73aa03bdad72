/*
 * Reports a failed H5 activity start on the continue-pay path as an exception event, with its
 * message.
 */
package com.ss.android.dypay.activity

import com.ss.android.dypay.base.event.EventReporter

object ContinuePayLaunchFailLogger : (String) -> Unit {
    override fun invoke(failMsg: String) {
        EventReporter.reportException(
            msg = "start_activity_exception: $failMsg with h5 intent by continue pay"
        )
    }
}
